/*
 * Checks CameraSc.cameraAllowed against an activity whose package name is this app's. The plain
 * Activity built here reports the app package, and the call leaves it finishing, while a freshly
 * built Activity_Main stays open.
 */
package alsadex.light.crown.photoeffect.Preferences;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alsadex.light.crown.photoeffect.crownactivity.Activity_Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CameraScTest {

    @Test
    public void packageCheckOnThisApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("alsadex.light.crown.photoeffect", activity.getPackageName());
        CameraSc.cameraAllowed(activity);
        // the check ends an activity of this package
        assertTrue(activity.isFinishing());
        // the app never runs it: its home screen stays open
        assertFalse(Robolectric.buildActivity(Activity_Main.class).setup().get().isFinishing());
    }
}
