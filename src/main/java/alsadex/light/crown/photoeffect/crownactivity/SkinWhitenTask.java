/*
 * Whitens skin off the UI thread at level whiteLevel and puts the result straight on screen with
 * setImage, with no ProcessBitmap pass. Unlike the smoothing task, it starts from baseBitmap when
 * one is set and makes its copy inside doInBackground.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

public class SkinWhitenTask extends AsyncTask<Void, Void, Void> {
    public final Activity_EditCrown crownActivity;
    public final ProgressDialog dialog;

    public SkinWhitenTask(Activity_EditCrown crownActivity, ProgressDialog progressDialog) {
        this.crownActivity = crownActivity;
        this.dialog = progressDialog;
    }

    @Override
    public Void doInBackground(Void... params) {
        // Works on a mutable ARGB_8888 copy of baseBitmap, or of origBitmap when there is none,
        // so the source bitmap is left unchanged.
        Bitmap temp = (this.crownActivity.baseBitmap == null ? Activity_EditCrown.origBitmap : this.crownActivity.baseBitmap).copy(Bitmap.Config.ARGB_8888, true);
        // The calls run in this order: store, init, whiten, take the bitmap, uninit. processed
        // holds the result for onPostExecute.
        this.crownActivity.amniXSkinSmooth.storeBitmap(temp, false);
        this.crownActivity.amniXSkinSmooth.initSdk();
        this.crownActivity.amniXSkinSmooth.startSkinWhiteness(this.crownActivity.whiteLevel);
        this.crownActivity.processed = this.crownActivity.amniXSkinSmooth.getBitmapAndFree();
        this.crownActivity.amniXSkinSmooth.unInitSdk();
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // If processed is null, only a toast is shown and setImage is not called, so the picture
        // on screen is left unchanged.
        if (this.crownActivity.processed != null) {
            this.crownActivity.setImage(this.crownActivity.processed, false);
        } else {
            Toast.makeText(this.crownActivity, "Unable to Process!", Toast.LENGTH_SHORT).show();
        }
    }
}
