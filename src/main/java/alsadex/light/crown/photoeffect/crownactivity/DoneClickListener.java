/*
 * Handles the toolbar Done button. The title goes back to the editor, and if the Frame or FX menu
 * is visible, Done only closes that menu and clears the bottom selection. Otherwise it asks for
 * confirmation in an alert dialog; Yes starts a new SaveImage task, and the negative button does
 * nothing beyond the dialog's default dismissal.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import alsadex.light.crown.photoeffect.R;

public class DoneClickListener implements View.OnClickListener {
    public final Activity_EditCrown crownActivity;

    public DoneClickListener(Activity_EditCrown activity) {
        this.crownActivity = activity;
    }

    @Override
    public void onClick(View view) {
        this.crownActivity.setTitle(this.crownActivity.getString(R.string.editor), false);
        if (this.crownActivity.frameLayout.getVisibility() == View.VISIBLE || this.crownActivity.fxLayout.getVisibility() == View.VISIBLE) {
            this.crownActivity.animatemenu(null, this.crownActivity.currentMenu, 0);
            this.crownActivity.selectBottomBack(null, this.crownActivity.bottomSelectedView);
            return;
        }
        new AlertDialog.Builder(this.crownActivity.context).setTitle(this.crownActivity.getString(R.string.alert)).setMessage(this.crownActivity.getString(R.string.save_message)).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // SaveImage is an inner class of the activity, so it is created through
                // crownActivity.new and can use the activity's fields.
                crownActivity.new SaveImage().execute();
            }
        }).setNegativeButton("Non", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).create().show();
    }
}
