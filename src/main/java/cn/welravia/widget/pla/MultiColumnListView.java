/*
 * A GridView that always lays out its items in two columns, whichever constructor is used.
 */
package cn.welravia.widget.pla;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 多列（瀑布流）照片墙：两列排列的列表。
 */
public class MultiColumnListView extends GridView {

	public MultiColumnListView(Context context) {
		this(context, null);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Runs after super, so any column count set in XML attributes is replaced by 2.
		setNumColumns(2);
	}
}
