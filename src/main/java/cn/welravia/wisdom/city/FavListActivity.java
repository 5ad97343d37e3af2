/*
 * Shows a list of apps under two tabs: a ranking of common apps fetched through RankTask, and the
 * recent apps kept by HistoryRecordService. Each tab click restyles both buttons, shows the
 * progress bar and refills the shared mFavAppList, then posts MSG_REFRESH_LISTVIEW to mHandler,
 * which rebuilds the list view's adapter. initData clicks the first tab, so the ranking loads
 * first, and tapping a row launches that entry through AppMgrUtils.
 */
package cn.welravia.wisdom.city;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.welravia.http.HttpCallBack;
import cn.welravia.skin.SkinManager;
import cn.welravia.wisdom.adapter.FavoriteListAdapter;
import cn.welravia.wisdom.entity.SubMenuItemEntity;
import cn.welravia.wisdom.resp.RankResp;
import cn.welravia.wisdom.sqlite.service.HistoryRecordService;
import cn.welravia.wisdom.task.RankTask;
import cn.welravia.wisdom.utils.AppMgrUtils;
import cn.welravia.wisdom.utils.TopUtil;

import java.util.ArrayList;
import java.util.List;

/**调用方法
  Intent intent = new Intent(mContext, FavListActivity.class);
  startActivity(intent);

 */
//扩展 WisdomActivity 
public class FavListActivity extends WisdomActivity {

	/**
	 * The only message mHandler acts on; it triggers refreshView.
	 */
	private static final int MSG_REFRESH_LISTVIEW = 1001;
	private ListView mListView;
	private FavoriteListAdapter mAdapter;
	private Button mTabOneBtn;
	private Button mTabTwoBtn;
	/**
	 * 应用列表
	 * */
	private List<SubMenuItemEntity> mFavAppList = new ArrayList<SubMenuItemEntity>();

	@Override
	protected void initComponents() {
		mListView = (ListView) findViewById(R.id.listview_index);
		mListView.setOnItemClickListener(new OnItemClickListener());
		mListView.setOnCreateContextMenuListener(this);
		mTabOneBtn = (Button) findViewById(R.id.tab_one);
		mTabOneBtn.setOnClickListener(new OnClickListener());
		mTabTwoBtn = (Button) findViewById(R.id.tab_two);
		mTabTwoBtn.setOnClickListener(new OnClickListener());
	}

	@Override
	protected void onSkin() {
		// The first tab gets the selected skin drawable and the second the normal one, matching
		// the first tab being the default.
		super.onSkin();
		Drawable TabOneNormal = SkinManager.getDrawable(mContext,
				R.drawable.tab_2_selected);
		this.mTabOneBtn.setBackgroundDrawable(TabOneNormal);

		Drawable TabTwoSelected = SkinManager.getDrawable(mContext,
				R.drawable.tab_2_normal);
		this.mTabTwoBtn.setBackgroundDrawable(TabTwoSelected);
	}

	private class OnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			showProgressBar();
			Drawable TabOneNormal = SkinManager.getDrawable(mContext,
					R.drawable.tab_2_normal);
			Drawable TabOneSelected = SkinManager.getDrawable(mContext,
					R.drawable.tab_2_selected);
			// Both tabs share this listener and are told apart by view id; the chosen button gets
			// the selected drawable and black text, the other gets the normal drawable and white
			// text.
			switch (v.getId()) {
			case R.id.tab_one:// 常用
				mTabOneBtn.setBackgroundDrawable(TabOneSelected);
				mTabOneBtn.setTextColor(Color.BLACK);
				mTabTwoBtn.setBackgroundDrawable(TabOneNormal);
				mTabTwoBtn.setTextColor(Color.WHITE);
				mTabOneBtn.bringToFront();
				// 常用-获取数据
				RankTask rankTask = new RankTask(new GetRankAppsCall(),
						mContext);
				// The progress bar shown above is hidden in GetRankAppsCall, not here.
				rankTask.execute();
				break;

			case R.id.tab_two:// 最近
				mTabOneBtn.setBackgroundDrawable(TabOneNormal);
				mTabOneBtn.setTextColor(Color.WHITE);
				mTabTwoBtn.setBackgroundDrawable(TabOneSelected);
				mTabTwoBtn.setTextColor(Color.BLACK);
				mTabTwoBtn.bringToFront();
				// 最近使用--获取数据
				if (mFavAppList != null) {
					mFavAppList.clear();
					// History is read within the click, so the progress bar is hidden before the
					// click returns.
					mFavAppList.addAll(getHistoryRecord());
				}
				mHandler.sendEmptyMessage(MSG_REFRESH_LISTVIEW);
				hideProgressBar();
				break;
			default:
				break;
			}

		}
	}

	/**
	 * 常用一览
	 */
	private class GetRankAppsCall implements HttpCallBack<RankResp> {

		@Override
		public void call(RankResp response) {
			// The progress bar is hidden for any response; a failed one leaves the previous list
			// and adapter as they were.
			hideProgressBar();
			if (response.isSuccess()) {
				if (mFavAppList != null) {
					mFavAppList.clear();
					mFavAppList.addAll(response.getList());
					mHandler.sendEmptyMessage(MSG_REFRESH_LISTVIEW);
				}
			}
		}
	}

	/**
	 * listview的item的点击事件
	 * 
	 */
	private class OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The position indexes mFavAppList, the same list the current adapter was built over.
			AppMgrUtils.launchAPP(mContext, mFavAppList.get(position));
		}
	}

	/**
	 * handler刷新
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
            switch (msg.what){
            case MSG_REFRESH_LISTVIEW:// 刷新ListView
				refreshView();
            	break;
            default:
            	break;
            }
        }

    };
    
    /**
     * Builds a new adapter on each refresh instead of notifying the old one.
     */
    private void refreshView() {
		mAdapter = new FavoriteListAdapter(mContext,mFavAppList);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * 进入查询历史管理器
	 */
	private List<SubMenuItemEntity> getHistoryRecord() {
		HistoryRecordService hisservice = HistoryRecordService.getInstance(mContext);
		return hisservice.findAll();
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_favorite_recent_used;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void setCustomTitleTop() {
		TopUtil.updateTitle(this, R.id.top_title, R.string.fav_recent);
	}

	@Override
	protected void initData() {
		// Simulates a tap on the first tab so the ranking tab's style and data load on start.
		mTabOneBtn.performClick();
	}


}
