/*
 * A movable sticker view: a RelativeLayout that inflates a layout with one image and six control
 * buttons, places itself from a ClipArtEntity and lets the user drag, resize, rotate, flip,
 * recolour and close it. setClipArtEntity sets the starting position and size, either from the
 * entity's saved layout params or from its percentage position, then shows the entity's bitmap or
 * loads it from its URL through ImageLoader. Drags, resizes, rotation, flips, colour and opacity
 * changes are written back into clipArtEntity as they happen, so setClipArtEntity must run before
 * the user touches the view. The frozen flag stops dragging, resizing, rotating and closing, but
 * not editing or flipping.
 */
package alsadex.light.crown.photoeffect.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;

import alsadex.light.crown.photoeffect.R;
import alsadex.light.crown.photoeffect.utils.JSONResponse;
import alsadex.light.crown.photoeffect.utils.Utils;

public class ClipArt extends RelativeLayout implements Serializable


{
    public static final long serialVersionUID = 1L;
    public JSONResponse.ClipArtEntity clipArtEntity;
    /**
     * Always refers to this view; the constructor assigns it, and all geometry changes go through
     * it.
     */
    public RelativeLayout container;
    public LayoutInflater mInflater;
    public ImageView stickerImage;
    public Button zoomButton, rotateButton, flipButton, closeButton, outRingButton, editButton;
    public Context context;

    public RelativeLayout parentLayout;
    /**
     * Shared by the three touch handlers, each with its own meaning: while dragging it is the
     * finger's distance from the margins, while resizing it is the raw finger position at
     * touch-down, and while rotating it is the touch-down vector from the centre with y pointing
     * up.
     */
    public int dragOffsetX, dragOffsetY;
    public DisplayImageOptions displayOptions;
    public float initialRotation;
    /**
     * centerX and centerY are used by the rotate handler; the initial* values are a snapshot taken
     * by the zoom handler at touch-down.
     */
    public int centerX, centerY, initialWidth, initialHeight, initialTopMargin, initialLeftMargin;
    public boolean frozen = false;
    public ClipArtListner clipArtListner;
    public Utils utils;
    public Bitmap originalBitmap;

    /**
     * Saved params win. Otherwise the converted position and size are grown by 12dp on every side,
     * so the image sits inside the box while the buttons get room. For example, with a 24-pixel
     * padding, a converted x of 200 and a converted width of 300 give leftMargin 176 and width
     * 348.
     */
    public void setClipArtEntity(JSONResponse.ClipArtEntity clipArtEntity) {
        this.clipArtEntity = clipArtEntity;
        if (this.clipArtEntity.getParams() != null) {
            setParams(this.clipArtEntity.getParams());
        } else {
            float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    getResources().getDisplayMetrics());
            float x = this.clipArtEntity.getX_position();
            float y = this.clipArtEntity.getY_position();
            float w = this.clipArtEntity.getWidth();
            float h = this.clipArtEntity.getHeight();

            x = this.utils.getPercentageRelativeToLayoutWidth(x);
            y = this.utils.getPercentageRelativeToLayoutHeight(y);
            w = padding * 2 + this.utils.getPercentageRelativeToLayoutWidth(w);
            h = padding * 2 + this.utils.getPercentageRelativeToLayoutHeight(h);

            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.width = (int) w;
            params.height = (int) h;
            params.leftMargin = (int) (x - padding);
            params.topMargin = (int) (y - padding);
            params.rightMargin = params.bottomMargin = (int) (padding * -1);
            container.setLayoutParams(params);
            container.invalidate();

            // Stores the computed params so that a later call with the same entity takes the
            // saved-params branch.
            this.clipArtEntity.setParams(params);
        }


        // The entity's own bitmap is tried first, and the URL is loaded only when it returns null.
        Bitmap bmp = this.clipArtEntity.getBitmap(context);


        if(bmp != null){
            stickerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            adjustSize(bmp);
        }else {
            ImageLoader.getInstance().loadImage(this.clipArtEntity.getUrl(), displayOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On a failed download the entity's bitmap is tried once more. If it is still
                    // null, the entity is marked editable and the loading drawable is shown,
                    // centred rather than stretched.
                    Bitmap bitmap = clipArtEntity.getBitmap(context);
                    if(bitmap != null){
                        adjustSize(bitmap);
                    }else {
                        clipArtEntity.setEditable(true);
                        stickerImage.setImageResource(R.drawable.ic_loading);
                        stickerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    // A downloaded bitmap is cached in the entity and its effect id is set to -1.
                    // A null result falls back to the same placeholder as a failed download.
                    if(bitmap != null) {
                        adjustSize(bitmap);
                        stickerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        clipArtEntity.setBitmap(context, bitmap);
                        clipArtEntity.setEffectId(-1);
                    }else {
                        clipArtEntity.setEditable(true);
                        stickerImage.setImageResource(R.drawable.ic_loading);
                        stickerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }


        // Reapplies the saved rotation, which also writes it back into the entity.
        rotate(this.clipArtEntity.getRotation());
        // flip() itself also calls clipArtEntity.flip(), so this branch calls the entity's flip
        // twice while mirroring the image only once.
        if (this.clipArtEntity.getFlip()) {
            this.clipArtEntity.flip();
            flip();
        }
    }

    /**
     * Inflates the layout into this view, finds the image and buttons, wires a touch or click
     * handler to five of them, and leaves every control hidden until the first touch on the image.
     */
    @SuppressLint("ClickableViewAccessibility")
    public ClipArt(final Context context, Utils utils) {
        super(context);
        this.context = context;
        this.utils = utils;
        container = this;

        // Downloads are cached in memory and on disk, follow EXIF orientation, decode as
        // ARGB_8888, and show the loading drawable while they are pending.
        displayOptions =
                new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                        .considerExifParams(true)
                        .showImageOnLoading(ContextCompat.getDrawable(context, R.drawable.ic_loading))
                        .bitmapConfig(Bitmap.Config.ARGB_8888).build();
        dragOffsetX = 0;
        dragOffsetY = 0;
        centerX = 0;
        centerY = 0;
        mInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.clipart, this, true);
        stickerImage = findViewById(R.id.stikerimage);
        // The tag holds the last raw colour passed to setColor(int), and starts at 0.
        stickerImage.setTag(0);

        closeButton = findViewById(R.id.close);
        rotateButton = findViewById(R.id.rotate);
        zoomButton = findViewById(R.id.zoom);
        editButton = findViewById(R.id.edit);
        flipButton = findViewById(R.id.flip);
        outRingButton = findViewById(R.id.outring);

        stickerImage.setOnTouchListener(new View.OnTouchListener() {
            private GestureDetector gestureDetector = new GestureDetector(context,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return false;
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            return false;
                        }
                    });

            public boolean onTouch(View v, MotionEvent event) {
                // While frozen the event is still consumed (true is returned), but nothing moves.
                if (frozen)
                    return frozen;
                RelativeLayout.LayoutParams parama =
                        (RelativeLayout.LayoutParams) container.getLayoutParams();

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    // Touch-down shows the controls and stores the finger's offset from the
                    // current margins. For example, a raw x of 500 with leftMargin 320 gives
                    // dragOffsetX 180, so moving the finger to 560 sets leftMargin to 380.
                    case MotionEvent.ACTION_DOWN:
                        container.performClick();
                        enableAll();
                        dragOffsetX = (int) (event.getRawX() - parama.leftMargin);
                        dragOffsetY = (int) (event.getRawY() - parama.topMargin);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int l = (int) event.getRawX(), t = (int) event.getRawY();
                        parentLayout = (RelativeLayout) getParent();
                        // A new margin is accepted only if at least half the box stays inside the
                        // parent on that axis. With a 200-pixel box in a 1000-pixel parent, the
                        // left margin must stay strictly between -100 and 900. Otherwise that axis
                        // keeps its old margin rather than being clamped.
                        if (l - dragOffsetX > -(container.getWidth() / 2) &&
                                l - dragOffsetX <
                                        parentLayout.getWidth() - (container.getWidth() / 2))
                            parama.leftMargin = l - dragOffsetX;

                        if (t - dragOffsetY > -(container.getHeight() / 2) &&
                                t - dragOffsetY <
                                        parentLayout.getHeight() - (container.getHeight() / 2))
                            parama.topMargin = t - dragOffsetY;

                        parama.rightMargin = -1000;
                        parama.bottomMargin = -1000;
                        container.setLayoutParams(parama);
                        clipArtEntity.setParams(parama);
                        break;
                }
                container.invalidate();
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        zoomButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (frozen)
                    return frozen;
                // Unlike the other handlers, this one switches on the raw action without masking,
                // so pointer index bits are not stripped.
                int mAction = event.getAction();
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) container.getLayoutParams();

                switch (mAction) {
                    case MotionEvent.ACTION_DOWN:
                        dragOffsetX = X;
                        dragOffsetY = Y;
                        initialWidth = container.getWidth();
                        initialHeight = container.getHeight();
                        initialLeftMargin = params.leftMargin;
                        initialTopMargin = params.topMargin;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // atan2 returns -180 to 180 degrees, and adding 360 maps this to 0 to 360.
                        // cos and sin give the same results either way.
                        float angle = (float) Math.toDegrees(Math.atan2(Y - dragOffsetY, X - dragOffsetX));
                        if (angle < 0) {
                            angle += 360;
                        }
                        int x = X - dragOffsetX;
                        int y = Y - dragOffsetY;
                        double l = Math.sqrt((x * x) + (y * y));
                        // Subtracting the view's rotation expresses the drag in the box's own
                        // axes. At rotation 0, a drag of (30, 40) gives l 50, angle about 53.13,
                        // widthOff 30, diagonal 50 and heightOff 40. Width then grows by 60,
                        // height by 80, and leftMargin moves left by 30.
                        int widthOff =
                                (int) (l * Math.cos(Math.toRadians(angle - container.getRotation())));
                        double diagonal = Math.sqrt(widthOff * widthOff + (y * y));
                        int heightOff =
                                (int) (diagonal * Math.sin(Math.toRadians(angle - container.getRotation())));
                        int newWidth = initialWidth + (widthOff * 2);
                        int newHeight = initialHeight + (heightOff * 2);
                        // The width must stay between a seventh and five quarters of the layout
                        // width. For example, a 700-pixel layout allows widths strictly between
                        // 100 and 875. The height only has to stay positive.
                        if (newWidth > utils.getLayoutWidth() / 7 && newHeight > 0 &&
                                newWidth < utils.getLayoutWidth() + (utils.getLayoutWidth() / 4)) {
                            params.width = newWidth;
                            params.height = newHeight;
                            // Shifting leftMargin by widthOff keeps the box centred horizontally.
                            // The top margin is not changed, so height changes happen below the
                            // top edge.
                            params.leftMargin = initialLeftMargin - widthOff;
                        }
                        // Runs even when the size check rejects the new size, so the entity then
                        // receives the unchanged params.
                        container.setLayoutParams(params);
                        clipArtEntity.setParams(params);
                        break;
                }
                // Fires the container's long-click handling on every event this handler receives,
                // including touch-down and touch-up.
                container.performLongClick();

                Log.e("Move", "Width:+" + params.width + " Height:" + params.height);
                int w = clipArtEntity.getParams().width;
                int h = clipArtEntity.getParams().height;
                container.invalidate();
                return true;
            }
        });

        rotateButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (frozen)
                    return frozen;
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) container.getLayoutParams();

                parentLayout = (RelativeLayout) getParent();
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                int[] location = new int[2];
                // Converts the raw finger position into the parent's coordinates so it can be
                // compared with the margin-based centre.
                parentLayout.getLocationOnScreen(location);
                int relativeX = X - location[0];
                int relativeY = Y - location[1];
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        initialRotation = container.getRotation();
                        // The centre comes from the margins plus half the unrotated size, which
                        // matches View's default pivot.
                        centerX = params.leftMargin + (getWidth() / 2);
                        centerY = params.topMargin + (getHeight() / 2);
                        dragOffsetX = relativeX - centerX;
                        // y is flipped so that up is positive, which makes atan2 return normal
                        // mathematical angles.
                        dragOffsetY = centerY - relativeY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        double radians =
                                Math.atan2(dragOffsetY, dragOffsetX);
                        double newRadians =
                                Math.atan2(centerY - relativeY, relativeX - centerX);

                        // Start angle minus current angle gives a clockwise turn as a positive
                        // value, matching View rotation. With a start vector of (100, 0) and the
                        // finger moved straight below the centre, newRadians is -90 degrees and
                        // the angle is 90. The value is truncated to whole degrees, and the sum
                        // with initialRotation is wrapped with % 360.
                        int angle = (int) (Math.toDegrees(radians) - Math.toDegrees(newRadians));
                        if (angle < 0) {
                            angle += 360;
                        }
                        container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        rotate((initialRotation + angle) % 360);
                        break;
                }
                container.invalidate();
                return true;
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {

            // The view does not remove itself; the listener decides what closing means.
            public void onClick(View v) {
                if (frozen)
                    return;
                if (clipArtListner != null)
                    clipArtListner.onClosed(container);

            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {

            // Not blocked by frozen. The listener receives a null imageUri, and then a colour
            // picker opens. OK passes the picked colour through utils.getColor into setColor;
            // cancel does nothing.
            public void onClick(View v) {
                if (clipArtListner != null)
                    clipArtListner.onEditClicked(null, container);
                ColorPickerDialogBuilder
                        .with(context)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor,
                                                Integer[] allColors) {

                                setColor(utils.getColor(selectedColor));
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build()
                        .show();
            }
        });

        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flip();
            }
        });

        // Controls start hidden, and only the touch-down on the image shows them.
        disableAll();
    }

    private void setParams(LayoutParams params) {
        container.setLayoutParams(params);
        container.invalidate();

        clipArtEntity.setParams(params);
    }

    /**
     * Values outside 0 to 1 are ignored. The entity gets the alpha scaled to 0 to 255 and rounded,
     * so 0.5 is stored as 128.
     */
    public void adjustOpacity(float value) {
        if (value >= 0 && value <= 1) {
            stickerImage.setAlpha(value);
            clipArtEntity.setAlpha(Math.round(value * 255));
        }
    }

    /**
     * Maps a 0 to 255 progress value onto the float overload, so 128 becomes about 0.502. Values
     * outside that range fail the float range check and are ignored.
     */
    public void adjustOpacity(int progress) {
        adjustOpacity((float) progress / (float) 255);
    }

    public void adjustSize(final Bitmap bitmap) {
        // The Handler binds to the calling thread's Looper. The container's size is read 500 ms
        // later, not when the method is called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (LayoutParams) container.getLayoutParams();
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();

                int newWidth = 0, newHeight = 0;
                int topMargin = 0;
                int sideMargin = 0;

                // The box's shorter side is kept, and the other side follows the bitmap's aspect
                // ratio. The change is split evenly between the two opposite margins. For example,
                // a 400x200 box with a 300x300 bitmap becomes 200 wide with both side margins
                // increased by 100. A 1000x200 bitmap in the same box gives a negative sideMargin,
                // so the box widens to 1000 and shifts left by 300.
                if (container.getWidth() > container.getHeight()) {
                    newHeight = container.getHeight();
                    newWidth = (newHeight * w) / h;
                    sideMargin = container.getWidth() - newWidth;
                } else if (container.getWidth() < container.getHeight()) {
                    newWidth = container.getWidth();
                    newHeight = (newWidth * h) / w;
                    topMargin = container.getHeight() - newHeight;
                } else {
                    // In a square box, a tall bitmap keeps the full height and is recentred
                    // horizontally; a wide one keeps the full width and is recentred vertically.
                    // An equal aspect ratio leaves the box unchanged.
                    if (w < h) {
                        newHeight = container.getHeight();
                        newWidth = (newHeight * w) / h;
                        sideMargin = container.getWidth() - newWidth;
                    } else if (w > h) {
                        newWidth = container.getWidth();
                        newHeight = (newWidth * h) / w;
                        topMargin = container.getHeight() - newHeight;
                    } else {
                        newWidth = container.getWidth();
                        newHeight = container.getHeight();
                    }
                }

                // params is the object returned by getLayoutParams and is edited in place. Only
                // the dimensions that differ from the current size are written.
                if (newWidth != container.getWidth()) {
                    params.width = newWidth;
                }

                if (newHeight != container.getHeight()) {
                    params.height = newHeight;
                }

                if (topMargin != 0) {
                    params.topMargin = params.topMargin + (topMargin / 2);
                    params.bottomMargin = params.bottomMargin + (topMargin / 2);
                }

                if (sideMargin != 0) {
                    params.leftMargin += sideMargin / 2;
                    params.rightMargin += sideMargin / 2;
                }

                clipArtEntity.setParams(params);
                container.invalidate();

                stickerImage.setImageBitmap(bitmap);
            }
        }, 500);
    }

    /**
     * INVISIBLE hides the buttons but keeps their layout space, so the box does not resize when
     * the controls are toggled.
     */
    public void disableAll() {
        closeButton.setVisibility(View.INVISIBLE);
        rotateButton.setVisibility(View.INVISIBLE);
        zoomButton.setVisibility(View.INVISIBLE);
        editButton.setVisibility(View.INVISIBLE);
        flipButton.setVisibility(View.INVISIBLE);
        outRingButton.setVisibility(View.INVISIBLE);
    }

    public void enableAll() {
        closeButton.setVisibility(View.VISIBLE);
        rotateButton.setVisibility(View.VISIBLE);
        zoomButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
        flipButton.setVisibility(View.VISIBLE);
        outRingButton.setVisibility(View.VISIBLE);
    }

    public void flip() {
        // Mirrors the image about its vertical axis. A rotationY of 180 goes back to 0, and any
        // other value becomes 180.
        stickerImage.setRotationY((stickerImage.getRotationY() == 180) ? 0 : 180);
        clipArtEntity.flip();
    }

    public JSONResponse.ClipArtEntity getClipArtEntity() {
        return clipArtEntity;
    }

    public int getImageOpacity() {
        // Converts the image's 0 to 1 alpha back to 0 to 255, rounding, so alpha 0.502 gives 128.
        return Math.round(stickerImage.getAlpha() * 255);
    }

    public float getOpacity() {
        return stickerImage.getAlpha();
    }

    public void resetImage() {
        // Only fires the container's long-click handling; nothing else is changed here.
        container.performLongClick();
    }

    public void rotate(float rotation) {
        // The whole container is rotated, so the buttons turn with the image. The rotation is
        // stored in the entity so that setClipArtEntity can restore it.
        container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        container.setRotation(rotation);
        container.invalidate();

        clipArtEntity.setRotation(rotation);
    }

    public void setColor(int color) {
        stickerImage.getDrawable().setColorFilter(null);
        // Each output channel is the equal-weight grey of the pixel, 0.33 times each of R, G and
        // B, plus the chosen colour's channel as an offset. Alpha is unchanged. For example, a
        // pixel (90, 120, 150) gives grey of about 118.8, and with colour (100, 0, 0) the result
        // is about (218.8, 118.8, 118.8). Each channel is then clamped to 255.
        stickerImage.getDrawable().
                setColorFilter(new ColorMatrixColorFilter(new float[]
                        {
                                .33f, .33f, .33f, 0, Color.red(color),
                                .33f, .33f, .33f, 0, Color.green(color),
                                .33f, .33f, .33f, 0, Color.blue(color),
                                0, 0, 0, 1, 0}));
        stickerImage.setTag(color);
        container.performLongClick();

        // The tag keeps the raw colour, while the entity receives it after conversion by
        // utils.getColor.
        clipArtEntity.setColor(utils.getColor(color));
    }

    public void setColor(String color) {
        // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB and a fixed set of colour
        // names, and throws IllegalArgumentException for anything else.
        setColor(Color.parseColor(color));
    }

    public void setFreeze(boolean freeze) {
        // Checked at the start of the drag, resize, rotate and close handlers only.
        this.frozen = freeze;
    }

    public void setImage(Bitmap bitmap) {
        // The entity gets the bitmap at once, but the image and box size update only after
        // adjustSize's 500 ms delay.
        clipArtEntity.setBitmap(context, bitmap);
        adjustSize(bitmap);
        container.performLongClick();
    }

    public void setOnClipArtListner(ClipArtListner clipArtListner) {
        this.clipArtListner = clipArtListner;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        stickerImage.setScaleType(scaleType);
    }

    /**
     * Within this class, only onClosed and onEditClicked are ever called, and onEditClicked always
     * receives a null imageUri.
     */
    public interface ClipArtListner {

        void onSingleTaped(View view);

        void onDoubleTapped(View view);

        void onClosed(View view);

        void onEditClicked(String imageUri, View view);
    }
}
