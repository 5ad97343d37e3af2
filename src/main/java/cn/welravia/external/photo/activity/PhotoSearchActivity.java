/*
 * Searches photos by keyword, page by page. The search button starts at page 1 with a progress
 * bar; a pull from the top reloads page 1 and a pull from the bottom asks for the next page,
 * always with the keyword last submitted. currentPage is shared by the refresh listener, search
 * and the callback. The callback uses it to decide whether to clear the list, and on failure steps
 * it back so the same page is asked for again.
 */
package cn.welravia.external.photo.activity;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.adapter.PhotoLatestAdapter;
import cn.welravia.external.photo.base.PhotoBaseActivity;
import cn.welravia.external.photo.bo.LatestBo;
import cn.welravia.external.photo.resp.PhotoResp;
import cn.welravia.external.photo.widget.CustomPullToRefreshListView;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;

/**
 * 按关键字搜索照片，结果分页显示。
 */
public class PhotoSearchActivity extends PhotoBaseActivity {

	private EditText mKeyword;
	private PullToRefreshListView mPullToRefreshListView;
	private PhotoLatestAdapter mAdapter;
	private TextView mEmpty;
	private String keyWord;
	private int currentPage = 1;

	@Override
	protected int getMainContentViewId() {
		return R.layout.photo_widget_search;
	}

	@Override
	protected void initComponents() {
		mKeyword = (EditText) findViewById(R.id.photo_search_keyword);
		mEmpty = (TextView) findViewById(R.id.search_text);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		mAdapter = new PhotoLatestAdapter(mActivity, null, 3);
		mPullToRefreshListView.getRefreshableView().setAdapter(mAdapter);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Example: after page 2 has loaded, a bottom pull sets 3 and a top pull resets to
				// 1.
				currentPage = mPullToRefreshListView.hasPullFromTop() ? 1 : currentPage + 1;
				search();
			}
		});
		CustomPullToRefreshListView.changePullListViewBottomStyle(mActivity, mPullToRefreshListView);
		findViewById(R.id.photo_search_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyWord = mKeyword.getText().toString().trim();
				if (keyWord.length() == 0) {
					CommonUtils.showErrorByEditText(mKeyword, R.string.photo_keyword_empty,
							AnimationUtils.loadAnimation(mContext, R.anim.shake));
					return;
				}
				CommonUtils.hideKeyboard(mActivity);
				// A new keyword always restarts at page 1, so the callback clears the results of
				// the previous keyword.
				currentPage = 1;
				showProgressBar();
				search();
			}
		});
	}

	@Override
	protected void initData() {
	}

	private void search() {
		LatestBo.newInstance(mContext).searchPhoto(currentPage, keyWord, new SearchCallBack());
	}

	class SearchCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp resp) {
			hideProgressBar();
			mPullToRefreshListView.onRefreshComplete();
			// The list is cleared before the result is checked, so a failed first page also leaves
			// the list empty.
			if (currentPage == 1) {
				mAdapter.clear();
			}
			if (resp.isSuccess() && resp.getObj() != null) {
				mAdapter.add(((PhotoResp) resp.getObj()).getList());
			} else if ("1016".equals(resp.getStatus())) {
				// Status "1016" on a later page only reports that nothing more came; on page 1 the
				// list stays cleared and the empty hint appears.
				if (currentPage > 1) {
					CommonUtils.showToast(mActivity, R.string.photo_loadingmore_empty, Toast.LENGTH_SHORT);
				}
			} else {
				// Example: a failed request for page 3 sets currentPage back to 2, so the next
				// bottom pull asks for page 3 again.
				if (currentPage > 1) {
					currentPage--;
				}
				CommonUtils.showToast(mActivity, R.string.photo_load_list_fail, Toast.LENGTH_SHORT);
			}
			mPullToRefreshListView.setCurrentMode(3);
			if (mAdapter.getCount() == 0) {
				// When nothing is listed, the hint text is switched to suggest another keyword.
				mEmpty.setText(R.string.photo_try_other_keyword);
				mEmpty.setVisibility(View.VISIBLE);
			} else {
				mEmpty.setVisibility(View.GONE);
			}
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
