// Stand-in for GPUImage 1.x (a GPU renderer): keeps filter settings, renders nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageOpacityFilter extends GPUImageFilter {
    public float opacity;

    /**
     * The opacity stays 0 here, unlike the library's default of 1.
     */
    public GPUImageOpacityFilter() {
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }
}
