// Stand-in for com.devsmart.android.ui.HorizontalListView (an outside widget that no registry
// serves), written from the app's callers; see shared/BUILD.md "Outside libraries: why
// stand-ins".
package com.devsmart.android.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays out all of its adapter's views in one row, left to right, each as high as the list, and
 * scrolls sideways when dragged. A click on an item is reported through the OnItemClickListener
 * with this list as the parent, unless the list is disabled.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private boolean mDataChanged;
	private float mLastX;
	private boolean mDragging;
	private final int mTouchSlop;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	private final OnClickListener mChildClickListener = new OnClickListener() {
		public void onClick(View child) {
			int position = indexOfChild(child);
			if (isEnabled() && position >= 0) {
				performItemClick(child, position, mAdapter.getItemId(position));
			}
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * The views of a previous adapter are dropped, not offered to the new one for reuse.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		removeAllViewsInLayout();
		scrollTo(0, 0);
		mDataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * Nothing is shown as selected; the row is scrolled so that the item starts at the left edge.
	 */
	@Override
	public void setSelection(int position) {
		View child = getChildAt(position);
		if (child != null) {
			scrollTo(clampScroll(child.getLeft() - getPaddingLeft()), 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		fillIfChanged();
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int childHeightSpec = (heightMode == MeasureSpec.EXACTLY)
				? MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(heightMeasureSpec)
						- getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int width = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = child.getLayoutParams();
			int childWidthSpec = (params.width >= 0)
					? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthSpec, childHeightSpec);
			width += child.getMeasuredWidth();
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(
				resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int height = bottom - top - getPaddingTop() - getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getMeasuredHeight() != height) {
				// A list that is not exactly sized gives each item its own height first; every
				// item is then made as high as the list.
				child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
			}
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		scrollTo(clampScroll(getScrollX()), 0);
	}

	/**
	 * After a new adapter or a data change, asks the adapter for every item again, offering each
	 * position the view it had before.
	 */
	private void fillIfChanged() {
		if (!mDataChanged) {
			return;
		}
		mDataChanged = false;
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		removeAllViewsInLayout();
		if (mAdapter == null) {
			return;
		}
		// Every item gets a view at once, unlike the library's list, which makes views only for
		// the items on screen.
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View child = mAdapter.getView(i, (i < old.length) ? old[i] : null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = generateDefaultLayoutParams();
			}
			child.setOnClickListener(mChildClickListener);
			addViewInLayout(child, -1, params, true);
		}
	}

	/** The scroll offset kept between 0 and the part of the row that does not fit. */
	private int clampScroll(int scrollX) {
		int contentWidth = getPaddingLeft() + getPaddingRight();
		for (int i = 0; i < getChildCount(); i++) {
			contentWidth += getChildAt(i).getMeasuredWidth();
		}
		return Math.max(0, Math.min(scrollX, contentWidth - getWidth()));
	}

	/**
	 * Takes the gesture from the items once it has moved sideways further than the touch slop,
	 * so a drag scrolls and a tap stays a click on the item.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - mLastX) > mTouchSlop) {
				mDragging = true;
				mLastX = event.getX();
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		default:
			break;
		}
		return mDragging;
	}

	/**
	 * A drag moves the row only as far as the finger. There is no fling, unlike the library's
	 * list, which keeps scrolling after a fast swipe.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			scrollTo(clampScroll(getScrollX() + (int) (mLastX - event.getX())), 0);
			mLastX = event.getX();
			return true;
		default:
			mDragging = false;
			return true;
		}
	}
}
