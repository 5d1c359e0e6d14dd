package alsadex.light.crown.photoeffect.crownactivity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Background task that applies skin smoothing at smoothValue, always starting from the original
 * image.
 */
public class Activity_EditCrown$4 extends AsyncTask<Void, Void, Void> {
    public final Activity_EditCrown this$0;
    public final ProgressDialog val$dialog;

    public Activity_EditCrown$4(Activity_EditCrown this$0, ProgressDialog progressDialog) {
        this.this$0 = this$0;
        this.val$dialog = progressDialog;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The copy is made on the UI thread before the background step. Smoothing starts from
        // origBitmap, not from earlier edits.
        this.this$0.spareBitmap = Activity_EditCrown.origBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    public Void doInBackground(Void... params) {
        // Same order as whitening: store, init, process, fetch and free, then uninit.
        this.this$0.amniXSkinSmooth.storeBitmap(this.this$0.spareBitmap, false);
        this.this$0.amniXSkinSmooth.initSdk();
        this.this$0.amniXSkinSmooth.startSkinSmoothness(this.this$0.smoothValue);
        this.this$0.processed = this.this$0.amniXSkinSmooth.getBitmapAndFree();
        this.this$0.amniXSkinSmooth.unInitSdk();
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (this.val$dialog.isShowing()) {
            this.val$dialog.dismiss();
        }
        // On success, the full ProcessBitmap pipeline runs rather than setting the image directly.
        if (this.this$0.processed != null) {
            this.this$0.new ProcessBitmap(null).execute(new Void[0]);
            return;
        }
        Toast.makeText(this.this$0, "Unable to Process!", Toast.LENGTH_SHORT).show();
    }
}
