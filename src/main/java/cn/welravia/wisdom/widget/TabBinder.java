/*
 * Receives tab headers and their content views; addChild adds one TabChildBinder's pair at once.
 */
package cn.welravia.wisdom.widget;

import android.view.View;
import android.view.ViewGroup;

public interface TabBinder {
	public void addTab(View child, ViewGroup.LayoutParams params);
	public void addTabContent(View child, ViewGroup.LayoutParams params);
	public void addChild(TabChildBinder child);

}
