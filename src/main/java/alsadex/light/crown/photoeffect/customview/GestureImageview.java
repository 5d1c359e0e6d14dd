/*
 * An image view that lets the user pinch to zoom, twist to rotate and drag a bitmap, shown through
 * an image matrix. Each touch goes to the scale, rotate and move detectors, whose listeners update
 * the shared scale factor, rotation and focus point. onTouch then rebuilds the matrix from that
 * state and passes the event to a tap detector, which reports touches and double taps to an
 * optional listener. setImageBitmap with fill, setFill and setInside post a reset that centres the
 * image at a fitted or half scale once the view can report its size. Zoom limits and the
 * validation ratio bound how far a pinch scales and how far a drag may carry the image centre past
 * the view edges.
 */
package alsadex.light.crown.photoeffect.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class GestureImageview extends AppCompatImageView implements View.OnTouchListener {
    public ScaleGestureDetector scaleDetector;
    public RotateGestureDetector rotateDetector;
    public MoveGestureDetector moveDetector;
    public Context context;
    public Bitmap bitmap;
    /**
     * Last focus accepted by a drag's bounds check; rawFocus snaps back to it on overshoot.
     */
    public float clampedFocusX;
    public float clampedFocusY;
    public onDoubleTap doubleTapListener;
    /**
     * Field initializers run after the super constructor, so getContext() is already available
     * here. onDown fires at the start of every gesture, pinches and drags included, so
     * gettouchEvent is reported for each one.
     */
    public GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        public boolean onDoubleTap(MotionEvent motionEvent) {
            if (doubleTapListener != null) {
                doubleTapListener.getDoubleTapEvent();
            }
            return false;
        }

        public boolean onDown(MotionEvent motionEvent) {
            if (doubleTapListener != null) {
                doubleTapListener.gettouchEvent();
            }
            return false;
        }


    });
    /**
     * Scale applied to bitmap pixels; pinches multiply it and clamp it to minZoom..maxZoom.
     */
    public float mScaleFactor;
    /**
     * View point where the centre of the scaled image is placed.
     */
    public float mFocusX = 0.f;
    public float mFocusY = 0.f;
    public float mImageWidth;
    public float mImageHeight;
    public Matrix mMatrix = new Matrix();
    public float mRotationDegrees = 0.f;
    /**
     * Unclamped drag position accumulated by MoveListener; mFocus holds the clamped value actually
     * drawn.
     */
    public float rawFocusX;
    public float rawFocusY;
    // How far the focus point may leave the view before it is clamped
    public float offsetX;
    public float offsetY;
    /**
     * The fit scale may widen these limits, and the setters only accept values that keep min below
     * max.
     */
    public float maxZoom = 2.5f;
    public float minZoom = 0.2f;
    /**
     * offset = size * scale * |ratio - 0.5|, so the default 0.5 gives offset 0 and the image
     * centre cannot leave the view.
     */
    public float validationRatio = 0.5f;

    public Bitmap getDrawingCache() {
        return super.getDrawingCache();
    }

    public GestureImageview(Context context) {
        super(context);
        initialize(context);
    }

    public GestureImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public GestureImageview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Called from every constructor; registering the view as its own touch listener routes every
     * event to onTouch.
     */
    public final void initialize(Context context) {
        this.context = context;
        mScaleFactor = 0.49f;
        setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        rotateDetector = new RotateGestureDetector(context, new RotateListener());
        moveDetector = new MoveGestureDetector(context, new MoveListener());
    }

    public Bitmap getLastBitmap() {
        return bitmap;
    }

    public void onDoubleTapListner(onDoubleTap doubleTap) {
        this.doubleTapListener = doubleTap;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        rotateDetector.onTouchEvent(event);
        moveDetector.onTouchEvent(event);
        // The matrix is rebuilt from shared state on each event: scale, rotate about the scaled
        // image centre, then move that centre onto the focus. A 2000x1000 bitmap at 0.54 has
        // centre (540,270); with focus (540,960) the shift is (0,690), so the image spans y 690 to
        // 1230.
        float scaledImageCenterX = +(mImageWidth * mScaleFactor) / 2;
        float scaledImageCenterY = +(mImageHeight * mScaleFactor) / 2;
        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postRotate(mRotationDegrees, scaledImageCenterX, scaledImageCenterY);
        mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);
        ((ImageView) view).setImageMatrix(mMatrix);
        // Fed after the matrix update, so tap callbacks run with the new matrix already set.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * The drawable is set at once by the last line, while the fitted matrix is computed in a
     * posted runnable so the view size is read on a later turn of the UI thread. With fillWidth
     * false, the current scale, rotation and focus stay as they are.
     */
    public void setImageBitmap(Bitmap bm, boolean fillWidth) {
        this.bitmap = bm;
        if (fillWidth) {
            post(new Runnable() {
                public void run() {
                    reset();
                    mFocusX = getWidth() / 2.0f;
                    mFocusY = getHeight() / 2.0f;
                    rawFocusX = mFocusX;
                    rawFocusY = mFocusY;
                    mImageHeight = bm.getHeight();
                    mImageWidth = bm.getWidth();
                    // Fit by height when the view is wider than the image, otherwise fit by width
                    float finalScale = (float) getWidth() / getHeight() > mImageWidth / mImageHeight ? (mImageWidth * getHeight() / mImageHeight) / mImageWidth : getWidth() / mImageWidth;
                    // Widen the zoom range to take in the fit scale, so the next pinch does not
                    // clamp it.
                    if (finalScale > maxZoom) {
                        maxZoom = finalScale;
                    }
                    if (finalScale < minZoom) {
                        minZoom = finalScale;
                    }
                    // Example: a 2000x1000 bitmap in a 1080x1920 view has view ratio 0.5625, not
                    // above 2, so the scale is 1080/2000 = 0.54. A 1000x2000 bitmap there has
                    // ratio 0.5, so it fits by height at 1920/2000 = 0.96.
                    mScaleFactor = finalScale;
                    // With ratio 0.2, a 2000 px width at 0.54 gives 2000*0.54*0.3 = 324, so the
                    // centre may go 324 px past the left or right edge.
                    offsetX = mImageWidth * finalScale * validationRatio;
                    offsetX = Math.abs(offsetX - (mImageWidth * finalScale / 2));
                    offsetY = mImageHeight * finalScale * validationRatio;
                    offsetY = Math.abs(offsetY - (mImageHeight * finalScale / 2));
                    Log.e("", "mFocusX:" + mFocusX + " mFocusY:" + mFocusY);
                    Log.e("", "tempX:" + offsetX + " tempY:" + offsetY);
                    Log.e("", "mImageWidth:" + mImageWidth + " mImageHeight:" + mImageHeight);
                    Log.e("", "-----------------------" + offsetX + "-----------------------");
                    float scaledImageCenterX = +(mImageWidth * mScaleFactor) / 2;
                    float scaledImageCenterY = +(mImageHeight * mScaleFactor) / 2;
                    mMatrix.reset();
                    mMatrix.postScale(mScaleFactor, mScaleFactor);
                    mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);
                    setImageMatrix(mMatrix);
                }
            });
        }
        setImageBitmap(bm);
    }

    /**
     * Clears rotation and sets a 0.5 scale but leaves the focus untouched; each caller sets the
     * focus afterwards.
     */
    public void reset() {
        mRotationDegrees = 0.f;
        mScaleFactor = 0.5f;
        mMatrix.reset();
    }

    /**
     * Applies the same fit to the stored bitmap. That bitmap must be non-null when the runnable
     * runs, or bm.getHeight() throws NullPointerException.
     */
    public void setFill() {
        final Bitmap bm = bitmap;
        post(new Runnable() {
            public void run() {
                reset();
                mFocusX = getWidth() / 2.0f;
                mFocusY = getHeight() / 2.0f;
                rawFocusX = mFocusX;
                rawFocusY = mFocusY;
                mImageHeight = bm.getHeight();
                mImageWidth = bm.getWidth();
                // Fit by height when the view is wider than the image, otherwise fit by width
                float finalScale = (float) getWidth() / getHeight() > mImageWidth / mImageHeight ? (mImageWidth * getHeight() / mImageHeight) / mImageWidth : getWidth() / mImageWidth;
                if (finalScale > maxZoom) {
                    maxZoom = finalScale;
                }
                if (finalScale < minZoom) {
                    minZoom = finalScale;
                }
                mScaleFactor = finalScale;
                offsetX = mImageWidth * finalScale * validationRatio;
                offsetX = Math.abs(offsetX - (mImageWidth * finalScale / 2));
                offsetY = mImageHeight * finalScale * validationRatio;
                offsetY = Math.abs(offsetY - (mImageHeight * finalScale / 2));
                Log.e("", "mFocusX:" + mFocusX + " mFocusY:" + mFocusY);
                Log.e("", "tempX:" + offsetX + " tempY:" + offsetY);
                Log.e("", "mImageWidth:" + mImageWidth + " mImageHeight:" + mImageHeight);
                Log.e("", "-----------------------" + offsetX + "-----------------------");
                float scaledImageCenterX = +(mImageWidth * mScaleFactor) / 2;
                float scaledImageCenterY = +(mImageHeight * mScaleFactor) / 2;
                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);
                setImageMatrix(mMatrix);
            }
        });
    }

    /**
     * Fixed 0.5 scale, centred; unlike the fit paths, the zoom limits are not widened to include
     * it.
     */
    public void setInside() {
        final Bitmap bm = this.bitmap;
        post(new Runnable() {
            public void run() {
                reset();
                mFocusX = getWidth() / 2.0f;
                mFocusY = getHeight() / 2.0f;
                rawFocusX = mFocusX;
                rawFocusY = mFocusY;
                mImageHeight = bm.getHeight();
                mImageWidth = bm.getWidth();
                float finalScale = .5f;
                mScaleFactor = finalScale;
                offsetX = mImageWidth * finalScale * validationRatio;
                offsetX = Math.abs(offsetX - (mImageWidth * .5f / 2));
                offsetY = mImageHeight * finalScale * validationRatio;
                offsetY = Math.abs(offsetY - (mImageHeight * finalScale / 2));
                Log.e("", "mFocusX:" + mFocusX + " mFocusY:" + mFocusY);
                Log.e("", "tempX:" + offsetX + " tempY:" + offsetY);
                Log.e("", "mImageWidth:" + mImageWidth + " mImageHeight:" + mImageHeight);
                Log.e("", "-----------------------" + offsetX + "-----------------------");
                float scaledImageCenterX = +(mImageWidth * mScaleFactor) / 2;
                float scaledImageCenterY = +(mImageHeight * mScaleFactor) / 2;
                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);
                setImageMatrix(mMatrix);
            }
        });
    }


    /**
     * Only stores the bitmap read by setFill and setInside; the displayed drawable is unchanged.
     */
    public void setLastBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public interface onDoubleTap {
        void getDoubleTapEvent();

        void gettouchEvent();
    }

    /**
     * A value not above minZoom is ignored rather than rejected, and the current scale is not
     * re-clamped until the next pinch.
     */
    public void setMaxZoom(float maxZoom) {
        if (maxZoom > minZoom) {
            this.maxZoom = maxZoom;
        }
    }

    public void setMinZoom(float minZoom) {
        if (minZoom < maxZoom) {
            this.minZoom = minZoom;
        }
    }

    /**
     * Accepted range is (0, 0.5]; the new ratio reaches offsetX/offsetY only at the next pinch or
     * fit.
     */
    public void setValidationRatio(float ratio) {
        if (ratio <= 0 || ratio > .5f) {
            throw new IllegalArgumentException("Invalid validation ratio provided. It must be between 0 to 0.5");
        }
        this.validationRatio = ratio;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The detector reports the span ratio since the previous event, so multiplying
            // accumulates the zoom. For example, 0.54*1.1 gives 0.594, while 2.4*1.1 = 2.64 clamps
            // to 2.5.
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(minZoom, Math.min(mScaleFactor, maxZoom));
            offsetX = mImageWidth * mScaleFactor * validationRatio;
            offsetX = Math.abs(offsetX - (mImageWidth * mScaleFactor / 2));
            offsetY = mImageHeight * mScaleFactor * validationRatio;
            offsetY = Math.abs(offsetY - (mImageHeight * mScaleFactor / 2));
            return true;
        }
    }

    public class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // The negated delta accumulates into the total angle that onTouch applies about the
            // image centre.
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    public class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            rawFocusX += d.x;
            // Keep the focus within the view extended by offsetX on each side
            if (rawFocusX <= -offsetX || rawFocusX >= getWidth() + offsetX) {
                // The outer test includes the bounds but the inner tests exclude them, so a raw
                // value exactly on a bound leaves mFocusX unchanged and resets raw to the previous
                // clamped value.
                if (rawFocusX < -offsetX) {
                    mFocusX = -offsetX;
                    clampedFocusX = mFocusX;
                }
                if (rawFocusX > getWidth() + offsetX) {
                    mFocusX = getWidth() + offsetX;
                    clampedFocusX = mFocusX;
                }
                // Snapping raw to the bound discards the overshoot. With width 1080 and offset 0,
                // a drag to 1100 draws at 1080, and a following -10 drag gives 1070 at once.
                rawFocusX = clampedFocusX;

            } else {
                clampedFocusX = mFocusX = rawFocusX;
            }
            rawFocusY += d.y;
            // Keep the focus within the view extended by offsetY on each side
            if (rawFocusY <= -offsetY || rawFocusY >= getHeight() + offsetY) {
                // Same clamping as for X, against the view height extended by offsetY.
                if (rawFocusY < -offsetY) {
                    mFocusY = -offsetY;
                    clampedFocusY = mFocusY;
                }
                if (rawFocusY > getHeight() + offsetY) {
                    mFocusY = getHeight() + offsetY;
                    clampedFocusY = mFocusY;
                }
                rawFocusY = clampedFocusY;
            } else {
                clampedFocusY = mFocusY = rawFocusY;
            }
            return true;
        }
    }
}
