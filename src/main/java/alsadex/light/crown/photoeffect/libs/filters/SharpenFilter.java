/*
 * Sharpens with a kernel whose weights sum to 1, so flat areas stay unchanged.
 */
package alsadex.light.crown.photoeffect.libs.filters;

public class SharpenFilter {

	private static final double[] KERNEL = { 0, -1, 0, -1, 5, -1, 0, -1, 0 };

	public int[] filter(int[] in, int width, int height) {
		return AndroidUtils.convolve3x3(in, width, height, KERNEL, 1, 0);
	}
}
