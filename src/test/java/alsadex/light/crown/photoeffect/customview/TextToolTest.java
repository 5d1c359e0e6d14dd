package alsadex.light.crown.photoeffect.customview;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import alsadex.light.crown.photoeffect.R;
import alsadex.light.crown.photoeffect.crownactivity.Activity_EditCrown;
import alsadex.light.crown.photoeffect.crownactivity.BaseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextToolTest {

    private Activity_EditCrown open() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        BaseActivity.setFinalCropedImage(bitmap);
        Activity_EditCrown a = Robolectric.buildActivity(Activity_EditCrown.class).setup().visible().get();
        for (int i = 0; i < 250 && a.fontAdapter == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("font list never loaded", a.fontAdapter);
        return a;
    }

    // clicks wait out the editor's one-second click lock
    private void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }

    private TextArtView addText(Activity_EditCrown a) {
        click(a.textRelativeLayout);
        return (TextArtView) a.stickerContainer.getChildAt(a.stickerContainer.getChildCount() - 1);
    }

    private void touch(View v, int action, long time, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, time, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    // width of the text drawn large in the view's typeface (at 20px both fonts round alike)
    private float width(TextArtView t) {
        Paint paint = new Paint(t.textView.getPaint());
        paint.setTextSize(100);
        return paint.measureText(t.textView.getText().toString());
    }

    private String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.texttoast)).getText().toString();
    }

    private void pickColour(View tool, int swatch, int button) {
        click(tool);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ColorPickerView picker = (ColorPickerView) shadowOf(dialog).getView();
        picker.getChildAt(swatch).performClick();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void textMenuAddsSelectedTextInFirstFont() throws Exception {
        Activity_EditCrown a = open();
        TextArtView text = addText(a);
        assertEquals(1, a.stickerContainer.getChildCount());
        assertEquals(text.getId(), a.selectedViewId);
        assertEquals(a.fontFiles[0], text.textArtEntity.getFont());
        assertEquals("Click twice to edit", text.textView.getText().toString());
        assertEquals(Color.BLACK, text.textView.getCurrentTextColor());
        assertEquals(View.VISIBLE, a.textLayout.getVisibility());
        // placed from the entity's percentages, 12dp padding around the text
        int pad = Math.round(12 * a.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) text.getLayoutParams();
        assertEquals(a.utils.getLayoutWidth() * 5 / 100 - pad, p.leftMargin, 1);
        assertEquals(a.utils.getLayoutWidth() / 2 + 2 * pad, p.width, 1);
        assertEquals(p.leftMargin, text.textArtEntity.getParams().leftMargin);
    }

    @Test
    public void fontTapRestylesSelectedTextOrAddsOne() throws Exception {
        Activity_EditCrown a = open();
        TextArtView text = addText(a);
        float sansWidth = width(text);
        click(a.addTextButtonLayout);
        assertSame(a.fontList, a.activeSubMenu);
        a.fontList.performItemClick(a.fontAdapter.getView(1, null, a.fontList), 1, 1);
        assertEquals(1, a.stickerContainer.getChildCount());
        assertEquals(a.fontFiles[1], text.textArtEntity.getFont());
        assertNotEquals(sansWidth, width(text), 0.5f);
        // touching the photo drops the selection; the next tap adds a text in that font
        touch(a.gestureView, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis(), 5, 5);
        assertEquals(-1, a.selectedViewId);
        a.fontList.performItemClick(a.fontAdapter.getView(0, null, a.fontList), 0, 0);
        assertEquals(2, a.stickerContainer.getChildCount());
        TextArtView added = (TextArtView) a.stickerContainer.getChildAt(1);
        assertEquals(a.fontFiles[0], added.textArtEntity.getFont());
        assertEquals(added.getId(), a.selectedViewId);
        assertEquals(a.fontFiles[1], text.textArtEntity.getFont());
        assertEquals(sansWidth, width(added), 0.5f);
    }

    @Test
    public void pickerOkColoursSelectedTextAndBackground() throws Exception {
        Activity_EditCrown a = open();
        TextArtView text = addText(a);
        pickColour(a.textColorButtonLayout, 4, AlertDialog.BUTTON_POSITIVE);
        int colour = Color.HSVToColor(new float[]{360f * 4 / 10, 1f, 1f});
        assertEquals(colour, text.textView.getCurrentTextColor());
        assertEquals(a.utils.getColor(colour), text.textArtEntity.getColor());
        pickColour(a.textColorButtonLayout, 7, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(colour, text.textView.getCurrentTextColor());
        pickColour(a.textBgColorButtonLayout, 2, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Color.HSVToColor(new float[]{360f * 2 / 12, 1f, 1f}),
                ((ColorDrawable) text.textView.getBackground()).getColor());
        assertEquals(colour, text.textView.getCurrentTextColor());
    }

    @Test
    public void toolsWithoutSelectedTextWarnAndOpenNothing() throws Exception {
        Activity_EditCrown a = open();
        click(a.textColorButtonLayout);
        assertEquals(a.getString(R.string.textvalidation), toastText());
        TextArtView text = addText(a);
        touch(a.gestureView, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis(), 5, 5);
        assertEquals(View.INVISIBLE, text.closeButton.getVisibility());
        ShadowToast.reset();
        click(a.textBgColorButtonLayout);
        assertEquals("Text Not Selected.", toastText());
        ShadowToast.reset();
        click(a.textAlignmentButtonLayout);
        assertEquals("Text Not Selected.", toastText());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNotEquals(a.alignmentLayout, a.activeSubMenu);
        click(a.alignRightLayout);
        assertEquals(Gravity.CENTER, text.textView.getGravity());
        assertEquals(Color.BLACK, text.textView.getCurrentTextColor());
    }

    @Test
    public void alignmentSetsSelectedTextGravity() throws Exception {
        Activity_EditCrown a = open();
        TextArtView text = addText(a);
        click(a.textAlignmentButtonLayout);
        assertSame(a.alignmentLayout, a.activeSubMenu);
        click(a.alignLeftLayout);
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.LEFT, text.textView.getGravity());
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.LEFT, text.textArtEntity.getGravity());
        click(a.alignRightLayout);
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.RIGHT, text.textView.getGravity());
        click(a.alignCenterLayout);
        assertEquals(Gravity.CENTER, text.textView.getGravity());
        assertEquals(Gravity.CENTER, text.textArtEntity.getGravity());
    }

    @Test
    public void doubleTapEditsTextAndCloseRemovesIt() throws Exception {
        Activity_EditCrown a = open();
        TextArtView text = addText(a);
        TextArtView other = addText(a);
        long t = SystemClock.uptimeMillis();
        touch(other.textView, MotionEvent.ACTION_DOWN, t - 1000, 20, 20);
        touch(other.textView, MotionEvent.ACTION_UP, t - 950, 20, 20);
        assertEquals(View.VISIBLE, other.closeButton.getVisibility());
        touch(text.textView, MotionEvent.ACTION_DOWN, t, 20, 20);
        touch(text.textView, MotionEvent.ACTION_UP, t + 50, 20, 20);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        touch(text.textView, MotionEvent.ACTION_DOWN, t + 150, 20, 20);
        touch(text.textView, MotionEvent.ACTION_UP, t + 200, 20, 20);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = (EditText) shadowOf(dialog).getView();
        assertEquals("Click twice to edit", field.getText().toString());
        field.setText("Hello");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello", text.textView.getText().toString());
        assertEquals("Hello", text.textArtEntity.getText());
        assertEquals("Click twice to edit", other.textView.getText().toString());
        // the touch selected it and hid the other text's close control
        assertEquals(text.getId(), a.selectedViewId);
        assertEquals(View.VISIBLE, text.closeButton.getVisibility());
        assertEquals(View.INVISIBLE, other.closeButton.getVisibility());
        click(text.closeButton);
        assertEquals(1, a.stickerContainer.getChildCount());
        assertSame(other, a.stickerContainer.getChildAt(0));
    }

    @Test
    public void dragMovesTextWithinHalfOfItsSize() throws Exception {
        Activity_EditCrown a = open();
        TextArtView text = addText(a);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) text.getLayoutParams();
        int left = p.leftMargin, top = p.topMargin;
        long t = SystemClock.uptimeMillis();
        touch(text.textView, MotionEvent.ACTION_DOWN, t, 30, 30);
        touch(text.textView, MotionEvent.ACTION_MOVE, t + 20, 50, 60);
        assertEquals(left + 20, p.leftMargin);
        assertEquals(top + 30, p.topMargin);
        assertEquals(p.topMargin, text.textArtEntity.getParams().topMargin);
        // a move that would put more than half of it outside the container is refused
        touch(text.textView, MotionEvent.ACTION_MOVE, t + 40, 50 - text.getWidth(), 60 + 100000);
        assertEquals(left + 20, p.leftMargin);
        assertEquals(top + 30, p.topMargin);
        touch(text.textView, MotionEvent.ACTION_UP, t + 60, 50, 60);
    }
}
