/*
 * Lists road notices fetched page by page through NoticeTask, filtered by a search keyword and by
 * the city code from the launching intent. initComponents binds the views and an adapter over
 * mNoticeInfo, then initData starts the first request at offset 0 and registers the listeners. The
 * first load, a search and a pull-down refresh all reset currentPage to "0" and answer through
 * NoticePullDownCallback, which hands the page to addData. Reaching the list bottom advances
 * currentPage by pageNumber and answers through NoticePullUpCallback, which uses addAnotherData.
 * mIsLoading stops the scroll listener from starting a second page request while one is pending.
 */
package cn.welravia.road.notice.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.road.notice.R;
import cn.welravia.road.notice.adapter.NoticeAdapter;
import cn.welravia.road.notice.entity.NoticeRoadEntity;
import cn.welravia.road.notice.entity.NoticeRoadEntity.NoticeInfo;
import cn.welravia.road.notice.resp.NoticeResp;
import cn.welravia.road.notice.task.NoticeTask;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.base.BaseActivity;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <ul>
 * <li>Description: 信息公示主页面</li>
 * 
 */
public class NoticeMainActivity extends BaseActivity {
	/**
	 * 查询title
	 */
	private ImageView mReturnBtn;// 返回按钮
	private EditText mSearchText;// 搜索文本框
	private Button mSearchImg;// 搜索图标
	private TextView mSearchNone;// 无信息提示
	/**
	 * 查询显示列表
	 */
	private NoticeAdapter mNoticeAdapter;// 查询结果适配器
	private PullToRefreshListView mSearchPullListView;// 查询结果可上拉下拉列表
	private ListView mSearchListView;// 查询结果列表
	/**
	 * Backing list handed to the adapter in initComponents; ListItemClick indexes it by clicked
	 * position, so it has to match what the adapter shows.
	 */
	private List<NoticeInfo> mNoticeInfo = new ArrayList<NoticeInfo>();// 当前显示数据
	private NoticeRoadEntity mRoadNotice;// 数据
	private RelativeLayout noticeContentList;
	/**
	 * 读取数据条数
	 */
	private List<NoticeInfo> noticeInfos = new ArrayList<NoticeInfo>();
	private String roadInfoTitle = "";// 查询关键字
	/**
	 * Passed to NoticeTask as strings, but PullUp parses both with Integer.parseInt, so they must
	 * stay decimal integers.
	 */
	private String pageNumber = "10";// 一次读取的数据条目数
	private String currentPage = "0";// 现在读取起始位置
	/**
	 * Set true when a bottom-of-list load starts and cleared in the success branch of either
	 * callback; while it is true PullUp starts no further request.
	 */
	private boolean mIsLoading = false;// 是否在加载中

	/**
	 * 正在加载
	 */
	private LinearLayout mNoticeProgress;
	/**
	 * Shown for first-page loads, while the mNoticeProgress layout above is shown only by PullUp
	 * for bottom-of-list loads; the callbacks hide them.
	 */
	private ProgressBar mNoticeProgressBar;
	private String cityCode;

	@Override
	protected Class<?> getResouceClass() {

		return null;
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.notice_main;
	}

	@Override
	protected void initComponents() {

		/** 查询列表显示 */
		noticeContentList = (RelativeLayout) findViewById(R.id.notice_list_content);
		mReturnBtn = (ImageView) findViewById(R.id.notice_return);// 返回按钮
		mSearchText = (EditText) findViewById(R.id.search_edit);// 搜索文本
		mSearchImg = (Button) findViewById(R.id.search_img);// 搜索图标按钮
		mSearchPullListView = (PullToRefreshListView) findViewById(R.id.search_listview);// 查询结果可上拉下拉列表
		mSearchListView = mSearchPullListView.getRefreshableView();
		mNoticeProgress = (LinearLayout) findViewById(R.id.notice_progress);// 正在加载
		mNoticeProgressBar = (ProgressBar) findViewById(R.id.notice_progressbar);// 正在加载progress
		mSearchNone = (TextView) findViewById(R.id.search_status);// 无信息提示

		mNoticeAdapter = new NoticeAdapter(this, mNoticeInfo);
		mSearchListView.setAdapter(mNoticeAdapter);
		// 获取到cityCode
		cityCode = getIntent().getStringExtra("k_icity_citycode");
	}

	// 点击别的空白地方隐藏键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CommonUtils.hideKeyboard(NoticeMainActivity.this);
		mSearchText.clearFocus();
		return super.onTouchEvent(event);
	}

	@Override
	protected void initData() {
		mNoticeProgressBar.setVisibility(View.VISIBLE);

		// Every fresh load restarts at offset 0 so the pull-down callback receives the first page.
		currentPage = "0";// 初始化读取起始位置
		NoticeTask noticeTask = new NoticeTask(new NoticePullDownCallback(), mContext, this.roadInfoTitle, this.pageNumber, this.currentPage, this.cityCode);
		noticeTask.execute();

		mReturnBtn.setOnClickListener(new ReturnBtnClick());// 返回按钮
		mSearchText.setOnFocusChangeListener(new SearchTextFocus());// 输入框焦点变化
		mSearchText.addTextChangedListener(new SearchTextLimit());// 输入字符限制
		mSearchImg.setOnClickListener(new SearchBtnClick());// 搜索按钮
		mSearchListView.setOnItemClickListener(new ListItemClick());// listview点击事件
		mSearchPullListView.setOnRefreshListener(new PullDown());
		mSearchPullListView.setOnScrollListener(new PullUp());
	}

	/*************************** 事件监听器 *********************************/
	/**
	 * 返回按钮
	 * 
	 */
	public class ReturnBtnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			NoticeMainActivity.this.finish();
		}

	}

	/**
	 * 搜索文本焦点变化时 当失去焦点，且内容为空时显示提示文本
	 * 
	 */
	public class SearchTextFocus implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// The hint is restored only when focus leaves an empty box.
			if (!hasFocus && mSearchText.getText().toString().equals("")) {
				mSearchText.setHint(R.string.notice_search_text);
			}
			CommonUtils.hideKeyboard(NoticeMainActivity.this);
		}
	}

	/**
	 * 搜索文本字符合法性监察 限制为不能输入特殊字符
	 * 
	 */
	public class SearchTextLimit implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable searchEditText) {
			// An empty field is always accepted, so clearing the text never triggers the toast.
			if (searchEditText.length() > 0) {// 有字符输入
				// 输入字符只能是数字、字母或汉字
				Pattern p = Pattern.compile("[0-9A-Za-z一-龥]{0,}");
				Matcher m = p.matcher(searchEditText.toString());
				int pos = searchEditText.length() - 1;
				// Only the final character is removed, and editing the Editable inside
				// afterTextChanged calls this watcher again, so the check repeats on the shortened
				// text until it matches or is empty.
				if (!m.matches()) {
					// 删除错误字符
					searchEditText.delete(pos, pos + 1);
					// 显示字符错误提示
					Toast.makeText(NoticeMainActivity.this, "请不要输入特殊字符！", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * 搜索按钮
	 * 
	 */
	public class SearchBtnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			// The keyword is stored in roadInfoTitle, so later pull-down and pull-up requests keep
			// using it until the next search.
			roadInfoTitle = mSearchText.getText().toString();
			mSearchImg.setClickable(false);

			mNoticeProgressBar.setVisibility(View.VISIBLE);

			currentPage = "0";// 初始化读取起始位置
			NoticeTask noticeTask = new NoticeTask(new NoticePullDownCallback(), mContext, roadInfoTitle, pageNumber, currentPage, cityCode);
			noticeTask.execute();
			mSearchImg.setClickable(true);
			CommonUtils.hideKeyboard(NoticeMainActivity.this);
		}

	}

	/**
	 * 列表项的点击事件
	 * 
	 */
	public class ListItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			Intent intent = new Intent();
			intent.setClass(NoticeMainActivity.this, NoticeContentActivity.class);

			// The position is used directly as an index into mNoticeInfo, and the chosen
			// NoticeInfo travels as the "itemContent" extra, which putExtra accepts only because
			// NoticeInfo is Serializable or Parcelable.
			NoticeInfo noticeInfo = mNoticeInfo.get(position);
			intent.putExtra("itemContent", noticeInfo);
			NoticeMainActivity.this.startActivity(intent);
		}

	}

	/**
	 * Receives the first page for the initial load, a search and a pull-down refresh.
	 */
	public class NoticePullDownCallback implements HttpCallBack<NoticeResp> {

		@Override
		public void call(NoticeResp response) {

			try {
				// 成功
				if (response.isSuccess()) {
					mRoadNotice = response.getNoticeList();
					// A successful response without a notice body returns before any view is
					// changed.
					if (null == mRoadNotice) {
						return;
					}
					List<NoticeInfo> noticeInfo = mRoadNotice.getList();
					if (null == noticeInfo) {
						Toast.makeText(NoticeMainActivity.this, "获取信息失败，请重新获取", Toast.LENGTH_SHORT).show();
						return;
					}
					noticeInfos.clear();
					noticeInfos.addAll(noticeInfo);

					// 列表数据更新
					mNoticeAdapter.addData(noticeInfos);
					mNoticeAdapter.notifyDataSetChanged();
					mSearchPullListView.onRefreshComplete();
					// 设置页面显示
					mSearchNone.setVisibility(View.GONE);
					mSearchPullListView.setVisibility(View.VISIBLE);
					// bringToFront lifts the list above the empty-result text in the shared
					// layout, the reverse of the "1016" branch below.
					mSearchPullListView.bringToFront();
					mNoticeProgress.setVisibility(View.GONE);

					mNoticeProgressBar.setVisibility(View.GONE);
					noticeContentList.requestLayout();// 重新绘制布局
					mIsLoading = false;
				} else if ("1016".equals(response.getStatus())) {
					mSearchPullListView.onRefreshComplete();
					mSearchNone.setVisibility(View.VISIBLE);
					mSearchNone.bringToFront();
					mSearchPullListView.setVisibility(View.GONE);
					mNoticeProgressBar.setVisibility(View.GONE);

					noticeContentList.requestLayout();// 重新绘制布局
				} else {
					mSearchPullListView.onRefreshComplete();
					Toast.makeText(NoticeMainActivity.this, "获取信息失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
					mNoticeProgressBar.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				Log.e("Response exception", e.getMessage(), e);
			}

		}

		@Override
		public void onNetWorkError() {

		}

		@Override
		public void progress(Object... o) {
		}
	}

	/**
	 * The pull-down gesture reloads from offset 0 with the current keyword.
	 */
	public class PullDown implements PullToRefreshBase.OnRefreshListener {

		@Override
		public void onRefresh() {
			currentPage = "0";// 初始化读取起始位置
			NoticeTask noticeTask = new NoticeTask(new NoticePullDownCallback(), mContext, roadInfoTitle, pageNumber, currentPage, cityCode);
			noticeTask.execute();

		}
	}

	/**
	 * Receives the pages requested by scrolling to the bottom of the list.
	 */
	public class NoticePullUpCallback implements HttpCallBack<NoticeResp> {

		@Override
		public void call(NoticeResp response) {
			try {
				// 成功
				if (response.isSuccess()) {
					mRoadNotice = response.getNoticeList();
					if (null == mRoadNotice) {
						return;
					}
					List<NoticeInfo> noticeInfo = mRoadNotice.getList();
					if (null == noticeInfo) {
						Toast.makeText(NoticeMainActivity.this, "获取信息失败，请重新获取", Toast.LENGTH_SHORT).show();
						return;
					}
					noticeInfos.clear();
					noticeInfos.addAll(noticeInfo);
					// 列表数据更新
					mNoticeAdapter.addAnotherData(noticeInfos);
					mNoticeAdapter.notifyDataSetChanged();
					mSearchPullListView.onRefreshComplete();

					// 设置页面显示
					mSearchPullListView.setVisibility(View.VISIBLE);
					mSearchNone.setVisibility(View.GONE);
					mNoticeProgress.setVisibility(View.GONE);
					mNoticeProgressBar.setVisibility(View.GONE);
					mIsLoading = false;
					noticeContentList.requestLayout();// 重新绘制布局
				} else if ("1016".equals(response.getStatus())) {
					Toast.makeText(NoticeMainActivity.this, "已是全部信息", Toast.LENGTH_SHORT).show();
					mNoticeProgress.setVisibility(View.GONE);
					mNoticeProgressBar.setVisibility(View.GONE);

				} else {
					Toast.makeText(NoticeMainActivity.this, "获取信息失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
					mNoticeProgressBar.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				Log.e("Response exception", e.getMessage(), e);
			}

		}

		@Override
		public void onNetWorkError() {

		}

		@Override
		public void progress(Object... o) {
		}
	}

	public class PullUp implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 判断是否滚到底部
			int count = view.getCount();

			// The list counts as at the bottom when the last item index equals the first or the
			// last visible position; the first test covers a list whose last row is also its top
			// visible one.
			if (count - 1 == view.getFirstVisiblePosition() || count - 1 == view.getLastVisiblePosition()) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !mIsLoading) {// 拉至底部且可加载
					// 设置为加载状态
					mIsLoading = true;

					mNoticeProgress.setVisibility(View.VISIBLE);

					// The offset advances by one page before the request: with pageNumber "10",
					// "0" becomes "10" and then "20", and a search or refresh sets it back to "0".
					currentPage = String.valueOf(Integer.parseInt(currentPage) + Integer.parseInt(pageNumber));
					NoticeTask noticeTask = new NoticeTask(new NoticePullUpCallback(), mContext, roadInfoTitle, pageNumber, currentPage, cityCode);
					noticeTask.execute();

				}

			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}

	}

}
