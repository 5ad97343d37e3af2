/*
 * Base Activity that fixes the setup order for its subclasses and reapplies skins lazily. onCreate
 * removes the title bar, sets the layout from getMainContentViewId, then calls initComponents,
 * initData and setCustomTitleTop in that order. After registerSkinObserver, a change reported by
 * SkinManager only sets a flag, and the next onResume calls onSkin, whose base version clears it.
 */
package cn.welravia.base;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.Window;

import cn.welravia.skin.SkinManager;

/**
 * 
 * 类作用:Activity基类
 *
 */
public abstract class BaseActivity extends Activity{

 
	protected Activity mContext;
	/**
	 * Starts true so the first onResume applies the skin once.
	 */
	private boolean mSkinChange = true;
	private DataSetObserver mSkinObserver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getMainContentViewId());  
		mContext = this;
		initComponents();
		initData();
		setCustomTitleTop();
	}
	
	/**
	 * 
	 * 【功能】 设置自定义标题
	 */
	protected abstract void setCustomTitleTop();
	
	protected abstract void initComponents();
	
	protected abstract void initData();
	
	/**
	 * 
	 * 【功能】获取内容
	 */
	protected abstract int getMainContentViewId();
	
	/**
	 * 获取资源类
	 */
	protected abstract Class<?> getResouceClass();
	
	@Override
	protected void onResume() {
		super.onResume();
		if(mSkinChange) onSkin();
	}
	
	@Override
	protected void onDestroy() {
		if (mSkinObserver != null) {
			unregisterSkinObserver(mSkinObserver);
			mSkinObserver = null;
		}
		super.onDestroy();
	}
	
	/**
	 * 换肤
	 */
	protected void onSkin() {
		// Overrides must call super, or the flag stays set and onSkin runs on every resume.
		mSkinChange = false;
	}
	
	protected void registerSkinObserver () {
		// Drops any earlier observer first, so repeated calls leave only one registered with
		// SkinManager.
		if (mSkinObserver != null) {
			unregisterSkinObserver(mSkinObserver);
			mSkinObserver = null;
		}
		mSkinObserver = new SkinChangeObserver();
		SkinManager.registerObserver(mSkinObserver);
	}
	
	protected void unregisterSkinObserver (DataSetObserver observer) {
		SkinManager.unregisterDataSetObserver(observer);
	}
	
	class SkinChangeObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			mSkinChange = true;
		}
	}
}
