package alsadex.light.crown.photoeffect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import alsadex.light.crown.photoeffect.R;
import alsadex.light.crown.photoeffect.constants.Constants;

import unnamed.PathUtils;

/**
 * Grid of the stickers of one set, loaded from assets under "<path>/<name>".
 */
public class stickerItemsAdapter extends BaseAdapter {
    public Context context;
    public DisplayImageOptions displayOptions = Constants.optionsadapter;
    public LayoutInflater inflater;
    public List<String> items = new ArrayList<>();
    public ImageLoader loader;
    public String path;

    public static class ViewHolder {
        public ImageView itemImage;
    }

    public stickerItemsAdapter(Context context) {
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
     * The list is copied into the adapter's own list, which replaces the previous set.
     */
    public void addList(List<String> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public List<String> getList() {
        return this.items;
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
        return view;
    }
}
