package alsadex.light.crown.photoeffect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import alsadex.light.crown.photoeffect.R;
import alsadex.light.crown.photoeffect.constants.Constants;

import unnamed.PathUtils;

/**
 * Strip of sticker category thumbnails loaded from assets under "<folder>/<name>". The row at
 * selectedPosition gets a background in the colour given; none is selected at the start.
 */
public class StickerCatAdapter extends BaseAdapter {
    public Context context;
    public DisplayImageOptions displayOptions = Constants.optionsadapter;
    public LayoutInflater inflater;
    public List<String> items;
    public ImageLoader loader;
    public String path;
    public int colorId;
    public int selectedPosition = -1;

    public static class ViewHolder {
        public ImageView itemImage;
    }

    public StickerCatAdapter(Context context, List<String> items, String path, int colorId) {
        this.context = context;
        this.items = items;
        this.path = path;
        this.colorId = colorId;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.loader = ImageLoader.getInstance();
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
        if (view == null) {
            ViewHolder viewHolder = new ViewHolder();
            view = this.inflater.inflate(R.layout.item_frame_editor, null);
            viewHolder.itemImage = (ImageView) view.findViewById(R.id.iv_back_item);
            view.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        StringBuilder url = PathUtils.newBuilder("assets://");
        url.append(this.path);
        url.append("/");
        url.append(this.items.get(i));
        this.loader.displayImage(url.toString(), holder.itemImage, this.displayOptions);
        // Views are recycled, so the background is set on every row, selected or not.
        if (this.selectedPosition == i) {
            view.setBackgroundColor(ContextCompat.getColor(this.context, this.colorId));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        return view;
    }

    public void setSel(int i) {
        this.selectedPosition = i;
        notifyDataSetChanged();
    }
}
