/*
 * Lists the scenic spots of one star rank and opens a spot's detail page on tap. initData reads
 * the rank from the intent (default 4), puts it into the title, and request asks TourismBo for the
 * spots while a progress bar shows. StarRankCallBack copies a non-empty successful result into
 * mActionList and binds it through initActions. A tap takes the item from the adapter, starts
 * ScenicSpotTourismActivity and records a content hit.
 */
package cn.welravia.external.tourism.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.welravia.external.tourism.BaseTourismActivity;
import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.adapter.TourismListAdapter;
import cn.welravia.external.tourism.bo.TourismBo;
import cn.welravia.external.tourism.datamgr.ModuleStaticsMgr;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.tools.CommonUtils;

import com.welravia.surfingscene.entity.ActionEntity;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 星级景点浏览页
 * 
 */
public class StarRankTourismActivity extends BaseTourismActivity {

	private ListView mListView;
	private TourismListAdapter mTourismAdapter;
	/**
	 * One list instance is kept for the activity's lifetime and only cleared and refilled, so the
	 * adapter can keep holding it.
	 */
	private List<ActionEntity> mActionList = new ArrayList<ActionEntity>(1);

	private int mStarRank; // 星级

	@Override
	protected void initComponents() {
		mListView = (ListView) findViewById(R.id.tourism_starrank_listview);
		mListView.setDividerHeight(1);
		mListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int i, long arg3) {

						// 景点详情跳转
						ActionEntity entity = (ActionEntity) adapterView
								.getAdapter().getItem(i);
						Intent intent = new Intent();
						intent.setClass(mActivity,
								ScenicSpotTourismActivity.class);
						intent.putExtra("k_action", entity);
						// This page always passes scene type 0.
						intent.putExtra("k_scence_type", 0);
						startActivity(intent);
						// Counted under module 1 with the spot's action id, after the detail page
						// has been started.
						ModuleStaticsMgr.getInstance(mContext)
								.moduleContentHits(1, entity.getActionId());
					}
				});
	}

	@Override
	protected void initData() {
		// Without the extra the page shows rank 4.
		mStarRank = getIntent().getIntExtra("k_scenery_level_type", 4);
		TopUtil.updateTitle(
				mActivity,
				R.id.top_title,
				getString(R.string.tourism_starrank_title,
						new Object[] { mStarRank }));
		this.request();
	}

	private void request() {
		// The rank is sent as text, e.g. 5 becomes "5".
		TourismBo.newInstance(mContext).getStarRank(String.valueOf(mStarRank),
				new StarRankCallBack());
		showProgressBar();
	}

	class StarRankCallBack implements HttpCallBack<BaseResponse> {

		@Override
		public void callBack(BaseResponse resp, String arg1) {
			if ("1".equals(resp.getReturnCode())) {
				// A successful but null or empty result keeps the previous list and adapter as
				// they were and shows no message.
				if (resp.getActions() != null && resp.getActions().size() > 0) {
					mActionList.clear();
					mActionList.addAll(resp.getActions());
					initActions();
				}
			} else {
				CommonUtils.showToast(mActivity,
						R.string.tourism_get_recommand_fail, Toast.LENGTH_SHORT);
			}
			// Reached on every response path, so the progress bar never stays visible after a
			// reply.
			hideProgressBar();
		}
	}

	/**
	 * The first result creates and binds the adapter; later results reuse it and notify it.
	 */
	private void initActions() {
		if (mTourismAdapter == null) {
			mTourismAdapter = new TourismListAdapter(mContext);
			mTourismAdapter.setList(mActionList);
			mListView.setAdapter(mTourismAdapter);
		} else {
			mTourismAdapter.setList(mActionList);
			mTourismAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.tourism_act_starrank;
	}
}
