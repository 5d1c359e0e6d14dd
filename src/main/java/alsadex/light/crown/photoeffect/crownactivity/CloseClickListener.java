/*
 * Hands off to the activity's onBackPressed, after first resetting the title to the editor string
 * with false as setTitle's second argument.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.view.View;

import alsadex.light.crown.photoeffect.R;

public class CloseClickListener implements View.OnClickListener {
    public final Activity_EditCrown crownActivity;

    public CloseClickListener(Activity_EditCrown activity) {
        this.crownActivity = activity;
    }

    @Override
    public void onClick(View view) {
        this.crownActivity.setTitle(this.crownActivity.getString(R.string.editor), false);
        this.crownActivity.onBackPressed();
    }
}
