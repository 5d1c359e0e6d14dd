// Stand-in for GPUImage 1.x (a GPU renderer): keeps filter settings, renders nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHalftoneFilter extends GPUImageFilter {
    public float fractionalWidthOfAPixel;

    /**
     * The width stays 0 here, unlike the library's nonzero default.
     */
    public GPUImageHalftoneFilter() {
    }

    public void setFractionalWidthOfAPixel(float fractionalWidthOfAPixel) {
        this.fractionalWidthOfAPixel = fractionalWidthOfAPixel;
    }
}
