/*
 * GridView that, in edit mode, handles every touch itself instead of scrolling or clicking. A down
 * records the cell under the finger, and each move onto another cell calls the adapter's
 * reorderItems so the item follows the finger. On release, a drag fires OnDropListener, while a
 * tap that never moved fires OnDeleteListener if it lands on that cell's visible delete_view.
 * Outside edit mode, touches go to normal GridView handling.
 */
package cn.welravia.wisdom.city.simico.activity.service.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import cn.welravia.wisdom.city.R;

/**
 * 可编辑的网格：编辑模式下拖动单元格重排（松手时 OnDropListener），点单元格的删除角标（R.id.delete_view）时 OnDeleteListener
 */
public class DynamicGridView extends GridView {

	public interface OnDropListener {
		void onActionDrop();
	}

	public interface OnDeleteListener {
		void onDeleteClick(View v, int pos);
	}

	private boolean mEditMode;
	private OnDropListener mDropListener;
	private OnDeleteListener mDeleteListener;
	/**
	 * The adapter position of the item under the finger, or INVALID_POSITION when no gesture is
	 * active.
	 */
	private int mDragPosition = INVALID_POSITION;
	/**
	 * Set once any reorder has happened; on release it decides between a drop and a delete tap.
	 */
	private boolean mMoved;

	public DynamicGridView(Context context) {
		super(context);
	}

	public DynamicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnDropListener(OnDropListener l) {
		mDropListener = l;
	}

	public void setOnDeleteListener(OnDeleteListener l) {
		mDeleteListener = l;
	}

	public void startEditMode() {
		mEditMode = true;
	}

	public void stopEditMode() {
		mEditMode = false;
		// Clearing the drag position discards any gesture in progress.
		mDragPosition = INVALID_POSITION;
	}

	public boolean isEditMode() {
		return mEditMode;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mEditMode) {
			return super.onTouchEvent(ev);
		}
		int x = (int) ev.getX(), y = (int) ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// This is INVALID_POSITION when pressing between cells, and the later steps then do
			// nothing.
			mDragPosition = pointToPosition(x, y);
			mMoved = false;
			return true;
		case MotionEvent.ACTION_MOVE: {
			int pos = pointToPosition(x, y);
			// Reordering needs a BaseDynamicGridAdapter; with any other adapter, moves are
			// consumed without effect. The item moves one step at a time to the cell now under the
			// finger, so a long drag becomes a chain of single moves.
			if (mDragPosition != INVALID_POSITION && pos != INVALID_POSITION && pos != mDragPosition
					&& getAdapter() instanceof BaseDynamicGridAdapter) {
				((BaseDynamicGridAdapter) getAdapter()).reorderItems(mDragPosition, pos);
				mDragPosition = pos;
				mMoved = true;
			}
			return true;
		}
		case MotionEvent.ACTION_UP:
			if (mMoved) {
				if (mDropListener != null) {
					mDropListener.onActionDrop();
				}
			} else if (mDragPosition != INVALID_POSITION && mDeleteListener != null) {
				// getChildAt takes an index among the visible children, so the adapter position is
				// shifted by the first visible position. The result is null if the cell has
				// scrolled out of view.
				View cell = getChildAt(mDragPosition - getFirstVisiblePosition());
				View delete = cell == null ? null : cell.findViewById(R.id.delete_view);
				if (delete != null && delete.getVisibility() == View.VISIBLE) {
					Rect r = new Rect();
					delete.getHitRect(r);
					// getHitRect is relative to the cell, so it is offset by the cell's position
					// before comparing it with the touch point in grid coordinates.
					r.offset(cell.getLeft(), cell.getTop());
					if (r.contains(x, y)) {
						mDeleteListener.onDeleteClick(delete, mDragPosition);
					}
				}
			}
			mDragPosition = INVALID_POSITION;
			return true;
		default:
			// Cancel and other actions end the gesture without firing either listener.
			mDragPosition = INVALID_POSITION;
			return true;
		}
	}
}
