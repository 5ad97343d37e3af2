/*
 * Base for a tab that supplies its own header and content views through createTab and
 * createTabContent, for TabLayout to place.
 */
package cn.welravia.wisdom.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("deprecation")
public abstract class TabWidget extends Widget implements TabChildBinder {

	protected ViewGroup.MarginLayoutParams mTabLayoutParams = new ViewGroup.MarginLayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
	protected ViewGroup.MarginLayoutParams mTabContentLayoutParams = new ViewGroup.MarginLayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);

	protected View mTab;
	protected View mTabContent;

	public TabWidget(Context context) {
		super(context);
		// Both factories run inside this constructor, before any subclass field is initialized, so
		// they may use only mContext and mInflater, which Widget sets.
		mTab = createTab();
		mTabContent = createTabContent();
	}

	/**
	 * Searches only the content view, not the header.
	 */
	protected View findViewById(int id) {
		return mTabContent.findViewById(id);
	}

	@Override
	public View getTab() {
		return mTab;
	}

	@Override
	public View getTabContent() {
		return mTabContent;
	}

	@Override
	public ViewGroup.LayoutParams getTabContentLayoutParams() {
		return mTabLayoutParams;
	}

	@Override
	public ViewGroup.LayoutParams getTabLayoutParams() {
		return mTabContentLayoutParams;
	}

	protected abstract View createTab();

	protected abstract View createTabContent();

	@Override
	public View getBasicView() {
		// A tab has no standalone root; TabLayout uses its header and content views instead.
		return null;
	}

}
