/*
 * Shows the current city's favorite apps in a grid, with one extra empty entry at the end that
 * serves as the favorites management cell. Every onResume reloads mApp in place from
 * FavoriteService, using the city code from MenuMgr, and then refreshes the grid. Tapping the last
 * cell opens FavListActivity, and tapping any other cell launches that app. Long-pressing any
 * other cell offers a cancel action, which deletes the favorite from the service and from mApp.
 */
package cn.welravia.wisdom.city;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welravia.wisdom.adapter.FavoriteGridAdapter;
import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.entity.SubMenuItemEntity;
import cn.welravia.wisdom.sqlite.service.FavoriteService;
import cn.welravia.wisdom.utils.AppMgrUtils;
import cn.welravia.wisdom.utils.TopUtil;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends WisdomActivity{

	/* APP列表 */
	private List<SubMenuItemEntity> mApp = new ArrayList<SubMenuItemEntity>();
	/* APP列表视图 */
	private GridView mFavoriteGrid;
	/* favgriAdapter */
	private FavoriteGridAdapter mAdapter;
	private LinearLayout mTopBar;
	@Override
	protected void initComponents() {
		// 获得布局
		mFavoriteGrid = (GridView) findViewById(R.id.favorite_grid);
		
		// 创建长触效果
		mFavoriteGrid.setOnCreateContextMenuListener(this);
		// 添加点击事件
		mFavoriteGrid.setOnItemClickListener(new OnItemClickListener());

		mTopBar = (LinearLayout) findViewById(R.id.topbar);
		
		
	}

	/**
	 * The adapter is created once over the mApp object itself, so later refreshes only notify it;
	 * this works because mApp is cleared and refilled or trimmed, never reassigned.
	 */
	private void refreshFavGrid() {
		if (mAdapter == null) {
			mAdapter = new FavoriteGridAdapter(mContext, mApp);
			mFavoriteGrid.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshFavData();
	}

	

	/** 重载长触 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		if (mApp != null && mApp.size() > 0) {
			// The last position is the management cell, so it gets no menu; with two favorites
			// mApp holds three entries and only positions 0 and 1 offer cancel.
			if (info.position != mApp.size() - 1) {
				menu.setHeaderTitle(mApp.get(info.position).getItem_name());
				menu.add(0, 0, 0, getString(R.string.fav_cancel));
			}
		} else {
			super.onCreateContextMenu(menu, v, menuInfo);
		}

	}

	/** 长触菜单 事件 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// Id 0 is the only item added in onCreateContextMenu, the cancel-favorite action; any
		// other id returns false so normal menu handling continues.
		if (item.getItemId() == 0) {
			SubMenuItemEntity menu = mApp.get(info.position);
			if (menu != null) {
				FavoriteService favoriteService = FavoriteService
						.getInstance(mContext);
				favoriteService.removeFavorite(menu);
				mApp.remove(info.position);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				Toast.makeText(mContext,
						this.getString(R.string.fav_cancel_success),
						Toast.LENGTH_LONG).show();
				return true;
			}
		}
		return false;
	}

	/** 刷新收藏数据 */
	private void refreshFavData() {
		// 获取该用户偏好收藏列表
		FavoriteService favoriteService = FavoriteService.getInstance(mContext);
		mApp.clear();
		mApp.addAll(favoriteService.findByCityCode(MenuMgr.getInstance()
				.getCityCode(mContext)));
		// An empty entity is appended last so the grid shows one extra cell, which onItemClick and
		// onCreateContextMenu treat as the management entry.
		mApp.add(new SubMenuItemEntity());
		refreshFavGrid();
	}
	
	/** 进入收藏管理 */
	private class OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {

			if(mApp == null || mApp.size() <= 0){
				return;
			}
			// Converts the zero-based position to a count: with three favorites plus the trailing
			// entry mApp.size() is 4, so pos 3 gives 4 and opens management.
			int database_id = pos + 1;
			// 点击收藏管理

			if (database_id == mApp.size()) {
				
				Intent intent = new Intent();
				intent.setClass(FavoriteActivity.this,
						FavListActivity.class);
				startActivity(intent);

			} else if(pos >= 0 && pos < mApp.size()){
				// 各应用调用
				AppMgrUtils.launchAPP(mContext, mApp.get(pos));
			}
		}
	}
	
	@Override
	protected int getMainContentViewId() {
		return R.layout.act_favorite;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void setCustomTitleTop() {
		TopUtil.updateTitle(this, R.id.top_title, getString(R.string.user_center_favorite));
	}

	@Override
	protected void initData() {
		// The top bar stays only when the caller passes k_show_top_bar as true; this relies on
		// initComponents having already found mTopBar.
		boolean isShow=getIntent().getBooleanExtra("k_show_top_bar", false);
		if(!isShow){
			mTopBar.setVisibility(View.GONE);
			
		}
		
	}
	
}
