/*
 * Lays out every adapter item side by side in one row and scrolls the row sideways. fillChildren
 * keeps one child per adapter position, with child i being item i, and runs again in onMeasure
 * whenever mDataChanged is set. onLayout places the children left to right and derives mMaxX, the
 * furthest scroll, which scrollTo enforces for drags, flings and layout alike. Touches go first to
 * the children, then to a GestureDetector that drags, flings through the Scroller, or turns a tap
 * into performItemClick.
 */
package alsadex.light.crown.photoeffect.customlibs;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * One row of the adapter's item views, scrolled sideways by drag or fling. The view's own scrollX
 * is the scroll offset, and a single tap reports the item under it to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    public ListAdapter mAdapter;
    /**
     * Starts as true so that the first measure pass builds the children.
     */
    public boolean mDataChanged = true;
    /**
     * Largest scrollX: the content width beyond the view's own width, never below 0.
     */
    public int mMaxX;
    public Scroller mScroller;
    public GestureDetector mGesture;

    public DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling. Returning true lets the detector receive the
                // rest of the gesture.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so a finger moving left gives a
                // positive value and scrolls toward later items.
                scrollTo(getScrollX() + (int) distanceX, 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a leftward swipe has a negative velocityX but
                // must raise scrollX. The fling stays within 0..mMaxX.
                mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding scrollX turns the touch point into child coordinates. y needs no change,
                // since scrollY is held at 0.
                int x = (int) e.getX() + getScrollX();
                int y = (int) e.getY();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                        // The child index is passed as the position. It matches the adapter
                        // position because fillChildren places item i at index i.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // Views of the old adapter must not be handed to the new one for reuse.
        removeAllViewsInLayout();
        // A new adapter starts at its first item, and onChanged marks the data dirty and requests
        // a layout.
        scrollTo(0, 0);
        mDataObserver.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Asks the adapter again for every item, offering the child at the same position for reuse.
     */
    public void fillChildren() {
        int count = mAdapter == null ? 0 : Math.max(0, mAdapter.getCount());
        for (int i = 0; i < count; i++) {
            View old = getChildAt(i);
            View child = mAdapter.getView(i, old, this);
            // The adapter returned a different view from the one offered, so the new view replaces
            // the old one at the same index.
            if (child != old) {
                if (old != null) {
                    removeViewInLayout(old);
                }
                LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, i, params != null ? params : generateDefaultLayoutParams(), true);
            }
        }
        // Children past the new count, left over from a longer list, are removed.
        if (getChildCount() > count) {
            removeViewsInLayout(count, getChildCount() - count);
        }
        mDataChanged = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            fillChildren();
        }
        int maxHeight = 0;
        // The row sets no width limit, so each child takes its own width.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            child.measure(getChildMeasureSpec(widthSpec, 0, params.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The width comes from the parent's spec. The height is the tallest child plus the
        // vertical padding, resolved against the spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.max(getSuggestedMinimumHeight(), maxHeight + getPaddingTop() + getPaddingBottom()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Example: five 100px children, no padding and a 300px wide view give a final x of 500, so
        // mMaxX is 200.
        mMaxX = Math.max(0, x + getPaddingRight() - (right - left));
        // Clamps the current scroll again in case the content became narrower.
        scrollTo(getScrollX(), 0);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Keeps the row between its first and its last item.
        super.scrollTo(Math.max(0, Math.min(x, mMaxX)), 0);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame moves to the Scroller's position and asks for another frame until the
            // fling ends.
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first. The result is true if either they or the gesture detector
        // handled it.
        boolean handled = super.dispatchTouchEvent(ev);
        return mGesture.onTouchEvent(ev) || handled;
    }
}
