/*
 * Runs the app's launcher activity once under Robolectric from a plain main method and reports
 * what it shows. main drives JUnitCore over the nested Launch class, because the Robolectric
 * runner has to set up the Android environment before any app code runs. Launch builds the
 * activity, lets queued main-thread work finish, draws the window's decor view into a bitmap saved
 * as a PNG, then walks the view tree to print visible text. The process exit code is 0 only when
 * the test passed.
 */
package alsadex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import alsadex.light.crown.photoeffect.crownactivity.Activity_Main;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on Robolectric as Android does (MyApplication from the manifest, then the
 * launcher activity), writes target/home-screen.png and prints the texts on the screen.
 * Run: mvn -q -B test-compile exec:java -Dexec.mainClass=alsadex.Start -Dexec.classpathScope=test -Drobolectric.usePreinstrumentedJars=false
 */
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            // Only failure traces are printed, so a passing run prints just what the test itself
            // writes.
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {

        @Test
        public void start() throws Exception {
            // setup() takes the activity through create, start, post-create and resume; visible()
            // attaches its window so the decor view is laid out with a real size.
            Activity_Main activity = Robolectric.buildActivity(Activity_Main.class).setup().visible().get();
            // Runs whatever the activity posted to the main looper during startup, so the drawing
            // below includes it.
            shadowOf(Looper.getMainLooper()).idle();
            View decor = activity.getWindow().getDecorView();
            // Bitmap.createBitmap throws if the decor view is still 0 wide or high, so the test
            // fails here when layout did not happen.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream throws if there
            // is no target folder there.
            File out = new File("target/home-screen.png");
            FileOutputStream stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
            System.out.println("Screen " + bitmap.getWidth() + "x" + bitmap.getHeight() + " written to " + out.getAbsolutePath());
            System.out.println("Texts on screen:");
            printTexts(decor);
        }

        private void printTexts(View view) {
            // Depth-first walk: a TextView is printed only when it and its ancestors are visible
            // and its text is non-empty, so hidden or blank labels are skipped.
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
