package alsadex.light.crown.photoeffect.libs.filters;

public class BoxBlurFilter {

	/**
	 * The radii are truncated in filter, so 1.9 acts as 1 and 0 gives an unchanged copy.
	 */
	private float hRadius, vRadius;

	public void setHRadius(float hRadius) {
		this.hRadius = hRadius;
	}

	public void setVRadius(float vRadius) {
		this.vRadius = vRadius;
	}

	/**
	 * Averages each channel over a (2r+1) box, first along rows with the horizontal radius, then
	 * along columns with the vertical one; edges repeat.
	 */
	public int[] filter(int[] in, int width, int height) {
		int[] rows = blur(in, width, height, (int) hRadius, 1, width);
		// The second pass treats columns as lines: the length is the height, the step is a whole
		// row, and the next line is one pixel over.
		return blur(rows, height, width, (int) vRadius, width, 1);
	}

	// Blurs along lines of the given length; step moves along a line, next moves to the next line.
	private static int[] blur(int[] in, int length, int lines, int radius, int step, int next) {
		int[] out = new int[in.length];
		// Clamped repeats are counted as well, so n is the same at the edges.
		int n = 2 * radius + 1;
		for (int line = 0; line < lines; line++) {
			int base = line * next;
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0;
				for (int k = i - radius; k <= i + radius; k++) {
					int c = in[base + Math.min(length - 1, Math.max(0, k)) * step];
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
				}
				// Integer division truncates. Values 10, 20 and 21 give 51 / 3 = 17. Alpha is
				// averaged too.
				out[base + i * step] = (a / n << 24) | (r / n << 16) | (g / n << 8) | (b / n);
			}
		}
		return out;
	}
}
