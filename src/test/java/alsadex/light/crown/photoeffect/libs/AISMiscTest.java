package alsadex.light.crown.photoeffect.libs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import alsadex.light.crown.photoeffect.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AISMiscTest {

    private static final String WORD = "Wide words here";
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private float widthIn(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTextSize(40);
        paint.setTypeface(typeface);
        return paint.measureText(WORD);
    }

    private float widthOf(TextView view) {
        view.getPaint().setTextSize(40);
        return view.getPaint().measureText(WORD);
    }

    @Test
    public void applyFontsReachesNestedTextViews() {
        LinearLayout root = new LinearLayout(activity);
        TextView label = new TextView(activity);
        FrameLayout inner = new FrameLayout(activity);
        LinearLayout innermost = new LinearLayout(activity);
        Button button = new Button(activity);
        EditText edit = new EditText(activity);
        root.addView(label);
        root.addView(inner);
        inner.addView(innermost);
        innermost.addView(button);
        innermost.addView(edit);
        float plain = widthOf(label);
        new AISLanguage(activity).applyFonts(root, "fonts/DejaVuSerif.ttf");
        float serif = widthIn(Typeface.createFromAsset(activity.getAssets(), "fonts/DejaVuSerif.ttf"));
        assertNotEquals(plain, serif, 0.5f);
        for (TextView view : new TextView[]{label, button, edit}) {
            assertEquals(serif, widthOf(view), 0.01f);
        }
        // a null view is only logged
        new AISLanguage(activity).applyFonts(null, "fonts/DejaVuSerif.ttf");
    }

    @Test
    public void globalClipboardNamesAndDialog() {
        AISGlobal global = new AISGlobal(activity);
        assertEquals("hello copied to clipboard.", global.copyStringToClipboard("hello"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("alsadex.light.crown.photoeffect", global.getPackageName());
        assertEquals("Light CrownQ", global.getAppName());

        global.showMessageDialog("Title", "Body", "Done");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Body", shadowOf(dialog).getMessage().toString());
        assertEquals("Done", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        global.showMessageDialog(null, "", null);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("", shadowOf(dialog).getTitle().toString());
        assertEquals("Please, pass your message string.", shadowOf(dialog).getMessage().toString());
        assertEquals("Ok", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void animationStartsFromResource() {
        View view = new View(activity);
        AISAnimation animation = new AISAnimation(activity);
        animation.appyAnimation(view, R.anim.bottomup);
        Animation started = view.getAnimation();
        assertTrue(started instanceof TranslateAnimation);
        assertEquals(300, started.getDuration());
        animation.appyAnimation(view, R.anim.bottomdown);
        assertNotEquals(started, view.getAnimation());
        animation.appyAnimation(null, R.anim.bottomup);
    }

    @Test
    public void layoutPositionAddsParentOffsets() {
        FrameLayout root = new FrameLayout(activity);
        FrameLayout box = new FrameLayout(activity);
        View child = new View(activity);
        FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(200, 200);
        boxParams.leftMargin = 30;
        boxParams.topMargin = 40;
        FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(20, 20);
        childParams.leftMargin = 5;
        childParams.topMargin = 7;
        root.addView(box, boxParams);
        box.addView(child, childParams);
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 300, 300);
        LayoutPosition position = new LayoutPosition();
        assertEquals(35, position.getXPosition(child) - position.getXPosition(root));
        assertEquals(47, position.getYPosition(child) - position.getYPosition(root));
        int[] inWindow = new int[2];
        child.getLocationInWindow(inWindow);
        assertEquals(inWindow[0], position.getXPosition(child));
        assertEquals(inWindow[1], position.getYPosition(child));
    }
}
