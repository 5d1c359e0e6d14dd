/*
 * Smooths skin off the UI thread. onPreExecute copies origBitmap into spareBitmap. doInBackground
 * hands that copy to amniXSkinSmooth at strength smoothValue and keeps the result in processed.
 * onPostExecute closes the dialog, then either runs ProcessBitmap or shows a toast.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

public class SkinSmoothTask extends AsyncTask<Void, Void, Void> {
    public final Activity_EditCrown crownActivity;
    public final ProgressDialog dialog;

    public SkinSmoothTask(Activity_EditCrown crownActivity, ProgressDialog progressDialog) {
        this.crownActivity = crownActivity;
        this.dialog = progressDialog;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Always starts from origBitmap, never from an already edited picture, and the copy is
        // made on the UI thread before the work begins.
        this.crownActivity.spareBitmap = Activity_EditCrown.origBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    public Void doInBackground(Void... params) {
        this.crownActivity.amniXSkinSmooth.storeBitmap(this.crownActivity.spareBitmap, false);
        this.crownActivity.amniXSkinSmooth.initSdk();
        this.crownActivity.amniXSkinSmooth.startSkinSmoothness(this.crownActivity.smoothValue);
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
        // A null result means the processing gave back no bitmap.
        if (this.crownActivity.processed != null) {
            this.crownActivity.new ProcessBitmap().execute();
            return;
        }
        Toast.makeText(this.crownActivity, "Unable to Process!", Toast.LENGTH_SHORT).show();
    }
}
