/*
 * Adjusts brightness and contrast using one 256-entry lookup table shared by red, green and blue,
 * with alpha kept.
 */
package alsadex.light.crown.photoeffect.libs.filters;

public class ContrastFilter {

	private float brightness = 1.0f;
	private float contrast = 1.0f;

	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}

	public void setContrast(float contrast) {
		this.contrast = contrast;
	}

	/**
	 * Multiplies each channel by the brightness, then scales it around mid-grey by the contrast.
	 */
	public int[] filter(int[] in, int width, int height) {
		int[] table = new int[256];
		for (int i = 0; i < 256; i++) {
			// For example, brightness 1 and contrast 2 give (200 - 127.5) * 2 + 127.5 = 272.5 for
			// 200, clamped to 255.
			table[i] = AndroidUtils.clamp((i * brightness - 127.5) * contrast + 127.5);
		}
		int[] out = new int[in.length];
		for (int i = 0; i < in.length; i++) {
			int c = in[i];
			out[i] = (c & 0xff000000) | (table[(c >> 16) & 0xff] << 16)
					| (table[(c >> 8) & 0xff] << 8) | table[c & 0xff];
		}
		return out;
	}
}
