/*
 * Home screen that shows an eight-menu grid and a recommend area, both fed by the MenuMgr
 * singleton. initData registers a menu observer, loads the eight menus, starts advertising, builds
 * the recommend layout 500 ms later and starts a version check. When MenuMgr reports a change, the
 * observer reloads the data at once and sets mMenuChange. The next onResume then pushes the new
 * lists into the layouts and clears the flag.
 */
package cn.welravia.wisdom.city;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.welravia.tools.Log;
import cn.welravia.wisdom.bo.AdvertisingBo;
import cn.welravia.wisdom.bo.VersionAutoCheckBo;
import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.entity.EightMenu;
import cn.welravia.wisdom.entity.SubMenuItemEntity;
import cn.welravia.wisdom.widget.EightMenuLayout;
import cn.welravia.wisdom.widget.RecommendLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <li>类型名称：首页activity</li>
 */
public class HomeActivity extends WisdomActivity {

	private final MenuMgr mMenuMgr = MenuMgr.getInstance();

	/**
	 * Set by MenuDataObserver and consumed by the next onResume, which redraws the layouts and
	 * resets it.
	 */
	private boolean mMenuChange = false;

	EightMenuLayout mEightMenuLayout;

	RecommendLayout mRecommendLayout;

	private AdvertisingBo mAdvertisingBo;

	private VersionAutoCheckBo autoUpdateCheckBo;

	/**
	 * Backing list for the eight menus; its contents are replaced in place, so the click
	 * listener's position lookup reads the latest items.
	 */
	private List<EightMenu> eightMenus = new ArrayList<EightMenu>();

	private View mTopFocus;

	/**
	 * 菜单变化的观察者，onDestroy时注销
	 */
	private final MenuDataObserver mMenuDataObserver = new MenuDataObserver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerSkinObserver();
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so the singleton stops calling back into this
		// activity.
		mMenuMgr.unregisterDataSetObserver(mMenuDataObserver);
		super.onDestroy();
	}

	/**
	 * 刷新首页数据
	 */
	private void refreshData() {
		// 刷新8个默认菜单
		refreshEightMenu();

		// 刷新大家都在用
		refreshRecommend();
	}

	/**
	 * 刷新8个默认菜单
	 */
	private void refreshEightMenu() {
		List<EightMenu> eights = mMenuMgr.getEightMenu(this);
		// The list is locked on itself and refilled rather than reassigned, so anyone holding this
		// reference sees the new items.
		synchronized (eightMenus) {
			eightMenus.clear();
			eightMenus.addAll(eights);
		}
	}

	/**
	 * 刷新推荐区域
	 */
	private void refreshRecommend() {
		List<SubMenuItemEntity> list = mMenuMgr.getRecommend(this);
		// Stays null until the delayed initRecommend runs, so an earlier refresh is skipped;
		// initRecommend reads the list itself.
		if (mRecommendLayout != null) {
			mRecommendLayout.refresh(list);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		Log.d("mMenuChange:" + mMenuChange);
		if (mMenuChange) {
			// 菜单有变化
			fillEightData();

			recommendDataChange();
			mMenuChange = Boolean.FALSE;
		}

		loadAdvertising();
		requestFocus();
	}

	public void requestFocus() {
		// A view must be focusable before requestFocus can give it focus, so both flags are set
		// first.
		mTopFocus.setFocusable(true);
		mTopFocus.setFocusableInTouchMode(true);
		mTopFocus.requestFocus();
	}

	/**
	 * 初始化推荐区域
	 */
	public void initRecommend() {
		List<SubMenuItemEntity> list = mMenuMgr.getRecommend(this);
		mRecommendLayout = new RecommendLayout(this, list);
	}

	/**
	 * 推荐区菜单变化
	 */
	public void recommendDataChange() {
		if (mRecommendLayout != null) {
			mRecommendLayout.notifyDataSetChanged();
		}
	}

	@Override
	protected void onSkin() {
		super.onSkin();
		if (mAdvertisingBo != null) {
			mAdvertisingBo.onSkin();
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_home;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void setCustomTitleTop() {
	}

	@Override
	protected void initComponents() {
		mTopFocus = findViewById(R.id.top_focus);

		if (mEightMenuLayout == null) {
			mEightMenuLayout = new EightMenuLayout(this);
		}
		mEightMenuLayout
				.setOnMenuItemClickListener(new EightMenuLayout.OnMenuItemClickListener() {

					@Override
					public void onItemClick(View v, int position) {
						// position indexes eightMenus, so the layout's order must match the list
						// given to it in fillEightData; the item id goes to CategoryTreeActivity
						// as the ITEM_ID extra.
						String itemId = eightMenus.get(position).getItemId();
						Intent intent = new Intent(HomeActivity.this,
								CategoryTreeActivity.class);
						intent.putExtra("ITEM_ID", itemId);
						HomeActivity.this.startActivity(intent);
					}
				});
	}

	@Override
	protected void initData() {
		mMenuMgr.registerDataSetObserver(mMenuDataObserver);
		// On the first call this runs before the delayed initRecommend, so the recommend refresh
		// inside it finds no layout and only the eight-menu list is loaded.
		refreshData();
		fillEightData();
		loadAdvertising();

		// 延时加载大家都在用
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				initRecommend();
			}
		}, 500);

		// 自动检测版本信息
		autoCheck();
	}

	/**
	 * 自动检测版本信息
	 */
	private void autoCheck() {
		if (autoUpdateCheckBo == null) {
			autoUpdateCheckBo = new VersionAutoCheckBo(mContext);
		}
		autoUpdateCheckBo.check();
	}

	public void fillEightData() {
		// Reloads from MenuMgr only when the list is empty; a non-empty list is pushed as it
		// stands, relying on refreshData having updated it.
		if (eightMenus == null || eightMenus.size() == 0) {
			refreshEightMenu();
		}

		if (mEightMenuLayout != null) {
			mEightMenuLayout.refreshData(eightMenus);
		}
	}

	private void loadAdvertising() {
		if (mAdvertisingBo == null) {
			mAdvertisingBo = new AdvertisingBo(mContext);
		}
		mAdvertisingBo.loadData();
	}

	class MenuDataObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			mMenuChange = Boolean.TRUE;
			// Data is reloaded here while the layouts are redrawn only in onResume; the
			// advertising success flag is cleared before the next onResume calls loadAdvertising.
			refreshData();
			if (mAdvertisingBo != null) {
				mAdvertisingBo.setLoadSuccess(Boolean.FALSE);
			}
			Log.d("HomeActivity observer execute success. ");
		}

	}

}
