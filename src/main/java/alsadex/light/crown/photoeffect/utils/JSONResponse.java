/*
 * Models an editable design made of text items, clip-art items and an optional background image,
 * shaped for Java serialization. Bitmap and RelativeLayout.LayoutParams are not Serializable, so
 * bitmaps are held as byte arrays converted through AISPreference and layouts as
 * RelativeLayoutParams copies. The getters rebuild a new object from the stored form each time and
 * return null when nothing is stored. Static factories supply new text and clip-art items with
 * starting values.
 */
package alsadex.light.crown.photoeffect.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.RelativeLayout;

import java.io.Serializable;
import java.util.List;

import alsadex.light.crown.photoeffect.Preferences.AISPreference;

public class JSONResponse implements Serializable {
    public static final long serialVersionUID = 1L;
    public List<TextArtEntity> textArts;
    public List<ClipArtEntity> clipArts;
    /**
     * Background image bytes from AISPreference.serializeBitmap; null means no background, which
     * getBackground(Context) passes on as null.
     */
    public byte[] background;


    public String getBackground() {
        return null;
    }

    public Bitmap getBackground(Context context) {
        if (background == null) {
            return null;
        }
        return AISPreference.getInstance(context).deserializeBitmap(background);
    }

    /**
     * Replaces the stored bytes; the Bitmap passed in is not retained.
     */
    public void setBackground(Context context, Bitmap b) {
        background = AISPreference.getInstance(context).serializeBitmap(b);
    }

    /**
     * Returns the list itself, not a copy, so changes made through it alter this response.
     */
    public List<ClipArtEntity> getClipArt() {
        return clipArts;
    }

    /**
     * Stores the reference passed in; null is accepted and then returned by getClipArt.
     */
    public void setClipArt(List<ClipArtEntity> clipArts) {
        this.clipArts = clipArts;
    }

    public List<TextArtEntity> getTextArt() {
        return textArts;
    }

    public void setTextArt(List<TextArtEntity> textArts) {
        this.textArts = textArts;
    }

    /**
     * Colours are kept as strings, and the underline and flip flags are kept as ints that read as
     * booleans true only for the value 1.
     */
    public static class TextArtEntity implements Serializable {
        public static final long serialVersionUID = 1L;

        /**
         * Position and size are floats whose units this class does not fix; the defaults use small
         * values such as 5 and 50.
         */
        public float x_position;
        public float y_position;
        public float width;
        public float height;
        public float rotation;
        public String font;
        public String text;
        public String color;
        public String border_color;
        public float border_width;
        public String style;
        /**
         * The defaults use 255, the top of Android's 0 to 255 alpha range.
         */
        public int alpha;
        public String gradient_start_color;
        public String gradient_end_color;
        public float shadow_radius;
        public float shadow_x_offset;
        public float shadow_y_offset;
        public String shadow_color;
        public int underline;
        public int flip;
        public int gravity;

        public String getNo() {
            return null;
        }

        public float getX_position() {
            return x_position;
        }

        public void setX_position(float x_position) {
            this.x_position = x_position;
        }

        public float getY_position() {
            return y_position;
        }

        public void setY_position(float y_position) {
            this.y_position = y_position;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public float getRotation() {
            return rotation;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public String getFont() {
            return font;
        }

        public void setFont(String font) {
            this.font = font;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getBorder_color() {
            return border_color;
        }

        public void setBorder_color(String border_color) {
            this.border_color = border_color;
        }

        public float getBorder_width() {
            return border_width;
        }

        public void setBorder_width(float border_width) {
            this.border_width = border_width;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public int getAlpha() {
            return alpha;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public String getGradient_start_color() {
            return gradient_start_color;
        }

        public void setGradient_start_color(String gradient_start_color) {
            this.gradient_start_color = gradient_start_color;
        }

        public String getGradient_end_color() {
            return gradient_end_color;
        }

        public void setGradient_end_color(String gradient_end_color) {
            this.gradient_end_color = gradient_end_color;
        }

        public float getShadow_radius() {
            return shadow_radius;
        }

        public void setShadow_radius(float shadow_radius) {
            this.shadow_radius = shadow_radius;
        }

        public float getShadow_x_offset() {
            return shadow_x_offset;
        }

        public void setShadow_x_offset(float shadow_x_offset) {
            this.shadow_x_offset = shadow_x_offset;
        }

        public float getShadow_y_offset() {
            return shadow_y_offset;
        }

        public void setShadow_y_offset(float shadow_y_offset) {
            this.shadow_y_offset = shadow_y_offset;
        }

        public String getShadow_color() {
            return shadow_color;
        }

        public void setShadow_color(String shadow_color) {
            this.shadow_color = shadow_color;
        }

        /**
         * Only the exact value 1 reads as true; 0, 2 or -1 all read as false.
         */
        public boolean getUnderline() {
            return underline == 1;
        }

        public void setUnderline(int underline) {
            this.underline = underline;
        }

        public boolean getFlip() {
            return flip == 1;
        }

        /**
         * There is no setter for flip, so it changes only here or by writing the field, as the
         * factory does; 0 becomes 1 and any other value becomes 0, so a stored 2 turns into 0.
         */
        public void flip() {
            flip = flip == 0 ? 1 : 0;
        }

        /**
         * Expects an android.view.Gravity value; the default text art uses Gravity.CENTER.
         */
        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public int getGravity() {
            return gravity;
        }

        /**
         * Layout snapshot; stays null until setParams runs, and getParams returns null while it
         * is.
         */
        public RelativeLayoutParams params;

        /**
         * Builds a fresh LayoutParams from the snapshot each time, so changes to the result
         * persist only if handed back to setParams.
         */
        public RelativeLayout.LayoutParams getParams() {
            if (params == null) {
                return null;
            }
            return params.getLayoutParams();
        }

        /**
         * Always replaces the snapshot with a new copy of layoutParams, which must not be null
         * because its fields are read.
         */
        public void setParams(RelativeLayout.LayoutParams layoutParams) {
            params = new RelativeLayoutParams();
            params.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shares placement, rotation, alpha, flip and layout handling with TextArtEntity, but adds an
     * effect id, a source url, an editable flag and its own bitmap bytes.
     */
    public static class ClipArtEntity implements Serializable {
        public static final long serialVersionUID = 1L;

        public String no;
        public float x_position;
        public float y_position;
        public float width;
        public float height;
        public float rotation;
        public String color;
        public int alpha;
        public int flip;
        /**
         * Set to -1 in the default clip art; other values are passed through unchecked.
         */
        public int effectId;
        public String url;
        /**
         * Read through getEditable and written through setEditable; false in the defaults.
         */
        public boolean isEditable;
        public byte[] bitmapData;

        public RelativeLayoutParams layoutParams;

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public float getX_position() {
            return x_position;
        }

        public void setX_position(float x_position) {
            this.x_position = x_position;
        }

        public float getY_position() {
            return y_position;
        }

        public void setY_position(float y_position) {
            this.y_position = y_position;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public float getRotation() {
            return rotation;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getAlpha() {
            return alpha;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        /**
         * True only when flip is exactly 1, the same rule TextArtEntity uses.
         */
        public boolean getFlip() {
            return flip == 1;
        }

        /**
         * 0 becomes 1 and every other value becomes 0.
         */
        public void flip() {
            flip = flip == 0 ? 1 : 0;
        }

        public int getEffectId() {
            return effectId;
        }

        public void setEffectId(int effectId) {
            this.effectId = effectId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public RelativeLayout.LayoutParams getParams() {
            if (layoutParams == null) {
                return null;
            }
            return layoutParams.getLayoutParams();
        }

        /**
         * The parameter shadows the field, so the this. prefix is what stores into the field; the
         * argument must not be null since its fields are read.
         */
        public void setParams(RelativeLayout.LayoutParams layoutParams) {

            this.layoutParams = new RelativeLayoutParams();
            this.layoutParams.setLayoutParams(layoutParams);
        }

        public void setEditable(boolean isEditable) {
            this.isEditable = isEditable;
        }

        public boolean getEditable() {
            return this.isEditable;
        }

        /**
         * Keeps only the serialized bytes; getBitmap returns null while none are stored.
         */
        public void setBitmap(Context context, Bitmap b) {
            bitmapData = AISPreference.getInstance(context).serializeBitmap(b);
        }

        /**
         * Decodes the stored bytes through the same AISPreference helper that encoded them.
         */
        public Bitmap getBitmap(Context context) {
            if (bitmapData == null) {
                return null;
            }
            return AISPreference.getInstance(context).deserializeBitmap(bitmapData);
        }
    }

    /**
     * Builds a text item at (5, 5), 50 wide and 30 high, unrotated, coloured #000000 at alpha 255
     * and centred, with the given font and a placeholder text. Border, gradient and shadow colours
     * and style are left empty, widths, radius and offsets are 0, and underline and flip are off.
     * The layout snapshot is null, so getParams returns null until one is set.
     */
    public static JSONResponse.TextArtEntity getDefaultTextArt(String fontName) {
        TextArtEntity textArtEntity = new TextArtEntity();
        textArtEntity.setX_position(5);
        textArtEntity.setY_position(5);
        textArtEntity.setWidth(50);
        textArtEntity.setHeight(30);
        textArtEntity.setRotation(0);
        textArtEntity.params = null;
        textArtEntity.setFont(fontName);
        textArtEntity.setText("Click twice to edit");
        textArtEntity.setColor("#000000");
        textArtEntity.setBorder_color("");
        textArtEntity.setBorder_width(0);
        textArtEntity.setStyle("");
        textArtEntity.setAlpha(255);
        textArtEntity.setGradient_start_color("");
        textArtEntity.setGradient_end_color("");
        textArtEntity.setShadow_color("");
        textArtEntity.setShadow_radius(0);
        textArtEntity.setShadow_x_offset(0);
        textArtEntity.setShadow_y_offset(0);
        textArtEntity.setUnderline(0);
        textArtEntity.flip = 0;
        textArtEntity.setGravity(Gravity.CENTER);
        return textArtEntity;
    }

    /**
     * Builds a clip-art item at (2, 2), 50 by 50, unrotated, at alpha 255, not flipped and not
     * editable, with effect id -1, an empty colour and the given url. No layout or bitmap is set,
     * so getParams and getBitmap return null.
     */
    public static JSONResponse.ClipArtEntity getDefaultClipArt(String clipArtUrl) {
        ClipArtEntity clipArtEntity = new ClipArtEntity();
        clipArtEntity.setX_position(2);
        clipArtEntity.setY_position(2);
        clipArtEntity.setWidth(50);
        clipArtEntity.setHeight(50);
        clipArtEntity.setRotation(0);
        clipArtEntity.layoutParams = null;
        clipArtEntity.setColor("");
        clipArtEntity.setAlpha(255);
        clipArtEntity.flip = 0;
        clipArtEntity.setEffectId(-1);
        clipArtEntity.setUrl(clipArtUrl);
        clipArtEntity.setEditable(false);
        return clipArtEntity;
    }
}
