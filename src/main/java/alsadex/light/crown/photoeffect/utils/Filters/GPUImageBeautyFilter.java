package alsadex.light.crown.photoeffect.utils.Filters;

import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/**
 * Skin beautifying: an edge-keeping smoothing pass (bilateral) followed by a brightness pass.
 */
public class GPUImageBeautyFilter extends GPUImageFilterGroup {
    public GPUImageBilateralFilter bilateralFilter;
    public GPUImageBrightnessFilter brightnessFilter;

    public GPUImageBeautyFilter() {
        super();
        // Filters run in the order added, so the brightness applies to the smoothed image.
        addFilter(bilateralFilter = new GPUImageBilateralFilter());
        addFilter(brightnessFilter = new GPUImageBrightnessFilter());
    }

    /**
     * Level 0..1. A smaller distance factor lets the bilateral filter average across larger
     * colour differences, so a higher level smooths more: 0 gives 8 (GPUImage's default), 1 gives 1.
     */
    public void setBeautyLevel(float beautyLevel) {
        // For example, 0.5 gives 4.5.
        this.bilateralFilter.setDistanceNormalizationFactor(8.0f - 7.0f * beautyLevel);
    }

    /**
     * Level -1..1, added to each colour channel; 0 leaves the brightness as it is.
     */
    public void setBrightLevel(float brightLevel) {
        this.brightnessFilter.setBrightness(brightLevel);
    }
}
