package alsadex.light.crown.photoeffect.customview;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports how far the focus (the mean point of the fingers down) moved since the last handled
 * event.
 */
public class MoveGestureDetector {
    public SimpleOnMoveGestureListener listener;
    public final PointF prevFocus = new PointF();
    public final PointF currFocus = new PointF();
    public final PointF focusDelta = new PointF();

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger resets the mean point without reporting a move. -1 skips no
                // pointer.
                focus(event, -1, this.prevFocus);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // A finger leaving shifts the mean point; that jump is not a move.
                focus(event, event.getActionIndex(), this.prevFocus);
                break;
            case MotionEvent.ACTION_MOVE:
                focus(event, -1, this.currFocus);
                // For example, a previous focus of (100,100) and a current one of (110,95) give a
                // delta of (10,-5).
                this.focusDelta.set(this.currFocus.x - this.prevFocus.x, this.currFocus.y - this.prevFocus.y);
                // Unhandled deltas keep adding up until the listener takes one.
                if (this.listener.onMove(this)) {
                    this.prevFocus.set(this.currFocus);
                }
                break;
        }
        // Always consumes the event, so the rest of the gesture keeps arriving.
        return true;
    }

    /**
     * Returns the shared point, which is overwritten on the next move. Copy it to keep a value.
     */
    public PointF getFocusDelta() {
        return this.focusDelta;
    }

    private static void focus(MotionEvent event, int skipIndex, PointF out) {
        float x = 0.0f;
        float y = 0.0f;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skipIndex) {
                continue;
            }
            x += event.getX(i);
            y += event.getY(i);
            count++;
        }
        // count is at least 1 here. Pointer-up events still hold two or more pointers, and the
        // other actions skip none.
        out.set(x / count, y / count);
    }

    public static class SimpleOnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }
}
