/*
 * Layout parameters that add a row and column position to the standard width and height, so a
 * grid-style container can place each child.
 */
package cn.welravia.wisdom.city.simico.activity.subscribe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 类似GridView拥有行号和列号
 */
public class GridFlowLayoutParams extends ViewGroup.LayoutParams {

	public int rowIndex;
	public int columnIndex;

	public GridFlowLayoutParams(int width, int height) {
		super(width, height);
	}

	public GridFlowLayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
