/*
 * Callback that receives the index of the screen a ScrollLayout has just snapped to.
 */
package cn.welravia.widget;

/**
 * {@link ScrollLayout} 翻到另一屏时的回调
 */
public interface OnViewChangeListener {
	void OnViewChange(int viewId);
}
