/*
 * Base for an item placed on screen by a centre, per-axis scale and angle in radians. setPos
 * stores all five and derives the box mMinX..mMaxX, mMinY..mMaxY from mWidth and mHeight, so
 * subclasses must set the size first. Subclasses supply drawing, loading at a start point and
 * unloading.
 */
package alsadex.light.crown.photoeffect.customlibs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

import java.io.Serializable;

/**
 * Something placed on the screen with a centre, a scale and an angle (radians). The bounds follow
 * from its size and scale.
 */
public abstract class MultiTouchEntity implements Serializable {
    public boolean mFirstLoad = true;
    public int mWidth;
    public int mHeight;
    public int mDisplayWidth;
    public int mDisplayHeight;
    public float mCenterX;
    public float mCenterY;
    public float mScaleX;
    public float mScaleY;
    public float mAngle;
    public float mMinX;
    public float mMaxX;
    public float mMinY;
    public float mMaxY;
    public float mStartMidX;
    public float mStartMidY;

    public MultiTouchEntity() {
    }

    public MultiTouchEntity(Resources resources) {
        getMetrics(resources);
    }

    /**
     * Fills mDisplayWidth and mDisplayHeight in pixels; with the no-argument constructor both stay
     * 0 until this is called.
     */
    public void getMetrics(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        this.mDisplayWidth = metrics.widthPixels;
        this.mDisplayHeight = metrics.heightPixels;
    }

    public void setPos(float centerX, float centerY, float scaleX, float scaleY, float angle) {
        // The box uses only size and scale, not mAngle. For example, width 100, scale 2 and centre
        // 50 give halfWidth 100, so mMinX is -50 and mMaxX is 150.
        float halfWidth = (this.mWidth / 2.0f) * scaleX;
        float halfHeight = (this.mHeight / 2.0f) * scaleY;
        this.mCenterX = centerX;
        this.mCenterY = centerY;
        this.mScaleX = scaleX;
        this.mScaleY = scaleY;
        this.mAngle = angle;
        this.mMinX = centerX - halfWidth;
        this.mMinY = centerY - halfHeight;
        this.mMaxX = centerX + halfWidth;
        this.mMaxY = centerY + halfHeight;
    }

    public abstract void draw(Canvas canvas);

    public abstract void load(Context context, float startMidX, float startMidY);

    public abstract void unload();
}
