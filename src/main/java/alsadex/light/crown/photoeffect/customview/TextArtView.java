/*
 * A movable, editable text overlay backed by a JSONResponse.TextArtEntity. setTextArtEntity must
 * be called after construction; it places the view from saved params or from converted entity
 * values and copies text, colour, font, gravity and alpha into the TextView. The touch listener
 * drags the view by changing its RelativeLayout margins and writes each new position back to the
 * entity. Every setter keeps the view and the entity in step, except setTextBackground.
 */
package alsadex.light.crown.photoeffect.customview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import alsadex.light.crown.photoeffect.R;
import alsadex.light.crown.photoeffect.utils.JSONResponse;
import alsadex.light.crown.photoeffect.utils.Utils;

/**
 * A text overlay for the sticker container, laid out like ClipArt: a touch selects and drags it,
 * a double tap edits its text and the close control removes it.
 */
public class TextArtView extends RelativeLayout {
    public JSONResponse.TextArtEntity textArtEntity;
    public RelativeLayout container;
    public LayoutInflater mInflater;
    public TextView textView;
    public Button closeButton;
    public Context context;

    public RelativeLayout parentLayout;
    /**
     * Distance from the touch point to the view's top-left margin at touch-down, so the view keeps
     * the same grab point while dragging.
     */
    public int dragOffsetX, dragOffsetY;
    public Utils utils;

    /**
     * Must run before any touch or setter, since they all dereference textArtEntity. Saved params,
     * such as those stored after a drag, are reused as they are.
     */
    public void setTextArtEntity(JSONResponse.TextArtEntity textArtEntity) {
        this.textArtEntity = textArtEntity;
        if (this.textArtEntity.getParams() != null) {
            setParams(this.textArtEntity.getParams());
        } else {
            // As in ClipArt, the 12dp padding around the text widens the container on each side.
            float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    getResources().getDisplayMetrics());
            float x = this.utils.getPercentageRelativeToLayoutWidth(this.textArtEntity.getX_position());
            float y = this.utils.getPercentageRelativeToLayoutHeight(this.textArtEntity.getY_position());
            float w = padding * 2 + this.utils.getPercentageRelativeToLayoutWidth(this.textArtEntity.getWidth());
            float h = padding * 2 + this.utils.getPercentageRelativeToLayoutHeight(this.textArtEntity.getHeight());

            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.width = (int) w;
            params.height = (int) h;
            params.leftMargin = (int) (x - padding);
            params.topMargin = (int) (y - padding);
            params.rightMargin = params.bottomMargin = (int) (padding * -1);
            setParams(params);
        }

        textView.setText(this.textArtEntity.getText());
        // Color.parseColor throws IllegalArgumentException if the entity's colour string cannot be
        // parsed.
        textView.setTextColor(Color.parseColor(this.textArtEntity.getColor()));
        setFontFromAssets(this.textArtEntity.getFont());
        textView.setGravity(this.textArtEntity.getGravity());
        // The entity's 0..255 alpha is mapped to the view's 0..1; for example, 128 gives about
        // 0.5.
        textView.setAlpha(this.textArtEntity.getAlpha() / 255f);
    }

    @SuppressLint("ClickableViewAccessibility")
    public TextArtView(final Context context, Utils utils) {
        super(context);
        this.context = context;
        this.utils = utils;
        container = this;

        mInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot true, so the layout's children become children of this view
        // and findViewById below finds them.
        mInflater.inflate(R.layout.textart, this, true);
        textView = findViewById(R.id.textart);
        closeButton = findViewById(R.id.textclose);

        textView.setOnTouchListener(new View.OnTouchListener() {
            private GestureDetector gestureDetector = new GestureDetector(context,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            editText();
                            return true;
                        }
                    });

            public boolean onTouch(View v, MotionEvent event) {
                // The cast requires the parent to be a RelativeLayout; changes to these params
                // only take effect through setLayoutParams.
                RelativeLayout.LayoutParams parama =
                        (RelativeLayout.LayoutParams) container.getLayoutParams();

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        container.performClick();
                        enableAll();
                        // Raw coordinates are screen-based and do not move with the view. For
                        // example, a touch at rawX 300 with leftMargin 100 gives an offset of 200,
                        // so a move to 350 sets leftMargin to 150.
                        dragOffsetX = (int) (event.getRawX() - parama.leftMargin);
                        dragOffsetY = (int) (event.getRawY() - parama.topMargin);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int l = (int) event.getRawX(), t = (int) event.getRawY();
                        parentLayout = (RelativeLayout) getParent();
                        // As in ClipArt, at most half of the text may leave the parent on each axis.
                        if (l - dragOffsetX > -(container.getWidth() * 1 / 2) &&
                                l - dragOffsetX <
                                        parentLayout.getWidth() - (container.getWidth() / 2))
                            parama.leftMargin = l - dragOffsetX;

                        if (t - dragOffsetY > -(container.getHeight() * 1 / 2) &&
                                t - dragOffsetY <
                                        parentLayout.getHeight() - (container.getHeight() / 2))
                            parama.topMargin = t - dragOffsetY;

                        parama.rightMargin = -1000;
                        parama.bottomMargin = -1000;
                        container.setLayoutParams(parama);
                        // Storing the updated params lets a later setTextArtEntity call restore
                        // this position through the saved-params branch.
                        textArtEntity.setParams(parama);
                        break;
                }
                container.invalidate();
                // Every event is passed on, so a double tap is caught even while drags are
                // handled. Returning true keeps the rest of the gesture coming to this listener.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(container);
            }
        });

        // Controls start hidden and appear on the first touch of the text.
        disableAll();
    }

    /**
     * Applies the params to the view and records them on the entity.
     */
    private void setParams(LayoutParams params) {
        container.setLayoutParams(params);
        container.invalidate();

        textArtEntity.setParams(params);
    }

    /**
     * OK writes the edited text to both the view and the entity; Cancel leaves both unchanged.
     */
    private void editText() {
        final EditText editText = new EditText(context);
        editText.setText(textView.getText());
        new AlertDialog.Builder(context)
                .setView(editText)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textView.setText(editText.getText().toString());
                        textArtEntity.setText(editText.getText().toString());
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void disableAll() {
        // INVISIBLE keeps the button's layout space, so the text does not shift when it appears or
        // hides.
        closeButton.setVisibility(View.INVISIBLE);
    }

    public void enableAll() {
        closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * For example, 0.5 is stored as Math.round(127.5) = 128.
     */
    public void setTextAlpha(float value) {
        textView.setAlpha(value);
        // The entity keeps alpha on the 0..255 scale, as ClipArt does.
        textArtEntity.setAlpha(Math.round(value * 255));
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
        // The entity stores the colour in the form returned by utils.getColor, not the raw int.
        textArtEntity.setColor(utils.getColor(color));
    }

    public void setTextBackground(int color) {
        // The entity has no background field, so only the view keeps it.
        textView.setBackgroundColor(color);
    }

    public void setTextGrevity(int gravity) {
        textView.setGravity(gravity);
        textArtEntity.setGravity(gravity);
    }

    public void setFontFromAssets(String font) {
        // The asset path is the fontfilepath string resource, a slash and the font name; the name
        // is then recorded on the entity.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(),
                context.getString(R.string.fontfilepath) + "/" + font));
        textArtEntity.setFont(font);
    }
}
