/*
 * Shows an image clipped to a circle. It fills a circle with a BitmapShader built from the current
 * image, then strokes a four-sided outline from MyPolyGone with the border paint. Every image
 * setter stores a Bitmap in the bitmap field and calls updateShader, which also runs on size and
 * border-width changes to rebuild the shader, the paints, the radius and a centre-crop matrix.
 * Calls that arrive before init sets ready are deferred through pendingSetup.
 */
package alsadex.light.crown.photoeffect.customlibs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import alsadex.light.crown.photoeffect.R;

public class CircleImageView extends AppCompatImageView {
    public static final Bitmap.Config DEFAULT_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    public static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;
    /**
     * Created in init; onDraw calls setPolygon on it every frame with the view's centre and
     * strokes its path as the border.
     */
    public MyPolyGone polygon;
    public Bitmap bitmap;
    public ColorFilter colorFilter;
    public int bitmapHeight;
    public int bitmapWidth;
    /**
     * The view rectangle inset by borderWidth on every side; its smaller half-side becomes radius
     * and its size drives the crop scale.
     */
    public final RectF circleBounds = new RectF();
    public int borderColor = Color.BLACK;
    public int borderWidth = 0;
    public final Paint borderPaint = new Paint();
    public final Paint imagePaint = new Paint();
    /**
     * Set when updateShader runs before ready is true, for instance from a setter called by the
     * superclass constructor before this class's field initializers have run; init then replays
     * the update.
     */
    public boolean pendingSetup;
    public float radius;
    public final RectF viewBounds = new RectF();
    public final Matrix shaderMatrix = new Matrix();
    public BitmapShader shader;
    public boolean ready;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        // Delegates to the three-argument constructor, which already calls init, so init runs
        // twice on this path and a second MyPolyGone replaces the first.
        this(context, attrs, 0);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Reads the border width in pixels and the border colour, defaulting to 0 and black; the
        // array is recycled right after.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        borderWidth = array.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        borderColor = array.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK);
        array.recycle();
        init();
    }

    /**
     * Calls super directly because this class's setScaleType only validates and never passes the
     * type on; then marks the view ready and runs any deferred updateShader.
     */
    public final void init() {
        super.setScaleType(DEFAULT_SCALE_TYPE);
        this.ready = true;
        if (this.pendingSetup) {
            updateShader();
            this.pendingSetup = false;
        }
        polygon = new MyPolyGone();
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    /**
     * Returns a BitmapDrawable's own bitmap, otherwise renders the drawable into a new ARGB_8888
     * bitmap at its intrinsic size; null input gives null.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap;
        try {
            if (drawable instanceof ColorDrawable) {
                // A ColorDrawable is one flat colour, so a 2x2 bitmap is enough; the crop matrix
                // scales it up to fill the circle.
                bitmap = Bitmap.createBitmap(2, 2, DEFAULT_BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), DEFAULT_BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            // Centred on integer halves of the view size with the radius from updateShader; before
            // any update with a bitmap the radius is 0.
            canvas.drawCircle((float) (getWidth() / 2), (float) (getHeight() / 2), this.radius, this.imagePaint);
            int width = getWidth();
            int height = getHeight();
            if (!(width == 0 || height == 0)) {
                float w = (float) width;
                float x = w / 2.0f;
                float h = (float) height;
                float y = h / 2.0f;
                // Picks the smaller half-side despite the name: for a 300x200 view, width >
                // height, so y = 100 is used.
                float max = width > height ? y : x;
                this.polygon.setPolygon(x, y, max, 4);
                canvas.drawPath(this.polygon.getPath(), this.borderPaint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    /**
     * Does nothing with a null bitmap and defers itself while ready is false.
     */
    public final void updateShader() {
        if (!this.ready) {
            this.pendingSetup = true;
        } else if (this.bitmap != null) {
            Shader.TileMode tileMode = Shader.TileMode.CLAMP;
            this.shader = new BitmapShader(this.bitmap, tileMode, tileMode);
            this.imagePaint.setAntiAlias(true);
            this.imagePaint.setShader(this.shader);
            this.borderPaint.setStyle(Paint.Style.STROKE);
            this.borderPaint.setAntiAlias(true);
            this.borderPaint.setColor(this.borderColor);
            this.borderPaint.setStrokeWidth((float) this.borderWidth);
            this.bitmapHeight = this.bitmap.getHeight();
            this.bitmapWidth = this.bitmap.getWidth();
            this.viewBounds.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
            // Example: a 200x200 view with borderWidth 4 gives bounds (4,4,196,196), 192 wide and
            // high, so radius is 96.
            this.circleBounds.set((float) this.borderWidth, (float) this.borderWidth, this.viewBounds.width() - ((float) this.borderWidth), this.viewBounds.height() - ((float) this.borderWidth));
            this.radius = Math.min(this.circleBounds.height() / 2.0f, this.circleBounds.width() / 2.0f);
            this.shaderMatrix.set(null);
            // Center-crop the bitmap into the circle bounds
            float scale;
            float dx = 0.0f;
            float dy = 0.0f;
            // Compares aspect ratios without division; a wider bitmap is fitted to the height and
            // centred horizontally. For 400x200 in 192x192 bounds, 400*192 > 192*200, so scale is
            // 0.96 and dx is (192-384)*0.5 = -96.
            if (((float) this.bitmapWidth) * this.circleBounds.height() > this.circleBounds.width() * ((float) this.bitmapHeight)) {
                scale = this.circleBounds.height() / ((float) this.bitmapHeight);
                dx = (this.circleBounds.width() - (((float) this.bitmapWidth) * scale)) * 0.5f;
            } else {
                scale = this.circleBounds.width() / ((float) this.bitmapWidth);
                dy = (this.circleBounds.height() - (((float) this.bitmapHeight) * scale)) * 0.5f;
            }
            this.shaderMatrix.setScale(scale, scale);
            // Adding 0.5 and casting to int truncates toward zero, so dx = -96 becomes -95; adding
            // borderWidth shifts into the inset bounds, giving x -91 and y 4 in the example.
            this.shaderMatrix.postTranslate(((float) ((int) (dx + 0.5f))) + ((float) this.borderWidth), ((float) ((int) (dy + 0.5f))) + ((float) this.borderWidth));
            this.shader.setLocalMatrix(this.shaderMatrix);
            invalidate();
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Only true is rejected; false is ignored and never passed to ImageView.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Null for a null drawable or on out-of-memory, which leaves the shader unchanged.
        this.bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Read back from getDrawable after super has loaded the resource.
        this.bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        this.bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    public void setBorderColor(int borderColor) {
        // Only the paint colour changes, so no geometry is recomputed; an equal colour skips the
        // redraw.
        if (borderColor != this.borderColor) {
            this.borderColor = borderColor;
            this.borderPaint.setColor(this.borderColor);
            invalidate();
        }
    }

    public void setBorderWidth(int borderWidth) {
        // A new width moves the inset bounds, radius and crop offset, so the whole shader setup is
        // rebuilt.
        if (borderWidth != this.borderWidth) {
            this.borderWidth = borderWidth;
            updateShader();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Compared by reference; the filter goes only on imagePaint and is not passed to
        // ImageView.
        if (cf != this.colorFilter) {
            this.colorFilter = cf;
            this.imagePaint.setColorFilter(this.colorFilter);
            invalidate();
        }
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // Even CENTER_CROP is not forwarded, since init already set it on the superclass.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }
}
