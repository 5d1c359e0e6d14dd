package alsadex.light.crown.photoeffect.crownactivity;

/**
 * Runnable posted on each bottom-menu click; one second later it clears clickLocked so the
 * editor accepts clicks again.
 */
public class ClickUnlockRunnable implements Runnable {
    public final BottomMenuToggleListener clickListener;

    public ClickUnlockRunnable(BottomMenuToggleListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void run() {
        // The flag is cleared whenever this runs, whichever click posted it, so the earliest
        // pending unlock ends the lock.
        this.clickListener.crownActivity.clickLocked = false;
    }
}
