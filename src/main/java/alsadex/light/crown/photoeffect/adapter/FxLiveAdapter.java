/*
 * List adapter for live-effect rows: each row shows a thumbnail from a settable asset folder, a
 * text label and a selection frame and icon. Callers set the folder with setpath, fill names with
 * addList and move the selection with setSel. Thumbnails load through the shared Universal Image
 * Loader, which must be initialised before the first row is drawn. Row 0 is labelled as the
 * untouched original and the rest are numbered.
 */
package alsadex.light.crown.photoeffect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import alsadex.light.crown.photoeffect.R;
import alsadex.light.crown.photoeffect.constants.Constants;


public class FxLiveAdapter extends BaseAdapter {
    public Context context;
    public DisplayImageOptions displayOptions = Constants.optionsadapter;
    public LayoutInflater inflater;
    public List<String> items;
    public ImageLoader loader;
    public String path;
    /**
     * Defaults to 0, so the "Original" row starts selected, with its frame shown and no icon.
     */
    public int selectedPosition;

    public static class ViewHolder {
        public ImageView icon;
        public ImageView itemImage;
        public TextView label;
        public ImageView selectImage;
    }

    public FxLiveAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.loader = ImageLoader.getInstance();
    }

    public void setpath(String str) {
        this.path = str;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * If the list held items, the same list object is cleared and refilled, so a reference from
     * getList keeps tracking it; otherwise a new ArrayList replaces it. This must run before the
     * view asks getCount, which reads items without a null check.
     */
    public void addList(List<String> list) {
        List<String> existing = this.items;
        if (existing == null || existing.size() <= 0) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public List<String> getList() {
        return this.items;
    }

    /**
     * Does not notify observers, so callers must refresh the view themselves.
     */
    public void clear() {
        List<String> list = this.items;
        if (list != null && list.size() > 0) {
            this.items.clear();
        }
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    /**
     * All four views are looked up once per inflated row and reused through the holder.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            ViewHolder viewHolder = new ViewHolder();
            view = this.inflater.inflate(R.layout.item_fx_live, null);
            viewHolder.itemImage = (ImageView) view.findViewById(R.id.iv_back_item);
            viewHolder.selectImage = (ImageView) view.findViewById(R.id.iv_back_select);
            viewHolder.icon = (ImageView) view.findViewById(R.id.iv_back_icon);
            viewHolder.label = (TextView) view.findViewById(R.id.iv_back_text);
            view.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        StringBuilder url = new StringBuilder("assets://");
        url.append(this.path);
        url.append("/");
        url.append(this.items.get(i));
        this.loader.displayImage(url.toString(), holder.itemImage, this.displayOptions);
        holder.itemImage.setTag(this.items.get(i));
        // Labels follow the position, not the asset name: row 0 reads "Original", row 3 reads
        // "F3".
        if (i == 0) {
            holder.label.setText("Original");
        } else {
            holder.label.setText("F" + i);
        }
        // Both branches set the frame, icon visibility and label colour, so a recycled view never
        // keeps the look of its previous row; the selected row gets the accent colour and the
        // others white.
        if (this.selectedPosition == i) {
            // The icon is shown only on a selected row that is not row 0, since the "Original"
            // entry has no effect to mark.
            if (i == 0) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
            }
            holder.label.setTextColor(ContextCompat.getColor(this.context, R.color.colorAccent));
            holder.selectImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.bg_fx_live));
        } else {
            holder.selectImage.setImageDrawable(null);
            holder.icon.setVisibility(View.GONE);
            holder.label.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        }
        return view;
    }

    public void setSel(int i) {
        this.selectedPosition = i;
        notifyDataSetChanged();
    }

    /**
     * Only asks the list to redraw its rows from the current items and selection.
     */
    public void setDrawableId(int i) {
        notifyDataSetChanged();
    }
}
