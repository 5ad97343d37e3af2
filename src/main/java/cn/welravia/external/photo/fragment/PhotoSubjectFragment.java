/*
 * Shows page 1 of the global subjects in a grid, with a keyword search that replaces the grid's
 * contents. The initial query and the search report to one callback that always clears the grid
 * first, so the grid shows only the latest reply. Tapping a subject opens PhotoBySubjectActivity
 * with the subject's id as a string and its name. A blank search, a city change and a double-tap
 * all reload the unfiltered list.
 */
package cn.welravia.external.photo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.activity.PhotoBySubjectActivity;
import cn.welravia.external.photo.adapter.PhotoSubjectAdapter;
import cn.welravia.external.photo.base.PhotoBaseFragment;
import cn.welravia.external.photo.bo.SubjectBo;
import cn.welravia.external.photo.entity.SubjectEntity;
import cn.welravia.external.photo.impl.OnTagDoubleClickImpl;
import cn.welravia.external.photo.resp.GlobalSubjectResp;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 专题：全局专题的网格，可按关键字搜索；点击专题打开该专题的照片。
 */
public class PhotoSubjectFragment extends PhotoBaseFragment implements OnTagDoubleClickImpl {

	private GridView mGridView;
	private PhotoSubjectAdapter mAdapter;
	private TextView mEmpty;
	private EditText mKeyword;

	@Override
	public int getMainContentViewId() {
		return R.layout.photo_fragment_subject;
	}

	@Override
	public void initComponents(View view) {
		mGridView = (GridView) view.findViewById(R.id.gridview);
		mEmpty = (TextView) view.findViewById(R.id.specialtopic_empty);
		mKeyword = (EditText) view.findViewById(R.id.specialtopic_search_content);
		mAdapter = new PhotoSubjectAdapter(mActivity);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				SubjectEntity entity = mAdapter.getItem(position);
				Intent intent = new Intent(mActivity, PhotoBySubjectActivity.class);
				// The id is sent as a string, so the receiving screen must read it as a string
				// extra.
				intent.putExtra("k_subject_id", String.valueOf(entity.id));
				intent.putExtra("k_subject_title", entity.subjectName);
				startActivity(intent);
			}
		});
		view.findViewById(R.id.specialtopic_search_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = mKeyword.getText().toString().trim();
				// An empty keyword reloads the full list instead of searching for nothing.
				if (StringUtil.isEmpty(key)) {
					onChildRefresh();
				} else {
					CommonUtils.hideKeyboard(mActivity);
					showProgressBar();
					SubjectBo.newInstance(mContext).searchGlobalSubjectByKey(1, key, new SubjectCallBack());
				}
			}
		});
	}

	@Override
	public void initData() {
		// Always page 1; this screen never asks for more pages.
		showProgressBar();
		SubjectBo.newInstance(mContext).queryGlobalSubject(1, new SubjectCallBack());
	}

	@Override
	public void updateTitle(View view) {
	}

	class SubjectCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp resp) {
			hideProgressBar();
			// The grid is cleared before the outcome is checked, so a failed reply leaves it empty
			// rather than showing old subjects.
			mAdapter.clear();
			if (resp.isSuccess() && resp.getObj() != null) {
				mAdapter.add(((GlobalSubjectResp) resp.getObj()).getList());
			} else if (!"1016".equals(resp.getStatus())) {
				// Status "1016" gives an empty grid with the hint but no toast; any other failure
				// also shows a toast.
				CommonUtils.showToast(mActivity, R.string.photo_load_list_fail, Toast.LENGTH_SHORT);
			}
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

	@Override
	public void onCityChange() {
		onChildRefresh();
	}

	@Override
	public void onChildRefresh() {
		// mAdapter is null until initComponents has run, so a city change or double-tap before the
		// views exist is ignored.
		if (mAdapter != null) {
			initData();
		}
	}
}
