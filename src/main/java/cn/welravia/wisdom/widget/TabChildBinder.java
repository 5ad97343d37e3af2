/*
 * Supplies one tab's header and content views and the layout params for each.
 */
package cn.welravia.wisdom.widget;

import android.view.View;
import android.view.ViewGroup;

public interface TabChildBinder {

	public View getTab();

	public View getTabContent();

	public ViewGroup.LayoutParams getTabContentLayoutParams();

	public ViewGroup.LayoutParams getTabLayoutParams();
}
