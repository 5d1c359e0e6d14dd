// Stand-in for GPUImage 1.x (a GPU renderer): keeps filter settings, renders nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageKuwaharaFilter extends GPUImageFilter {
    public int radius;

    /**
     * The radius stays 0 here, unlike the library's default of 3.
     */
    public GPUImageKuwaharaFilter() {
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
