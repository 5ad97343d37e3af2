/*
 * Lets the user pick a special topic from a paged list or a paged keyword search, and returns the
 * chosen topic to the caller as the activity result. One SpecialTopicChooseBo serves both modes
 * through one callback, so isSearch and searchInFlight decide where each response goes and which
 * page counter it changes. Both counters start at 0 and are raised before each request, so the
 * first request asks for page 1, and failures lower them again.
 */
package cn.welravia.external.photo.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.adapter.SpecialTopicListAdapter;
import cn.welravia.external.photo.bo.SpecialTopicChooseBo;
import cn.welravia.external.photo.entity.SpecialTopicEntity;
import cn.welravia.external.photo.resp.SpecialTopicResp;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.List;

/**
 * 选择专题的列表界面
 * @ClassName: SpecialTopicListActivity
 */
public class SpecialTopicListActivity extends PhotoBaseActivity{
	/**
	 * Serves both the full list and the search. It is created in initData, so it exists only from
	 * then on.
	 */
	private SpecialTopicChooseBo specialTopicBo;
	// 专题列表
	private PullToRefreshListView mSpecialTopicListView;
	private ListView mListView;
	private SpecialTopicListAdapter mSpecialTopicListAdapter;
	private SpecialTopicListAdapter mSearchAdapter;
	private LoadingBar loadingBar;
	private TextView mSpecialTopicEmpty;
	// 搜索按钮
	private Button mSearchBtn;
	// 搜索关键字
	private String keyWord;
	private EditText mSearchContent;
	// 当前页码
	private int currentPage = 0;
	private int searchCurrentPage = 0;
	// 搜索标识
	private boolean isSearch = false;
	// 搜索请求进行中
	private boolean searchInFlight = false;
	
	@Override
	protected int getMainContentViewId() {
		return R.layout.photo_specialtopic_choose;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected void initComponents() {
		loadingBar = (LoadingBar) findViewById(R.id.loading_bar);
		loadingBar.setVisibility(View.VISIBLE);
		mSpecialTopicListView = (PullToRefreshListView) findViewById(R.id.specialtopic_list);
		mSpecialTopicListAdapter = new SpecialTopicListAdapter(mContext);
		mSearchAdapter = new SpecialTopicListAdapter(mContext);
		mListView = mSpecialTopicListView.getRefreshableView();
		mListView.setAdapter(mSpecialTopicListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SpecialTopicEntity specialTopicEntity = null;
				// The item is read from the adapter of the current mode, which is the one attached
				// to the list.
				if (isSearch) {
					specialTopicEntity = mSearchAdapter.getItem(position);
				} else {
					specialTopicEntity = mSpecialTopicListAdapter.getItem(position);
				}
				if (specialTopicEntity != null) {
					Intent intent = new Intent(mActivity,
							SharePhotoActivity.class);
					// The intent is never started; it is only handed to setResult, carrying the
					// entity under the key "specialTopicEntity".
					intent.putExtra("specialTopicEntity", specialTopicEntity);
					setResult(RESULT_OK, intent);
					finish();
				}

			}
		});

		mSpecialTopicListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Pulling fetches the next page of whichever mode is active.
						if (isSearch) {
							searchSpecialTopic();
						} else {
							loadSpecialTopic();
						}
					}
				});

		mSpecialTopicEmpty = (TextView) findViewById(R.id.specialtopic_empty);
		// 搜索按钮
		mSearchBtn = (Button) findViewById(R.id.specialtopic_search_btn);
		// 搜索输入框
		mSearchContent = (EditText) findViewById(R.id.specialtopic_search_content);
		//搜索清空返回全部列表
		mSearchContent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(StringUtil.isEmpty(s.toString())){
					hideSearchAdapter();
				}
			}
		});
		mSearchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is trimmed, so input made only of spaces counts as empty.
				keyWord = mSearchContent.getText().toString().trim();
				if (!CommonUtils.isNetConnectionAvailable(mContext)) {
					CommonUtils.showToast(mActivity,
							R.string.photo_network_error, Toast.LENGTH_SHORT);
					return;
				}
				// 搜索输入框为空
				if (StringUtil.isEmpty(keyWord)) {
					// Resetting the box to empty fires the TextWatcher, which returns to the full
					// list.
					mSearchContent.setText("");
					CommonUtils.showToast(mActivity,
							R.string.photo_keyword_empty, Toast.LENGTH_SHORT);
					return;
				}
				// The list stays hidden and the loading bar stays shown until the callback
				// restores them.
				mSpecialTopicEmpty.setVisibility(View.GONE);
				mListView.setVisibility(View.INVISIBLE);
				loadingBar.setVisibility(View.VISIBLE);
				// 隐藏输入法窗口
				CommonUtils.hideKeyboard(mActivity);
				// isSearch and the page are set only after the checks above pass.
				isSearch = true;
				searchCurrentPage = 0;
				searchSpecialTopic();
			}
		});
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title,
				R.string.photo_subject_select);
		specialTopicBo = new SpecialTopicChooseBo(mActivity,
				new QuerySpecialTopicCallBack());
		// Since currentPage starts at 0, this first load asks for page 1.
		loadSpecialTopic();
	}

	/**
	 * 
	 * 刷新列表
	 */
	private void refresh(List<SpecialTopicEntity> list) {
		// Both branches hand the page to setData and attach the adapter again, so the list shows
		// the data of the current mode.
		if(isSearch){
			mSearchAdapter.setData(list);
			mSearchAdapter.notifyDataSetChanged();
			mListView.setAdapter(mSearchAdapter);
		}else{
			mSpecialTopicListAdapter.setData(list);
			mListView.setAdapter(mSpecialTopicListAdapter);
		}
	}

	/**
	 * 查询专题
	 */
	private void loadSpecialTopic() {
		// For example, starting from 0 the first call asks for page 1 and the next pull asks for
		// page 2.
		currentPage += 1;
		specialTopicBo.querySpecialTopic(currentPage);
	}

	/**
	 * 按关键字搜索专题
	 */
	private void searchSpecialTopic() {
		searchCurrentPage += 1;
		// Raised only for searches; the callback clears it on every response, listing responses
		// included.
		searchInFlight = true;
		specialTopicBo.searchSpecialTopic(searchCurrentPage, keyWord);
	}

	/**
	 * 查询专题网络请求回调类
	 * @ClassName: QuerySpecialTopicCallBack
	 */
	class QuerySpecialTopicCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... object) {
		}

		@Override
		public void call(BaseResp baseResp) {
			// The loading bar is hidden and the list shown before any other step, even for a
			// response that is then dropped.
			loadingBar.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			// A search answer that arrives after the search was cleared is dropped.
			boolean staleSearch = searchInFlight && !isSearch;
			searchInFlight = false;
			if (staleSearch) {
				mSpecialTopicListView.onRefreshComplete();
				return;
			}
			String statusCode = baseResp.getStatus();
			if (baseResp.isSuccess()) {
				SpecialTopicResp response = (SpecialTopicResp) baseResp.getObj();
				List<SpecialTopicEntity> result = response.getList();
				// A null or empty page shows the empty notice, switched to the search-empty text
				// in search mode. The list is still passed to refresh.
				if (result == null || result.size() == 0) {
					mSpecialTopicEmpty.setVisibility(View.VISIBLE);
					if (isSearch) {
						mSpecialTopicEmpty
								.setText(R.string.photo_specialtopic_search_empty);
					}
				}
				refresh(result);
			} else if ("1016".equals(statusCode)) {
				if (isSearch) {
					if (searchCurrentPage == 1) {
						mSearchAdapter.clear();
						mSearchAdapter.notifyDataSetChanged();
						mListView.setAdapter(mSearchAdapter);
						mSpecialTopicEmpty.setVisibility(View.VISIBLE);
						mSpecialTopicEmpty
								.setText(R.string.photo_specialtopic_search_empty);
					}
					searchCurrentPage -= 1;
				} else {
					currentPage -= 1;
				}
			} else {
				// A network error also arrives here (status -1); the failed page is asked again.
				if (isSearch) {
					searchCurrentPage -= 1;
				} else {
					currentPage -= 1;
				}
				CommonUtils.showToast(mActivity,
						R.string.photo_specialtopic_load_fail, Toast.LENGTH_SHORT);
			}
			// Every response that is not dropped above releases the pull header here.
			mSpecialTopicListView.onRefreshComplete();
		}

		@Override
		public void onNetWorkError() {

		}
	}
	/**
	 * The list goes back to the full adapter without reloading it. searchCurrentPage stays as it
	 * is until the next search click resets it to 0.
	 */
	private void hideSearchAdapter() {
		CommonUtils.hideKeyboard(mActivity);
		isSearch = false;
		mSpecialTopicEmpty.setVisibility(View.GONE);
		mListView.setAdapter(mSpecialTopicListAdapter);
	}
}
