package myandroid.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for a movable view: one finger drags it, two fingers scale it.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * -1 means no finger is dragging.
     */
    public int activePointerId = -1;
    public float prevX;
    public float prevY;
    public float startSpacing;
    public float startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                // prevX and prevY stay the grab point in the view's own coordinates. The view
                // moves under the finger, so each move needs only the finger's distance from that
                // point.
                prevX = event.getX();
                prevY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Scaling is relative to the spacing and scale at the moment the second finger
                // lands. For example, 200 growing to 300 from scale 1 gives 1.5.
                startSpacing = spacing(view, event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the first two fingers count; a third is ignored.
                if (event.getPointerCount() >= 2) {
                    float scale = startScale * spacing(view, event) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else {
                    int index = event.findPointerIndex(activePointerId);
                    if (index != -1) {
                        // Touch points are in the view's own (scaled) coordinates, so the offset
                        // is scaled back to the parent's before it moves the view.
                        view.setTranslationX(view.getTranslationX() + (event.getX(index) - prevX) * view.getScaleX());
                        view.setTranslationY(view.getTranslationY() + (event.getY(index) - prevY) * view.getScaleY());
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left over takes over the drag from where it now is, so the view does
                // not jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                activePointerId = event.getPointerId(remaining);
                prevX = event.getX(remaining);
                prevY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
            default:
                break;
        }
        return true;
    }

    // Distance between the first two fingers, in the parent's units
    public float spacing(View view, MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        // Multiplying by the scale keeps the spacing steady as the view resizes. With still
        // fingers 200px apart at scale 1.5, the view's coordinates give about 133, and 133 × 1.5 =
        // 200, so the scale stays 1.5.
        return (float) Math.sqrt(dx * dx + dy * dy) * view.getScaleX();
    }
}
