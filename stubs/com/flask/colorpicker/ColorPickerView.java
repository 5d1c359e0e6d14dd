// Replacement for the QuadFlask colour picker: a palette of colours around the hue wheel; a tap selects one.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

public class ColorPickerView extends GridLayout {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    public WHEEL_TYPE wheelType;
    public Integer[] colors;
    public int selectedColor;

    // Offers density colours at even steps around the hue wheel, each a swatch tagged with its colour.
    public ColorPickerView(Context context, WHEEL_TYPE wheelType, int density) {
        super(context);
        // Only stored: both types give the same swatch grid, while the library draws each type
        // differently.
        this.wheelType = wheelType;
        setColumnCount(6);
        float dp = getResources().getDisplayMetrics().density;
        this.colors = new Integer[density];
        for (int i = 0; i < density; i++) {
            this.colors[i] = Color.HSVToColor(new float[]{360.0f * i / density, 1.0f, 1.0f});
            View swatch = new View(context);
            swatch.setTag(this.colors[i]);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(v);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = (int) (40 * dp);
            params.height = (int) (40 * dp);
            params.setMargins((int) (4 * dp), (int) (4 * dp), (int) (4 * dp), (int) (4 * dp));
            addView(swatch, params);
        }
        select(getChildAt(0));
    }

    // Marks the tapped swatch with a dark ring and keeps its colour.
    public void select(View selected) {
        this.selectedColor = (Integer) selected.getTag();
        for (int i = 0; i < getChildCount(); i++) {
            View swatch = getChildAt(i);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor((Integer) swatch.getTag());
            if (swatch == selected) {
                shape.setStroke((int) (3 * getResources().getDisplayMetrics().density), Color.BLACK);
            }
            swatch.setBackground(shape);
            swatch.setSelected(swatch == selected);
        }
    }
}
