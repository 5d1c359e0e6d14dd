/*
 * Runnable whose run does nothing and whose constructor ignores its LoadAllData argument.
 */
package alsadex.light.crown.photoeffect.crownactivity;

public class NoOpRunnable implements Runnable {

    public NoOpRunnable(Activity_EditCrown.LoadAllData loadAllData) {
    }

    @Override
    public void run() {
    }
}
