/*
 * Lists the photo subjects of the current activity in a grid, using the response to
 * SubjectBo.queryAcitivitySubject. A tap on a subject stores its id in ParamMgr and opens
 * PhotoSubjectMainActivity, and a tap on the empty tip sends the query again. When the response
 * holds exactly one subject, the screen skips the grid, opens that subject and closes itself.
 */
package cn.welravia.external.photo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.adapter.PhotoSubjectAdapter;
import cn.welravia.external.photo.base.PhotoBaseActivity;
import cn.welravia.external.photo.bo.SubjectBo;
import cn.welravia.external.photo.datamgr.ParamMgr;
import cn.welravia.external.photo.entity.SubjectEntity;
import cn.welravia.external.photo.resp.ActivitySubjectResp;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

import java.util.List;

public class PhotoActivitySubjectListActivity extends PhotoBaseActivity {

	private GridView mGridView;
	private PhotoSubjectAdapter mAdapter;
	private TextView mEmptyTip;
	/**
	 * Set from the response's activity name in the callback, then shown as the title by
	 * refreshList. Until then the title is the fixed string set in initData.
	 */
	private String title;

	@Override
	protected void initComponents() {
		mEmptyTip = (TextView) findViewById(R.id.resp_desc);
		mGridView = (GridView) findViewById(R.id.special_view);
		mAdapter = new PhotoSubjectAdapter(mContext);
		mGridView.setAdapter(mAdapter);
		mGridView.setCacheColorHint(0xFFFFFFFF);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SubjectEntity entity = mAdapter.getItem(position);
				String subjectId = String.valueOf(entity.id);
				Intent intent = new Intent();
				intent.setClass(mContext, PhotoSubjectMainActivity.class);
				// The subject id goes through ParamMgr rather than the intent, so the subject
				// screen must read it from there. Only the title travels as an extra.
				ParamMgr.getInstance().setSubjectCode(mContext, subjectId);
				intent.putExtra("k_subject_title", entity.subjectName);
				startActivity(intent);

			}
		});

		mEmptyTip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Lets the user retry after an empty or failed load by tapping the message text.
				queryActivitySubject();
			}
		});

	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title,
				R.string.photo_specialtopic_activity);
		queryActivitySubject();
	}

	/**
	 * 查询活动专题信息
	 */
	private void queryActivitySubject() {
		showProgressBar();
		SubjectBo.newInstance(mContext).queryAcitivitySubject(
				new ActivitySubjectCallBack());
	}

	private void refreshList(List<SubjectEntity> list) {
		// Appends to what the adapter already holds rather than replacing it.
		mAdapter.add(list);
		mAdapter.notifyDataSetChanged();
		TopUtil.updateTitle(mActivity, R.id.top_title, title);
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.photo_act_activity_subject;
	}

	class ActivitySubjectCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {

		}

		@Override
		public void call(BaseResp response) {
			hideProgressBar();
			// Clears any earlier message before the new outcome decides what to show.
			mEmptyTip.setText("");
			if (response.isSuccess()) {
				ActivitySubjectResp resp = (ActivitySubjectResp) response
						.getObj();
				title = resp.getActivityName();
				List<SubjectEntity> list = resp.getList();
				if (list != null) {
					int size = list.size();
					// Zero subjects shows a message, one subject goes straight to its page, and
					// more than one fills the grid.
					if (size == 0) {
						mEmptyTip.setText("暂无专题哦");
					} else if (size == 1) {
						SubjectEntity entity = list.get(0);
						String subjectId = entity.id + "";
						Intent intent = new Intent();
						intent.setClass(mContext, PhotoSubjectMainActivity.class);
						ParamMgr.getInstance().setSubjectCode(mContext,
								subjectId);
						intent.putExtra("k_subject_title",
								entity.subjectName);
						startActivity(intent);
						// Finishing here keeps the one-entry list out of the back stack, so Back
						// from the subject page skips it.
						finish();
					} else if (size > 1) {
						refreshList(list);
					}
				} else {
					mEmptyTip.setText(getString(R.string.photo_data_error));
				}
			} else {
				// Status "1016" is treated as "no subjects" rather than an error, so it shows the
				// same text as an empty list.
				if ("1016".equals(response.getStatus())) {
					mEmptyTip.setText("暂无专题哦");
				} else {
					mEmptyTip.setText(getString(R.string.photo_data_error));
				}
			}
		}
	}

}
