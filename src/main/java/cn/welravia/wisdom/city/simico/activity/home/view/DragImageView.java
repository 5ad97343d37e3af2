/*
 * An image view that the user can drag inside its parent, while a tap that never moved past the
 * touch slop still counts as a click. A touch listener remembers raw screen coordinates between
 * events, shifts the view's frame by each step's offset and keeps it from crossing the parent's
 * edges. It also sets the moving flag, which performClick reads so that a drag does not also fire
 * a click.
 */
package cn.welravia.wisdom.city.simico.activity.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class DragImageView extends ImageView {
	private int lastX;
	private int lastY;
	/**
	 * Reset on each ACTION_DOWN and set once a move passes the slop; it stays true until the next
	 * down, so the click at finger-up is dropped.
	 */
	private boolean moving = false;

	public DragImageView(Context context) {
		super(context);
		init();
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	void init() {
		this.setClickable(true);

		this.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 获取到父视图
				ViewParent parent = DragImageView.this.getParent();
				if (parent != null && parent instanceof ViewGroup) { //父视图须为 ViewGroup 才可拖动
					switch(event.getAction()){
						case MotionEvent.ACTION_DOWN:
							moving = false;  //判断是否是拖动操作
							lastX = (int) event.getRawX();//获取触摸事件触摸位置的原始X坐标
							lastY = (int) event.getRawY();
							break;
						case MotionEvent.ACTION_MOVE:
//计算拖动的偏移量
							int dx = (int) event.getRawX() - lastX;
							int dy = (int) event.getRawY() - lastY;
							int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
							// Moves smaller than the system touch slop on both axes are ignored
							// until dragging has started; for example, with a slop of 8, dx 5 and
							// dy -3 return without moving anything.
							if (Math.abs(dx) < slop && Math.abs(dy) < slop && !moving) {
								return false;
							}
							moving =true;
//限制可拖动View的拖动范围
							if (DragImageView.this.getLeft() <= 0 && dx < 0) dx = 0;
							if (DragImageView.this.getRight() >= ((ViewGroup) DragImageView.this.getParent()).getWidth() && dx > 0) dx = 0;
							if (DragImageView.this.getTop() <= 0 && dy < 0) dy = 0;

							if (DragImageView.this.getBottom() > ((ViewGroup) DragImageView.this.getParent()).getHeight() && dy > 0) dy = 0;
//setFrame通过传递的四个位置坐标设置View的位置
							DragImageView.this.setFrame(
									DragImageView.this.getLeft() + dx,
									DragImageView.this.getTop() + dy,
									DragImageView.this.getRight() + dx,
									DragImageView.this.getBottom() + dy);
//更新触摸位置坐标变量的数据
							lastX = (int) event.getRawX();
							lastY = (int) event.getRawY();
							break;
						case MotionEvent.ACTION_UP:
							break;
						default:
							return false;
					} } else { System.out.println("no parent"); return true; } return false;
			}
		});
	}

	@Override
	public boolean performClick() {
		if (!moving) {
			return super.performClick();
		}
		return false;
	}
}
