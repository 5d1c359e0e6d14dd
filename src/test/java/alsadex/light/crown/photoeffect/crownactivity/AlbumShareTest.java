/*
 * Follows a picture from the editor's gallery save through the "my creation" album to the share
 * chooser, on Robolectric's fake external storage. setUp resets FileProvider's static root cache,
 * points the public-directory lookup at external storage, grants storage and camera permissions
 * and builds the home screen. tapMyCreation then reports which activity, if any, the home screen
 * started. Pictures decoded by the image loader reach the main looper later, so shownIn polls for
 * them.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

import alsadex.light.crown.photoeffect.R;
import alsadex.light.crown.photoeffect.albumphoto.Myalbum_List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumShareTest {
    private Activity_Main home;
    private File folder;

    @Before
    public void setUp() throws Exception {
        // FileProvider caches its roots statically, and each test gets new folders
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is static, so get(null) reads it; clearing it makes the next FileProvider call
        // rebuild its roots from this test's folders.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // lets the FileProvider's external root hold DCIM
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Granted before the home screen is built, so permission checks made during its setup
        // already see them.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        this.home = Robolectric.buildActivity(Activity_Main.class).setup().get();
        // The album folder the app uses, under the public DCIM directory.
        this.folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Light CrownQ");
    }

    private Intent tapMyCreation() {
        this.home.findViewById(R.id.llmycreation).performClick();
        // Returns null when the tap started no activity; reading the intent also removes it from
        // the shadow's queue.
        return shadowOf(this.home).getNextStartedActivity();
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about five seconds, idling the main looper each
     * time so posted results land; if nothing arrives, the cast gives null and getBitmap throws,
     * which fails the test.
     */
    private Bitmap shownIn(ImageView view) throws InterruptedException {
        // the image loader decodes on its own threads and posts the result
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private Bitmap solid(int color) {
        // 40x30, so a decoded copy can be recognised by its width and its centre at (20, 15).
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void onlyExactPngAndJpgNamesCountAsCreations() throws Exception {
        assertNull(tapMyCreation());
        assertEquals("No any Images created!", ShadowToast.getTextOfLatestToast());
        // A tap with no pictures still leaves the album folder on disk.
        assertTrue(this.folder.isDirectory());

        for (String name : new String[]{"a.JPG", "b.jpeg", "c.png.txt"}) {
            // createNewFile returns false when the file already exists, so each name is known to
            // be new.
            assertTrue(new File(this.folder, name).createNewFile());
        }
        // Cleared so the next toast check sees only what this tap produced.
        ShadowToast.reset();
        assertNull(tapMyCreation());
        assertEquals("No any Images created!", ShadowToast.getTextOfLatestToast());

        assertTrue(new File(this.folder, "d.jpg").createNewFile());
        ShadowToast.reset();
        // A lowercase ".jpg" file opens the album, where the upper-case, ".jpeg" and
        // double-extension names above did not.
        assertEquals(new ComponentName(this.home, Myalbum_List.class), tapMyCreation().getComponent());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Built without the tap's intent, the album still lists the folder, with d.jpg as its one
        // item by absolute path.
        Myalbum_List album = Robolectric.buildActivity(Myalbum_List.class).setup().get();
        assertEquals(1, album.albumGrid.getAdapter().getCount());
        assertEquals(new File(this.folder, "d.jpg").getAbsolutePath(), album.albumGrid.getAdapter().getItem(0));
    }

    @Test
    public void savedPictureIsListedAndSharedFromTheAlbum() throws Exception {
        File saved = this.home.aisCommon.saveBitmapToGallery(solid(Color.RED));
        // The save posts the start of the share screen; idling runs it.
        shadowOf(Looper.getMainLooper()).idle();
        // Taking this intent off the queue matters, since tapMyCreation reads the next started
        // activity and would otherwise get this share intent.
        assertEquals(saved.getAbsolutePath(), shadowOf(this.home).getNextStartedActivity().getStringExtra("picture_path"));

        Intent albumIntent = tapMyCreation();
        assertEquals(new ComponentName(this.home, Myalbum_List.class), albumIntent.getComponent());
        // visible() lays the grid out, so getChildAt(0) returns a row instead of null.
        Myalbum_List album = Robolectric.buildActivity(Myalbum_List.class, albumIntent).setup().visible().get();
        GridView grid = album.albumGrid;
        assertEquals(1, grid.getAdapter().getCount());
        ImageView thumb = (ImageView) grid.getChildAt(0);
        assertEquals(Color.RED, shownIn(thumb).getPixel(2, 2));

        // Clicking position 0 (id 0) answers with the share screen for that file.
        grid.performItemClick(thumb, 0, 0);
        Intent shareIntent = shadowOf(album).getNextStartedActivity();
        assertEquals(new ComponentName(album, Activity_Share.class), shareIntent.getComponent());
        assertEquals(saved.getAbsolutePath(), shareIntent.getStringExtra("picture_path"));

        Activity_Share share = Robolectric.buildActivity(Activity_Share.class, shareIntent).setup().visible().get();
        assertEquals(Color.RED, shownIn(share.pictureView).getPixel(20, 15));
        // The send button wraps an ACTION_SEND image intent in a chooser; its stream is a content
        // URI under the app's authority with a read grant, and opening it through the resolver
        // must decode to the same 40-wide red picture.
        share.findViewById(R.id.share_send).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("alsadex.light.crown.photoeffect", uri.getAuthority());
        // try-with-resources closes the stream even when an assertion inside fails.
        try (InputStream in = share.getContentResolver().openInputStream(uri)) {
            Bitmap sent = BitmapFactory.decodeStream(in);
            assertEquals(40, sent.getWidth());
            assertEquals(Color.RED, sent.getPixel(5, 5));
        }

        share.findViewById(R.id.share_back).performClick();
        // The back button finishes the share screen.
        assertTrue(share.isFinishing());
    }
}
