/*
 * Callback for an edit tap that also passes the item's position.
 */
package cn.welravia.wisdom.city.home.widget.interfaces;

import android.view.View;

/**
 * 编辑小部件监听接口
 *
 */
public interface OnEditClickListener {
	public void onClick(View view, int position);
}
