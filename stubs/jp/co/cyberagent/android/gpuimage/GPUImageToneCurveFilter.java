// Stand-in for GPUImage 1.x (a GPU renderer): keeps filter settings, renders nothing.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

/**
 * Setters only store the arrays and compute no spline curves, and each array stays null until set,
 * unlike GPUImage, which starts all four curves at default points.
 */
public class GPUImageToneCurveFilter extends GPUImageFilter {
    public PointF[] rgbCompositeControlPoints;
    public PointF[] redControlPoints;
    public PointF[] greenControlPoints;
    public PointF[] blueControlPoints;

    public GPUImageToneCurveFilter() {
    }

    public void setRgbCompositeControlPoints(PointF[] rgbCompositeControlPoints) {
        this.rgbCompositeControlPoints = rgbCompositeControlPoints;
    }

    public void setRedControlPoints(PointF[] redControlPoints) {
        this.redControlPoints = redControlPoints;
    }

    public void setGreenControlPoints(PointF[] greenControlPoints) {
        this.greenControlPoints = greenControlPoints;
    }

    public void setBlueControlPoints(PointF[] blueControlPoints) {
        this.blueControlPoints = blueControlPoints;
    }
}
