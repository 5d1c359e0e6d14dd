/*
 * Routes the toolbar back button to the activity's onBackPressed, so it behaves the same as the
 * system Back key.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final Activity_EditCrown crownActivity;

    public BackClickListener(Activity_EditCrown activity) {
        this.crownActivity = activity;
    }

    @Override
    public void onClick(View view) {
        this.crownActivity.onBackPressed();
    }
}
