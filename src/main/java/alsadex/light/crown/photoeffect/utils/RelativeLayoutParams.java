package alsadex.light.crown.photoeffect.utils;

import android.widget.RelativeLayout;

import java.io.Serializable;

/**
 * Serializable copy of a RelativeLayout.LayoutParams that keeps only the size and the four
 * margins. setLayoutParams copies them in, and getLayoutParams builds a new params object from
 * them, so alignment rules and other attributes are dropped.
 */
public class RelativeLayoutParams implements Serializable {
    public static final long serialVersionUID = 1L;
    public int width;
    public int height;
    public int leftMargin;
    public int topMargin;
    public int rightMargin;
    public int bottomMargin;

    public RelativeLayout.LayoutParams getLayoutParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.leftMargin = leftMargin;
        lp.topMargin = topMargin;
        lp.rightMargin = rightMargin;
        lp.bottomMargin = bottomMargin;
        return lp;
    }

    /**
     * params must not be null, because its fields are read directly.
     */
    public void setLayoutParams(RelativeLayout.LayoutParams params) {
        width = params.width;
        height = params.height;
        leftMargin = params.leftMargin;
        topMargin = params.topMargin;
        rightMargin = params.rightMargin;
        bottomMargin = params.bottomMargin;

    }

}
