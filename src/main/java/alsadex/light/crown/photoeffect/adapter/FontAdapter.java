/*
 * List adapter with one preview row per font file name. Each row draws the same resource string in
 * the typeface loaded from the assets font folder and tags its label with the file name so a click
 * handler can read it back.
 */
package alsadex.light.crown.photoeffect.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import alsadex.light.crown.photoeffect.R;

public class FontAdapter extends BaseAdapter {
    /**
     * Static, so constructing any FontAdapter replaces the activity used by every existing
     * instance.
     */
    public static Activity activity;
    public LayoutInflater inflater;
    public String[] fonts;

    public FontAdapter(Activity activity, String[] fonts) {
        FontAdapter.activity = activity;
        this.fonts = fonts;
        this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
    }

    public int getCount() {
        return this.fonts.length;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are reused through the holder; text, typeface and tag are set on each bind,
        // replacing what a recycled row showed.
        if (view == null) {
            view = this.inflater.inflate(R.layout.custom_font_view, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.label = (TextView) view.findViewById(R.id.itemfont);
            view.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        try {
            holder.label.setText(activity.getResources().getString(R.string.font));
            // The asset path is fontfilepath, a slash, then the name, e.g. "fonts/a.ttf" when
            // fontfilepath is "fonts". A missing or bad file throws and is caught below, leaving
            // that row's typeface and tag unchanged.
            holder.label.setTypeface(Typeface.createFromAsset(activity.getAssets(), String.valueOf(new StringBuilder(activity.getString(R.string.fontfilepath)).append("/").append(this.fonts[i]))));
            holder.label.setTag(this.fonts[i]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public void setSel(int i) {
    }

    public static class ViewHolder {
        public TextView label;
    }

}
