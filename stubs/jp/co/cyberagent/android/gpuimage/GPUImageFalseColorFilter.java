// Stand-in for GPUImage 1.x (a GPU renderer): keeps filter settings, renders nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFalseColorFilter extends GPUImageFilter {
    public float[] firstColor;
    public float[] secondColor;

    public GPUImageFalseColorFilter() {
    }

    public void setFirstColor(float[] firstColor) {
        this.firstColor = firstColor;
    }

    public void setSecondColor(float[] secondColor) {
        this.secondColor = secondColor;
    }
}
