package alsadex.light.crown.photoeffect.crownactivity;

/**
 * Runnable whose constructor and run are both empty.
 */
public class Activity_EditCrown$LoadAllData$1 implements Runnable {

    public Activity_EditCrown$LoadAllData$1(Activity_EditCrown.LoadAllData loadAllData) {
    }

    @Override
    public void run() {
    }
}
