/*
 * Picks a subject for a new post. When ParamMgr holds an activity code, the activity's subjects
 * are queried; otherwise page 1 of the global subjects is queried. Both queries report to one
 * callback, which tells the two response types apart by class. Tapping a row returns that row's
 * item under specialTopicEntity with RESULT_OK and closes the screen.
 */
package cn.welravia.external.photo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.adapter.PhotoShareSubjectAdapter;
import cn.welravia.external.photo.base.PhotoBaseActivity;
import cn.welravia.external.photo.bo.SubjectBo;
import cn.welravia.external.photo.datamgr.ParamMgr;
import cn.welravia.external.photo.resp.ActivitySubjectResp;
import cn.welravia.external.photo.resp.GlobalSubjectResp;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 发布时选择专题：有活动时列出活动的专题，否则列出全局专题；选中的专题以specialTopicEntity返回。
 */
public class PhotoPublishSubjectActivity extends PhotoBaseActivity {

	private ListView mListView;
	private TextView mEmpty;
	private PhotoShareSubjectAdapter mAdapter;

	@Override
	protected int getMainContentViewId() {
		return R.layout.photo_act_subject_text;
	}

	@Override
	protected void initComponents() {
		mListView = (ListView) findViewById(R.id.specialtopic_list);
		mEmpty = (TextView) findViewById(R.id.specialtopic_empty);
		mAdapter = new PhotoShareSubjectAdapter(mContext);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// The item is passed as an extra value, so its type must be one that putExtra
				// accepts, such as Serializable or Parcelable.
				data.putExtra("specialTopicEntity", mAdapter.getItem(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		showProgressBar();
		String activityId = ParamMgr.getInstance().getActivityCode(mContext);
		// A null or empty activity code falls back to the global subject list.
		if (StringUtil.isEmpty(activityId)) {
			SubjectBo.newInstance(mContext).queryGlobalSubject(1, new SubjectCallBack());
		} else {
			SubjectBo.newInstance(mContext).queryAcitivitySubject(new SubjectCallBack());
		}
	}

	class SubjectCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp resp) {
			hideProgressBar();
			Object obj = resp.getObj();
			// Checking the payload's class lets one callback serve both queries; every failure,
			// and a success carrying any other type, leaves the adapter unchanged.
			if (resp.isSuccess() && obj instanceof GlobalSubjectResp) {
				mAdapter.setData(((GlobalSubjectResp) obj).getList());
			} else if (resp.isSuccess() && obj instanceof ActivitySubjectResp) {
				mAdapter.setData(((ActivitySubjectResp) obj).getList());
			}
			// An adapter left empty after a failure therefore shows the empty hint as well.
			mEmpty.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
		}
	}
}
