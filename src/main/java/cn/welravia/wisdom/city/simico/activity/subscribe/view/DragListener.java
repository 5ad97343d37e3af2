package cn.welravia.wisdom.city.simico.activity.subscribe.view;

import android.view.View;

/**
 * 拖动事件监听器
 */
public interface DragListener {

	/**
	 * 拖动停止后回调操作
	 * @param itemView 跟随移动的view
	 * @param selectedView 当前位置的view
	 */
	boolean onDrag(int position, View itemView, View selectedView);

}
