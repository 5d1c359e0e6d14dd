// Stand-in for GPUImage 1.x (a GPU renderer): keeps filter settings, renders nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageLookupFilter extends GPUImageTwoInputFilter {
    public float intensity = 1.0f;

    public GPUImageLookupFilter() {
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
