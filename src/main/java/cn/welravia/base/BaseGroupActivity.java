/*
 * ActivityGroup counterpart of BaseActivity without a skin observer: onCreate removes the title,
 * sets the layout, then runs initComponents, the skin hook and initData in that order.
 */
package cn.welravia.base;

import android.app.Activity;
import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.Window;

/**
 * 
 * 类作用:Activity组基类
 *
 */
public abstract class BaseGroupActivity extends ActivityGroup{

 
	protected Activity mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getMainContentViewId());  
		mContext = this;
		initComponents();
		skin();
		initData();
	}
	
	/**
	 * 加载数据
	 */
	protected abstract void initData();
	
	/**
	 * 
	 * 初始化控件
	 *
	 */
	protected abstract void initComponents();

	
	/**
	 * 
	 * 【功能】获取内容
	 */
	protected abstract int getMainContentViewId();
	
	/**
	 * Does nothing by default; it runs after the views are found but before data loads, so
	 * overrides can style those views.
	 */
	protected void skin(){};
	
	/**
	 * 获取资源类
	 */
	protected abstract Class<?> getResouceClass();
 
}
