// Stand-in for GPUImage 1.x (a GPU renderer): keeps filter settings, renders nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBoxBlurFilter extends GPUImageFilter {
    public float blurSize;

    public GPUImageBoxBlurFilter() {
        this(1.0f);
    }

    public GPUImageBoxBlurFilter(float blurSize) {
        this.blurSize = blurSize;
    }
}
