// Stand-in for GPUImage 1.x (a GPU renderer): keeps filter settings, renders nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageDilationFilter extends GPUImageFilter {
    public int radius;

    public GPUImageDilationFilter() {
        this(1);
    }

    public GPUImageDilationFilter(int radius) {
        this.radius = radius;
    }
}
