package alsadex.light.crown.photoeffect.libs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AISImageTest {

    private Activity activity;
    private AISImage image;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        image = new AISImage(activity);
        AISImage.message = null;
    }

    /** 4x2: left half red, right half blue. */
    private static Bitmap halves() {
        Bitmap b = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 2; y++) {
                b.setPixel(x, y, x < 2 ? Color.RED : Color.BLUE);
            }
        }
        return b;
    }

    private static byte[] png(Bitmap b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void transformsLoadsAndAsksForPictures() throws Exception {
        Bitmap cw = image.rotateImage(halves(), AISImage.ROTATE_CLOCKWISE, 90);
        assertEquals(2, cw.getWidth());
        assertEquals(4, cw.getHeight());
        assertEquals(Color.RED, cw.getPixel(0, 0));
        assertEquals(Color.BLUE, cw.getPixel(1, 3));
        Bitmap flipped = image.flipImage(halves(), AISImage.FLIP_HORIZONTAL);
        assertEquals(Color.BLUE, flipped.getPixel(0, 0));
        assertEquals(Color.RED, flipped.getPixel(3, 1));
        Bitmap resized = image.resizeImage(halves(), 8, 6);
        assertEquals(8, resized.getWidth());
        assertEquals(6, resized.getHeight());

        assertNotNull(image.getImageFromAssets("sticker/01.png"));
        File file = new File(activity.getFilesDir(), "sd.png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(png(halves()));
        out.close();
        Bitmap fromFile = image.getImageFromSDCard(file.getAbsolutePath());
        assertEquals(Color.BLUE, fromFile.getPixel(3, 0));

        View view = new View(activity);
        view.setBackgroundColor(Color.GREEN);
        view.measure(View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 10, 6);
        Bitmap fromView = image.getImageFromView(view);
        assertEquals(10, fromView.getWidth());
        assertEquals(Color.GREEN, fromView.getPixel(5, 3));

        ShadowActivity shadow = shadowOf(activity);
        image.getImageFromGallery(7);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(7, gallery.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        Intent inner = gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, inner.getAction());
        assertEquals("image/*", inner.getType());
        Uri uri = Uri.parse("content://alsadex.light.crown.photoeffect/files/cam.png");
        image.getImageFromCamera(8, uri);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(8, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(uri, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertEquals(false, camera.intent.getBooleanExtra("return-data", true));
    }

    @Test
    public void wrongInputsGiveTheirMessages() {
        Bitmap ccw = image.rotateImage(halves(), AISImage.ROTATE_COUNTERCLOCKWISE, 90);
        assertEquals(Color.BLUE, ccw.getPixel(0, 0));
        assertEquals(Color.RED, ccw.getPixel(1, 3));
        assertEquals(Color.RED, image.flipImage(halves(), AISImage.FLIP_VERTICAL).getPixel(0, 1));

        assertNull(image.rotateImage(halves(), AISImage.FLIP_VERTICAL, 90));
        assertEquals("Rotate type must be either ROTATE_CLOCKWISE or ROTATE_COUNTERCLOCKWISE", AISImage.message);
        assertNull(image.flipImage(halves(), AISImage.ROTATE_CLOCKWISE));
        assertEquals("Rotate type must be either FLIP_VERTICAL or FLIP_HORIZONTAL.", AISImage.message);
        for (int i = 0; i < 3; i++) {
            AISImage.message = null;
            assertNull(i == 0 ? image.rotateImage(null, AISImage.ROTATE_CLOCKWISE, 90)
                    : i == 1 ? image.flipImage(null, AISImage.FLIP_VERTICAL) : image.resizeImage(null, 2, 2));
            assertEquals("Source bitmap is null.", AISImage.message);
        }
        assertNull(image.getImageFromSDCard("/no/such.png"));
        assertEquals("Image not found at /no/such.png", AISImage.message);
        assertNotNull(image.getImageFromAssets("/sticker/01.png"));
        assertNull(image.getImageFromAssets("sticker/none.png"));
        assertEquals("File not found at sticker/none.png", AISImage.message);
        assertNull(image.getImageFromView(null));
        assertEquals("Error in generating the image from view", AISImage.message);
        // A view that is not laid out has no size to draw.
        AISImage.message = null;
        assertNull(image.getImageFromView(new View(activity)));
        assertEquals("Error in generating the image from view", AISImage.message);
    }

    @Test
    public void imageFromUrlOnlyOffTheMainThread() throws Exception {
        final byte[] body = png(halves());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.png", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, body.length);
                OutputStream os = exchange.getResponseBody();
                os.write(body);
                os.close();
            }
        });
        server.start();
        final String host = "127.0.0.1:" + server.getAddress().getPort();
        final String url = host + "/pic.png";
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            assertNull(image.getImageFromURL("http://" + url));
            assertEquals("This operation can't be performed on main thread. Try on background thread.", AISImage.message);
            // without a scheme "http://" is added
            Future<Bitmap> got = worker.submit(() -> image.getImageFromURL(url));
            Bitmap bitmap = got.get(20, TimeUnit.SECONDS);
            assertEquals(4, bitmap.getWidth());
            assertEquals(Color.BLUE, bitmap.getPixel(3, 1));
            Future<Bitmap> missing = worker.submit(() -> image.getImageFromURL("http://" + host + "/none.png"));
            assertNull(missing.get(20, TimeUnit.SECONDS));
            assertEquals("Unreachable url. Please check internet conncetion.", AISImage.message);
        } finally {
            worker.shutdownNow();
            server.stop(0);
        }
    }
}
