package cn.welravia.wisdom.city.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * 首页一级菜单页顶部的小部件：构造时载入 setContentView 给出的布局，refresh 载入数据
 */
public abstract class BaseHomeWidget extends LinearLayout {

	protected Context mContext;

	public BaseHomeWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseHomeWidget(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(setContentView(), this, true);
	}

	/** 小部件的布局 */
	public abstract int setContentView();

	/** 载入数据 */
	public abstract void refresh();
}
