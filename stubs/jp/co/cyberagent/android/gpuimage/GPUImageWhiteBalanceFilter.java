// Stand-in for GPUImage 1.x (a GPU renderer): keeps filter settings, renders nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
    public float temperature;
    public float tint;

    /**
     * The temperature stays 0 here, unlike the library's default of 5000.
     */
    public GPUImageWhiteBalanceFilter() {
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTint(float tint) {
        this.tint = tint;
    }
}
