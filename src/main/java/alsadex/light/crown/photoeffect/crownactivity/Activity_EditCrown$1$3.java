package alsadex.light.crown.photoeffect.crownactivity;

/**
 * Posted one second after the texture button is clicked; clears clickLocked so clicks work again.
 */
public class Activity_EditCrown$1$3 implements Runnable {
    public final Activity_EditCrown$1 clickListener;

    public Activity_EditCrown$1$3(Activity_EditCrown$1 listener) {
        this.clickListener = listener;
    }

    @Override
    public void run() {
        this.clickListener.crownActivity.clickLocked = false;
    }
}
