/*
 * Tests how FxLiveAdapter turns a list of effect file names under a path into rows. setUp gives it
 * three names: the first, "0_none.png", is labelled "Original" and the others get "F" plus their
 * position. Each test calls getView directly into a bare FrameLayout parent and reads the row's
 * label, text colour, highlight image and mark through assertRow.
 */
package alsadex.light.crown.photoeffect.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import alsadex.light.crown.photoeffect.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class FxLiveAdapterTest {
    private Activity activity;
    private FxLiveAdapter adapter;
    private FrameLayout parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The screens that show these lists start the loader the same way.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        // setpath and addList run before any getView, since the rows are built from the path and
        // the names.
        adapter = new FxLiveAdapter(activity);
        adapter.setpath("fx");
        adapter.addList(Arrays.asList("0_none.png", "1.png", "2.png"));
        parent = new FrameLayout(activity);
    }

    // Checks a row's label, its colour, the highlight and the effect mark.
    private void assertRow(View row, String label, int color, boolean highlighted, int mark) {
        TextView text = row.findViewById(R.id.iv_back_text);
        assertEquals(label, text.getText().toString());
        assertEquals(activity.getColor(color), text.getCurrentTextColor());
        // A highlighted row has a drawable in its select image; an unhighlighted row has none.
        assertEquals(highlighted, ((ImageView) row.findViewById(R.id.iv_back_select)).getDrawable() != null);
        assertEquals(mark, row.findViewById(R.id.iv_back_icon).getVisibility());
    }

    @Test
    public void labelsRowsAndHighlightsTheSelectedOne() {
        // Position 2 is selected, so only that row is expected in the accent colour, with the
        // highlight and the visible mark.
        adapter.setSel(2);
        assertRow(adapter.getView(0, null, parent), "Original", R.color.white, false, View.GONE);
        assertRow(adapter.getView(1, null, parent), "F1", R.color.white, false, View.GONE);
        View selected = adapter.getView(2, null, parent);
        assertRow(selected, "F2", R.color.colorAccent, true, View.VISIBLE);
        // The item image carries the file name as its tag, not the label.
        assertEquals("2.png", selected.findViewById(R.id.iv_back_item).getTag());
    }

    @Test
    public void recycledRowsDropTheHighlightAndOriginalHasNoMark() {
        adapter.setSel(2);
        View row = adapter.getView(2, null, parent);
        // Passing the row back as convertView must return the same view, so state left over from
        // the selected position 2 has to be reset when it is bound to position 1.
        assertSame(row, adapter.getView(1, row, parent));
        assertRow(row, "F1", R.color.white, false, View.GONE);
        adapter.setSel(0);
        // Selecting position 0 gives accent text and the highlight, yet the mark stays GONE:
        // "Original" is not marked even when selected.
        assertRow(adapter.getView(0, row, parent), "Original", R.color.colorAccent, true, View.GONE);
    }
}
