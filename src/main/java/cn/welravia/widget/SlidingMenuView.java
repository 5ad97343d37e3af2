/*
 * Two-screen ViewGroup: a left menu 80% of the width and a full-width center view placed right
 * after it. Which part is visible depends on the horizontal scroll offset: 0 for the menu, the
 * menu width for the center. A drag moves the offset directly, clamped between those two values. A
 * release or the show methods animate to one screen through a Scroller that computeScroll
 * advances. setLeftView and setCenterView must be followed by initView, which adds the views as
 * children.
 */
package cn.welravia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单：左侧菜单与中间内容两屏，横向拖动或调用方法在两屏间滑动。
 */
public class SlidingMenuView extends ViewGroup {

	/** 显示左侧菜单 */
	public static final int SHOW_LEFT = 0;
	/** 显示中间内容 */
	public static final int SHOW_CENTER = 1;

	/** 左侧菜单占宽度的比例 */
	private static final float LEFT_RATIO = 0.8f;

	private View mLeftView;
	private View mCenterView;
	/**
	 * mStartScreen is the screen set by setShowMenu and used by getIsOpen and scrollToStart;
	 * mCurScreen is the screen shown or being animated to.
	 */
	private int mStartScreen = SHOW_CENTER;
	private int mCurScreen = SHOW_CENTER;
	private Scroller mScroller;
	private int mTouchSlop;
	private float mDownX;
	private float mLastX;
	private boolean mDragging;
	/**
	 * Child pagers turn this off while they own a drag, so this view stops taking over moves.
	 */
	private boolean mInterceptEnabled = true;

	public SlidingMenuView(Context context) {
		this(context, null);
	}

	public SlidingMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** 初始显示的一屏：{@link #SHOW_LEFT} 或 {@link #SHOW_CENTER} */
	public void setShowMenu(int screen) {
		mStartScreen = screen;
		mCurScreen = screen;
	}

	public void setLeftView(View leftView) {
		mLeftView = leftView;
	}

	public void setCenterView(View centerView) {
		mCenterView = centerView;
	}

	/** 设置好左侧与中间视图后调用，把两屏加入本控件 */
	public void initView() {
		// Calling initView again replaces the children, so views set later take effect.
		removeAllViews();
		if (mLeftView != null) {
			addView(mLeftView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		if (mCenterView != null) {
			addView(mCenterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		requestLayout();
	}

	/** 子控件正在自己处理横向滑动时关闭拦截 */
	public void setInterceptEnabled(boolean enabled) {
		mInterceptEnabled = enabled;
	}

	/** 是否停在初始的一屏 */
	public boolean getIsOpen() {
		return mCurScreen == mStartScreen;
	}

	/** 当前（或正滑向）的一屏 */
	protected int getCurScreen() {
		return mCurScreen;
	}

	/** 在左侧菜单与中间内容之间切换 */
	public void showOrHideView() {
		snapTo(mCurScreen == SHOW_CENTER ? SHOW_LEFT : SHOW_CENTER);
	}

	public void scrollToCenter() {
		snapTo(SHOW_CENTER);
	}

	/** 回到初始的一屏 */
	public void scrollToStart() {
		snapTo(mStartScreen);
	}

	private int leftWidth() {
		return (int) (getWidth() * LEFT_RATIO);
	}

	private int scrollXOf(int screen) {
		// For example, a width of 1000 gives an 800-wide menu, and the center screen sits at
		// offset 800.
		return screen == SHOW_LEFT ? 0 : leftWidth();
	}

	private void snapTo(int screen) {
		// The screen changes at once, before the animation ends, so getCurScreen reports the
		// target screen.
		mCurScreen = screen;
		int dx = scrollXOf(screen) - getScrollX();
		// One millisecond per pixel, capped at 400ms.
		mScroller.startScroll(getScrollX(), 0, dx, 0, Math.min(400, Math.abs(dx)));
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Both children are forced to the full height; their widths are 80% and 100% of the
		// container.
		int hSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (mLeftView != null) {
			mLeftView.measure(MeasureSpec.makeMeasureSpec((int) (width * LEFT_RATIO), MeasureSpec.EXACTLY), hSpec);
		}
		if (mCenterView != null) {
			mCenterView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), hSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The menu spans x 0..left and the center runs from left to left plus the full width, so
		// the content is 1.8 widths wide.
		int left = (int) ((r - l) * LEFT_RATIO);
		if (mLeftView != null) {
			mLeftView.layout(0, 0, left, b - t);
		}
		if (mCenterView != null) {
			mCenterView.layout(left, 0, left + (r - l), b - t);
		}
		// After a relayout, such as a size change, the current screen's offset is applied again
		// unless a snap is running.
		if (mScroller.isFinished()) {
			scrollTo(scrollXOf(mCurScreen), 0);
		}
	}

	/** 是否把这次横向拖动留给子控件 */
	protected boolean childHandlesDrag(MotionEvent ev, float dx) {
		// The base class never yields a drag; subclasses override this.
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			// A touch during an animation takes the gesture at once.
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			// Dragging starts only with interception enabled, a horizontal move beyond the slop
			// from the down point, and no child claiming the drag.
			if (mInterceptEnabled && Math.abs(dx) > mTouchSlop && !childHandlesDrag(ev, dx)) {
				mDragging = true;
				// Resetting mLastX here keeps the first move from jumping by the slop distance.
				mLastX = ev.getX();
			}
			break;
		default:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			int x = getScrollX() + (int) (mLastX - ev.getX());
			// Clamped between the menu screen (0) and the center screen (the menu width).
			scrollTo(Math.max(0, Math.min(leftWidth(), x)), 0);
			mLastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			// The release snaps by position only. An offset below half the menu width shows the
			// menu: with an 800px menu, offset 350 goes to the menu and 450 to the center.
			snapTo(getScrollX() < leftWidth() / 2 ? SHOW_LEFT : SHOW_CENTER);
			return true;
		default:
			return true;
		}
	}
}
