/*
 * Turns two-finger movement into rotation steps. onTouchEvent picks a pair of pointers on each
 * pointer down or up, records the angle of the line between them, and on each move measures the
 * new angle. It then asks the listener to consume the change. getRotationDegreesDelta is meant to
 * be read from inside onRotate, while prevAngle and currAngle hold that step's ends. A single
 * finger never starts a rotation, because ACTION_DOWN is not handled and startPair needs two
 * pointers.
 */
package alsadex.light.crown.photoeffect.customview;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows the line between the first two fingers down and reports how far its angle turned since
 * the last handled event.
 */
public class RotateGestureDetector {
    public SimpleOnRotateGestureListener listener;
    public boolean inProgress;
    /**
     * Pointer ids, not indexes, because indexes shift as other fingers go up or down; ACTION_MOVE
     * maps them back with findPointerIndex.
     */
    public int firstId;
    public int secondId;
    public float prevAngle;
    public float currAngle;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                this.inProgress = startPair(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The pair may change, so start again from the fingers that stay down.
                this.inProgress = startPair(event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.inProgress) {
                    this.currAngle = angle(event, event.findPointerIndex(this.firstId), event.findPointerIndex(this.secondId));
                    // Unhandled deltas keep adding up until the listener takes one.
                    if (this.listener.onRotate(this)) {
                        this.prevAngle = this.currAngle;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.inProgress = false;
                break;
        }
        return true;
    }

    /**
     * Previous angle minus current angle, in degrees within (-180, 180].
     */
    public float getRotationDegreesDelta() {
        // atan2 gives angles in (-π, π], so the raw difference lies within (-360, 360) and one
        // wrap is enough. For example, prev 179° and curr -179° give 358, which becomes -2.
        double delta = Math.toDegrees(this.prevAngle - this.currAngle);
        if (delta > 180) {
            delta -= 360;
        } else if (delta <= -180) {
            delta += 360;
        }
        return (float) delta;
    }

    private boolean startPair(MotionEvent event, int skipIndex) {
        int first = -1;
        int second = -1;
        // On ACTION_POINTER_UP the lifting finger is still in the event, so skipIndex leaves it
        // out. The loop ends as soon as a second pointer is found, so only the first two remaining
        // indexes are used.
        for (int i = 0; i < event.getPointerCount() && second < 0; i++) {
            if (i == skipIndex) {
                continue;
            }
            if (first < 0) {
                first = i;
            } else {
                second = i;
            }
        }
        if (second < 0) {
            return false;
        }
        this.firstId = event.getPointerId(first);
        this.secondId = event.getPointerId(second);
        // Setting both angles equal makes the first delta after a new pair 0, so switching fingers
        // causes no jump.
        this.prevAngle = angle(event, first, second);
        this.currAngle = this.prevAngle;
        return true;
    }

    private static float angle(MotionEvent event, int first, int second) {
        // Screen y grows downward, so the angle grows as the line turns clockwise. A clockwise
        // turn therefore gives a negative delta.
        return (float) Math.atan2(event.getY(second) - event.getY(first), event.getX(second) - event.getX(first));
    }

    public static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }
}
