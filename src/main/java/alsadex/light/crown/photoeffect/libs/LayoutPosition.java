package alsadex.light.crown.photoeffect.libs;

import android.view.View;

public class LayoutPosition {

	/**
	 * Get the left coordinate of a particular view.
	 * You can get the target coordinate if you pass the view after any intended action on it.
	 * Eg: After onCreate
	 * @param view
	 * 			The view from which left coordinate is needed.
	 * @return left coordinate
	 */
	public int getXPosition(View view) {
		// Adds up the left offsets of the view and its ancestors until it reaches the child of the
		// root view. The view must be attached, or the recursion reaches a parent that is not a
		// View.
		if (view.getParent() == view.getRootView()) {
			return view.getLeft();
		}
		return getXPosition((View) view.getParent()) + view.getLeft();
	}

	/**
	 * Get the top coordinate of a particular view.
	 * You can get the target coordinate if you pass the view after any intended action on it.
	 * Eg: After onCreate
	 * @param view
	 * 			The view from which top coordinate is needed.
	 * @return top coordinate
	 */
	public int getYPosition(View view) {
		// Adds up the top offsets the same way as getXPosition, so before layout every offset is
		// still 0.
		if (view.getParent() == view.getRootView()) {
			return view.getTop();
		}
		return getYPosition((View) view.getParent()) + view.getTop();
	}
}
