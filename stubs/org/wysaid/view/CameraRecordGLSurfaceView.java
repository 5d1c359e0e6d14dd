// Stand-in for the CGE recording camera view (org.wysaid): the camera view of CameraGLSurfaceView, inflatable from layouts.
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;

public class CameraRecordGLSurfaceView extends CameraGLSurfaceView {
    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
