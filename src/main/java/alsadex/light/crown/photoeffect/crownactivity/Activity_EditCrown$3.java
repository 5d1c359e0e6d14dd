package alsadex.light.crown.photoeffect.crownactivity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Background task that applies skin whitening at whiteLevel to the current image.
 */
public class Activity_EditCrown$3 extends AsyncTask<Void, Void, Void> {
    public final Activity_EditCrown this$0;
    public final ProgressDialog val$dialog;

    public Activity_EditCrown$3(Activity_EditCrown this$0, ProgressDialog progressDialog) {
        this.this$0 = this$0;
        this.val$dialog = progressDialog;
    }

    @Override
    public Void doInBackground(Void... params) {
        // Works on a mutable ARGB_8888 copy of baseBitmap, or of origBitmap when there is none,
        // so the source bitmap is left unchanged.
        Bitmap temp = (this.this$0.baseBitmap == null ? Activity_EditCrown.origBitmap : this.this$0.baseBitmap).copy(Bitmap.Config.ARGB_8888, true);
        // Call order matters: store, init, process, fetch and free, then uninit.
        this.this$0.amniXSkinSmooth.storeBitmap(temp, false);
        this.this$0.amniXSkinSmooth.initSdk();
        this.this$0.amniXSkinSmooth.startSkinWhiteness(this.this$0.whiteLevel);
        this.this$0.processed = this.this$0.amniXSkinSmooth.getBitmapAndFree();
        this.this$0.amniXSkinSmooth.unInitSdk();
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The dialog is dismissed only if it is still showing.
        if (this.val$dialog.isShowing()) {
            this.val$dialog.dismiss();
        }
        // A null result shows a toast and leaves the image as it was.
        if (this.this$0.processed != null) {
            this.this$0.setImage(this.this$0.processed, false);
        } else {
            Toast.makeText(this.this$0, "Unable to Process!", Toast.LENGTH_SHORT).show();
        }
    }
}
