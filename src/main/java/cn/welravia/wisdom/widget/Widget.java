/*
 * Base for layout-built views: stores the context and its LayoutInflater for subclasses, which
 * return their root view from getBasicView.
 */
package cn.welravia.wisdom.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class Widget {

	protected LayoutInflater mInflater;
	protected Context mContext;

	public Widget(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public abstract View getBasicView();
}
