package alsadex.light.crown.photoeffect.crownactivity;

/**
 * Runnable posted one second after a bottom-menu click; it clears clickLocked so the editor
 * accepts clicks again.
 */
public class Activity_EditCrown$1$1 implements Runnable {
    public final Activity_EditCrown$1 clickListener;

    public Activity_EditCrown$1$1(Activity_EditCrown$1 listener) {
        this.clickListener = listener;
    }

    @Override
    public void run() {
        this.clickListener.crownActivity.clickLocked = false;
    }
}
