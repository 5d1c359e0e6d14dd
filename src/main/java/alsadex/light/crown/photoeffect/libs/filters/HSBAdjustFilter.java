package alsadex.light.crown.photoeffect.libs.filters;

import android.graphics.Color;

public class HSBAdjustFilter {

	private float hFactor, sFactor, bFactor;

	/** Hue change as a fraction of a full turn. */
	public void setHFactor(float hFactor) {
		this.hFactor = hFactor;
	}

	public void setSFactor(float sFactor) {
		this.sFactor = sFactor;
	}

	public void setBFactor(float bFactor) {
		this.bFactor = bFactor;
	}

	/**
	 * Adds the factors to each pixel's hue (wrapping), saturation and brightness (clamped to 0-1).
	 */
	public int[] filter(int[] in, int width, int height) {
		int[] out = new int[in.length];
		float[] hsv = new float[3];
		for (int i = 0; i < in.length; i++) {
			Color.colorToHSV(in[i], hsv);
			// The second modulo keeps negative shifts in range: hue 10 with hFactor -0.25 gives
			// -80, which becomes 280.
			hsv[0] = ((hsv[0] + hFactor * 360f) % 360f + 360f) % 360f;
			// Factors are added, not multiplied, then clamped.
			hsv[1] = Math.min(1f, Math.max(0f, hsv[1] + sFactor));
			hsv[2] = Math.min(1f, Math.max(0f, hsv[2] + bFactor));
			out[i] = Color.HSVToColor(Color.alpha(in[i]), hsv);
		}
		return out;
	}
}
