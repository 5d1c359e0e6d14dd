/*
 * Callbacks for two float value changes and for an edit starting and completing.
 */
package alsadex.light.crown.photoeffect.Interface;

public interface SmoothImageFragmentListener {
    void onSmoothChanged(float value);
    void onWhiteChanged(float value);

    void onEditStarted();

    void OnEditCompleted();
}
