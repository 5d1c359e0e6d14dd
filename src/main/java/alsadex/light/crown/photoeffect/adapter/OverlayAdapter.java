package alsadex.light.crown.photoeffect.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import alsadex.light.crown.photoeffect.R;
import alsadex.light.crown.photoeffect.constants.Constants;


public class OverlayAdapter extends BaseAdapter {
    public Context context;
    public DisplayImageOptions displayOptions = Constants.optionsadapter;
    public LayoutInflater inflater;
    public List<String> items;
    public ImageLoader loader;
    public String path;
    /**
     * Starts at 0, so the first row is highlighted until setSel is called.
     */
    public int selectedPosition = 0;

    public static class ViewHolder {
        public ImageView itemImage;
        public ImageView selectImage;
    }

    public OverlayAdapter(Context context) {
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

    public View getView(int i, View view, ViewGroup viewGroup) {
        Drawable drawable = null;
        if (view == null) {
            ViewHolder viewHolder = new ViewHolder();
            view = this.inflater.inflate(R.layout.item_overlay_editor, null);
            viewHolder.itemImage = (ImageView) view.findViewById(R.id.iv_back_item);
            viewHolder.selectImage = (ImageView) view.findViewById(R.id.iv_back_select);
            view.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        StringBuilder url = new StringBuilder("assets://");
        url.append(this.path);
        url.append("/");
        url.append(this.items.get(i));
        this.loader.displayImage(url.toString(), holder.itemImage, this.displayOptions);
        // The tag carries the asset name for click handlers to read.
        holder.itemImage.setTag(this.items.get(i));
        if (this.selectedPosition == i) {
            drawable = ContextCompat.getDrawable(this.context, R.drawable.bg_fx_live);
        }
        // Set on every bind, and null when the row is not selected, so a recycled view drops an
        // old highlight.
        holder.selectImage.setImageDrawable(drawable);
        return view;
    }

    public void setSel(int i) {
        this.selectedPosition = i;
        notifyDataSetChanged();
    }

    public void setDrawableId(int i) {
        notifyDataSetChanged();
    }
}
