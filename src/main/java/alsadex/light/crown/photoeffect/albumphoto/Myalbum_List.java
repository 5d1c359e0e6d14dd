/*
 * Lists the .png and .jpg files of the DCIM folder "Light CrownQ" in a grid and opens the share
 * screen for the tapped one. onCreate builds the pictures list once, in the order File.list gives,
 * which is not sorted. AlbumAdapter draws its cells from that list and the click handler reads the
 * same index, so a cell and its tap always refer to one path. Files saved later only appear after
 * the screen is created again.
 */
package alsadex.light.crown.photoeffect.albumphoto;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import alsadex.light.crown.photoeffect.R;
import alsadex.light.crown.photoeffect.constants.Constants;
import alsadex.light.crown.photoeffect.crownactivity.Activity_Share;

/**
 * "My Creation": a grid of the saved pictures, the same files that Activity_Main.callAlbum
 * counts. A tap opens the share screen for that picture.
 */
public class Myalbum_List extends AppCompatActivity {
    public GridView albumGrid;
    public ImageLoader imageLoader;
    /**
     * Absolute paths. They are filled once in onCreate, and the list stays empty when the folder
     * is missing.
     */
    public List<String> pictures = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myalbum_list);
        this.imageLoader = ImageLoader.getInstance();
        // The shared loader is set up with default settings before any displayImage call below.
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        this.albumGrid = (GridView) findViewById(R.id.album_grid);

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Light CrownQ");
        // The suffix test is case-sensitive, so "a.PNG" or "a.jpeg" is left out.
        String[] names = folder.list(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(".png") || name.endsWith(".jpg");
            }
        });
        // File.list returns null when the folder does not exist or can't be read, and the grid is
        // then empty.
        if (names != null) {
            for (String name : names) {
                this.pictures.add(new File(folder, name).getAbsolutePath());
            }
        }
        this.albumGrid.setAdapter(new AlbumAdapter());
        this.albumGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(Myalbum_List.this, Activity_Share.class);
                // Position i is the same index that AlbumAdapter used to draw the tapped cell.
                intent.putExtra("picture_path", Myalbum_List.this.pictures.get(i));
                Myalbum_List.this.startActivity(intent);
            }
        });
    }

    class AlbumAdapter extends BaseAdapter {

        public int getCount() {
            return Myalbum_List.this.pictures.size();
        }

        public Object getItem(int i) {
            return Myalbum_List.this.pictures.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // A recycled cell is reused as it is, and only its picture is replaced below.
                view = Myalbum_List.this.getLayoutInflater().inflate(R.layout.item_album, viewGroup, false);
            }
            Myalbum_List.this.imageLoader.displayImage("file://" + Myalbum_List.this.pictures.get(i), (ImageView) view, Constants.optionsadapter);
            return view;
        }
    }
}
