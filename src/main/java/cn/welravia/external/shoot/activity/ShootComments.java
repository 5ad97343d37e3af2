/*
 * Lists the comments of one photo entry, passed in the "shoot" extra, and lets the user load more
 * or write a new one. Every fetch goes through getShootComments, which asks QueryCommentTask for
 * page 1 with a size of 10 times curPage. call then replaces list with the result and rebuilds the
 * adapter. Tapping the footer row raises curPage, and returning with RESULT_OK from
 * SendCommentsActivity runs the same fetch again. initComponents must run before initData, which
 * uses mListView and starts the first request.
 */
package cn.welravia.external.shoot.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.base.BaseActivity;
import cn.welravia.config.R;
import cn.welravia.external.shoot.adapter.ShootCommentsAdapter;
import cn.welravia.external.shoot.common.UrlConfig;
import cn.welravia.external.shoot.entity.Comment;
import cn.welravia.external.shoot.entity.Shoot;
import cn.welravia.external.shoot.resp.QueryCommentResp;
import cn.welravia.external.shoot.task.QueryCommentTask;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class ShootComments extends BaseActivity implements
		HttpCallBack<BaseResp>, View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Backing data handed to each new adapter; call clears and refills it, so it holds only the
	 * latest response.
	 */
	private List<Comment> list = new ArrayList<Comment>();
	private ShootCommentsAdapter adapter;
	private Context mContext;
	private Button mSendComments;
	private Shoot shoot;
	private ListView mListView;
	private LinearLayout mFootView;
	private TextView mNoDataTv;
	/**
	 * Count of 10-comment pages requested so far. It only increases and is never reset by a
	 * refresh.
	 */
	private int curPage = 1;// 当前第几页
	private static final int MSG_REQUESTCODE = 4;
	private Button mBtnReturn;
	
	private void updateListView() {

		// With no comments the list is hidden and the empty message is shown. Returning here also
		// skips adding the footer.
		if (list == null || list.size() == 0) {
			mListView.setVisibility(View.GONE);
			mNoDataTv.setVisibility(View.VISIBLE);
			return;
		} else {
			mNoDataTv.setVisibility(View.GONE);
		}

		// listview还没有footview时添加
		if (mListView.getFooterViewsCount() == 0) {

			mFootView = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.shoot_listview_footer, null);

			ProgressBar pb = (ProgressBar) mFootView
					.findViewById(R.id.addmore_progressbar);
			pb.setVisibility(View.GONE);
			mListView.addFooterView(mFootView);
		}

		adapter = new ShootCommentsAdapter(mContext, list);
		mListView.setAdapter(adapter);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		if (list != null && list.size() != 0) {
			// The footer sits right after the last comment, so its position equals list.size().
			// With 10 comments the footer is at position 10, and a tap there loads more.
			if (position == list.size()) {
				ProgressBar pb = (ProgressBar) mFootView
						.findViewById(R.id.addmore_progressbar);
				pb.setVisibility(View.VISIBLE);
				TextView more = (TextView) mFootView
						.findViewById(R.id.footer_text);
				more.setText(getString(R.string.shoot_downloading));
				// Raising curPage enlarges the next request; going from 1 to 2 makes the size sent
				// 20 instead of 10.
				curPage++;
				// 获取更多评论
				getShootComments();
			}
		}
	}

	public void getShootComments() {

		// The response always replaces the whole list, because page 1 is requested sized to cover
		// every page viewed so far.
		QueryCommentTask task = new QueryCommentTask(this);
		// 每页10条
		task.setParams(UrlConfig.URL_SHOOT_COMMENT, 1,
				10 * curPage, shoot.getGuid());
		task.execute();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		sendComments();

	}

	private void sendComments() {
		Intent intent = new Intent(this, SendCommentsActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("shoot", shoot);
		intent.putExtras(b);
		startActivityForResult(intent, MSG_REQUESTCODE);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.welravia.http.HttpCallBack#call(cn.welravia.http.BaseResp)
	 */
	@Override
	public void call(BaseResp response) {
		// The footer is reset on every response, success or failure, so its progress bar and
		// downloading text never stay on after a request.
		hideFootView();
		QueryCommentResp resp = (QueryCommentResp) response;

		if (resp.isSuccess()) {
			list.clear();
			list.addAll(resp.getList());
			updateListView();
		} else {
			Toast.makeText(mContext, "获取评论列表失败！", Toast.LENGTH_SHORT).show();
		}
	}

	public void hideFootView() {
		if (mFootView != null) {
			ProgressBar pb = (ProgressBar) mFootView
					.findViewById(R.id.addmore_progressbar);
			pb.setVisibility(View.GONE);
			TextView more = (TextView) mFootView.findViewById(R.id.footer_text);
			more.setText(getString(R.string.shoot_loading_more));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return from the send screen refetches; any other return keeps the
		// current list.
		if (requestCode == MSG_REQUESTCODE && resultCode == RESULT_OK) {
			// 刷新评论列表
			getShootComments();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void initComponents() {
		mSendComments = (Button) findViewById(R.id.send_comments);
		mListView = (ListView) findViewById(R.id.shoot_comments_list);
		mNoDataTv = (TextView) findViewById(R.id.shoot_comments_not_data);
		mBtnReturn = (Button) findViewById(R.id.btn_return);
		mSendComments.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mBtnReturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		mContext = getApplicationContext();
		// The starting intent must carry extras holding a Shoot under "shoot". getExtras() is
		// dereferenced without a check, and shoot's guid is needed by every fetch.
		shoot = (Shoot) getIntent().getExtras().getSerializable("shoot");
		// A cache color hint of 0 keeps the list background transparent while it scrolls.
		mListView.setCacheColorHint(0);
		mListView.setDivider(getResources().getDrawable(
				R.drawable.shoot_sperate_line));
		getShootComments();

	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.shoot_comments;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected void setCustomTitleTop() {
	}
}
