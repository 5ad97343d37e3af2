/*
 * Auto-complete field whose two constructors both lower the threshold to 1, so suggestions appear
 * from the first typed character instead of the default two.
 */
package cn.welravia.road.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * 地图搜索输入框：输入一个字即开始提示。
 */
public class AdvancedAutoCompleteTextView extends AutoCompleteTextView {

	public AdvancedAutoCompleteTextView(Context context) {
		super(context);
		setThreshold(1);
	}

	public AdvancedAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setThreshold(1);
	}
}
