/*
 * Fetches the skin list from SkinMgr.URL_SKIN with a QuerySkinTask and shows it in skin_listview.
 * The activity's progress bar stays shown from querySkinList until the response reaches call.
 */
package cn.welravia.wisdom.bo;

import android.app.Activity;
import android.widget.ListView;

import cn.welravia.base.BaseBo;
import cn.welravia.config.R;
import cn.welravia.http.HttpCallBack;
import cn.welravia.wisdom.adapter.SkinListAdapter;
import cn.welravia.wisdom.city.WisdomActivity;
import cn.welravia.wisdom.datamgr.SkinMgr;
import cn.welravia.wisdom.entity.SkinInfo;
import cn.welravia.wisdom.resp.QuerySkinResp;
import cn.welravia.wisdom.task.QuerySkinTask;

import java.util.List;

/**
 * 
 * @description 皮肤Bo业务类
 * 
 */
public class SkinBo extends BaseBo implements HttpCallBack<QuerySkinResp> {

	private ListView mSkinListView;

	private SkinListAdapter mAdapter;

	public SkinBo(Activity activity) {
		super(activity);

		mSkinListView = (ListView) findViewById(R.id.skin_listview);
	}

	public void querySkinList() {

		this.showProgress();

		String url = SkinMgr.URL_SKIN;

		QuerySkinTask task = new QuerySkinTask(this, url);
		task.execute();
	}

	/**
	 * The cast requires the activity passed to the constructor to be a WisdomActivity, and
	 * hideProgress has the same requirement.
	 */
	public void showProgress() {
		((WisdomActivity) mActivity).showProgressBar();
	}

	public void hideProgress() {
		((WisdomActivity) mActivity).hideProgressBar();
	}

	@Override
	public void call(QuerySkinResp resp) {

		// The progress bar is hidden for every response, success or not; only a success replaces
		// the list.
		this.hideProgress();

		if (resp.isSuccess()) {
			this.refreshSkinData(resp.getThemeDownLoadInfo());
		}
	}

	public void refreshSkinData(List<SkinInfo> data) {
		// Each refresh builds a new adapter and sets it on the list instead of updating the old
		// one.
		mAdapter = new SkinListAdapter(mActivity);
		mAdapter.setData(data);
		mSkinListView.setAdapter(mAdapter);
	}
}
