/*
 * Wraps a Drawable as a multi-touch entity positioned, scaled and rotated through inherited fields
 * and setPos. load picks a starting scale on the first load, or reuses the stored centre and scale
 * afterwards. draw sets the drawable's bounds from the inherited min and max coordinates and
 * rotates the canvas about their centre.
 */
package alsadex.light.crown.photoeffect.customlibs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageEntity extends MultiTouchEntity {
    /**
     * Static, so every instance shares the Resources last passed to the copy constructor.
     */
    public static Resources resources;
    public transient Drawable drawable;

    public ImageEntity(Drawable drawable) {
        this.drawable = drawable;
    }

    public ImageEntity(ImageEntity imageEntity, Resources resources) {
        super(resources);
        ImageEntity.resources = resources;
        this.mScaleX = imageEntity.mScaleX;
        this.mScaleY = imageEntity.mScaleY;
        this.mCenterX = imageEntity.mCenterX;
        this.mCenterY = imageEntity.mCenterY;
        this.mAngle = imageEntity.mAngle;
    }

    public static BitmapDrawable getRoundedCornerBitmap(Bitmap bitmap, int i) {
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears to transparent and draws an opaque rounded-rectangle mask with corner radius i;
        // SRC_IN then keeps bitmap pixels only inside that mask.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(rectF, i, i, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return new BitmapDrawable(resources, createBitmap);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        float f = (this.mMaxX + this.mMinX) / 2.0f;
        float f2 = (this.mMaxY + this.mMinY) / 2.0f;
        this.drawable.setBounds((int) this.mMinX, (int) this.mMinY, (int) this.mMaxX, (int) this.mMaxY);
        canvas.translate(f, f2);
        // mAngle is in radians; π/2 becomes 90 degrees, applied about the bounds centre by the
        // surrounding translations.
        canvas.rotate((this.mAngle * 180.0f) / (float) Math.PI);
        canvas.translate(-f, -f2);
        this.drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void load(Context context, float startMidX, float startMidY) {
        getMetrics(context.getResources());
        this.mStartMidX = startMidX;
        this.mStartMidY = startMidY;
        this.mWidth = this.drawable.getIntrinsicWidth();
        this.mHeight = this.drawable.getIntrinsicHeight();
        float scaleX;
        float scaleY;
        if (this.mFirstLoad) {
            // First load: scale to half of the larger display side
            double ratio = (float) Math.max(this.mDisplayWidth, this.mDisplayHeight) / Math.max(this.mWidth, this.mHeight);
            this.mFirstLoad = false;
            scaleX = (float) (ratio * 0.5d);
            scaleY = scaleX;
        } else {
            // Later loads restore the stored centre and scale instead of the passed start point.
            startMidX = this.mCenterX;
            startMidY = this.mCenterY;
            scaleX = this.mScaleX;
            scaleY = this.mScaleY;
        }
        setPos(startMidX, startMidY, scaleX, scaleY, this.mAngle);
    }

    @Override
    public void unload() {
        // draw and load dereference the drawable, so one must be assigned before they run again.
        this.drawable = null;
    }
}
