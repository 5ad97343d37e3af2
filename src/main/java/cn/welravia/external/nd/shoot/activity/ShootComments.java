/*
 * Lists all comments on one photo. Rather than fetching further pages, each load asks for page 1
 * with a size of COMMENTS_COUNT times curPage. call then replaces the whole list and the adapter
 * with the reply. Tapping the footer raises curPage, and a successful return from
 * WriteShootComments reloads at the current size.
 */
package cn.welravia.external.nd.shoot.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welravia.base.BaseActivity;
import cn.welravia.config.Constants;
import cn.welravia.config.R;
import cn.welravia.external.nd.shoot.adapter.ShootCommentsAdapter;
import cn.welravia.external.nd.shoot.bo.QueryCommentsBo;
import cn.welravia.external.nd.shoot.common.ShootConstants;
import cn.welravia.external.nd.shoot.entity.Comment;
import cn.welravia.external.nd.shoot.resp.QueryCommentResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一张照片的全部评论：每次多加载 COMMENTS_COUNT 条；"写评论"发表后刷新。
 */
public class ShootComments extends BaseActivity implements HttpCallBack<QueryCommentResp>,
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * The request code checked in onActivityResult to recognise the result of the write-comment
	 * screen.
	 */
	private static final int MSG_REQUESTCODE = 4;

	private final List<Comment> list = new ArrayList<Comment>();
	private ListView mListView;
	private LinearLayout mFootView;
	private TextView mNoDataTv;
	private long mGuid;
	/**
	 * The number of pages shown so far. It only grows, and the request size grows with it.
	 */
	private int curPage = 1;

	private void getShootComments() {
		// Example: if COMMENTS_COUNT were 10 and curPage 3, the request would be page 1 with 30
		// comments. The city code comes from the stored k_local_city_code value, not from the
		// intent.
		new QueryCommentsBo(this, this).getComments(Constants.UrlConfig.URL_SNAPSHOOT_COMMENT, mGuid, 1,
				ShootConstants.COMMENTS_COUNT * curPage, ShootDescription.TYPE_PAGE_COMMENT,
				SharedPreferencesUtil.getValue(this, "k_local_city_code"));
	}

	@Override
	public void call(QueryCommentResp response) {
		((ProgressBar) mFootView.findViewById(R.id.addmore_progressbar)).setVisibility(View.GONE);
		((TextView) mFootView.findViewById(R.id.footer_text)).setText(getString(R.string.nd_shoot_loading_more));
		// Clearing first makes each reply replace the list, and addAll needs a non-null list from
		// the reply.
		list.clear();
		list.addAll(response.getList());
		// The empty-state text shows only when the reply has no comments.
		mNoDataTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
		// A fresh adapter is attached on every reply instead of notifying the previous one.
		mListView.setAdapter(new ShootCommentsAdapter(this, list));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer row loads the next page.
		if (position == list.size() && !list.isEmpty()) {
			((ProgressBar) mFootView.findViewById(R.id.addmore_progressbar)).setVisibility(View.VISIBLE);
			// curPage is raised before the request so that the new size covers one more page.
			curPage++;
			getShootComments();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.send_comments) {
			Intent intent = new Intent(this, WriteShootComments.class);
			intent.putExtra("guid", mGuid);
			// This pairs with onActivityResult below, where only RESULT_OK triggers a reload.
			startActivityForResult(intent, MSG_REQUESTCODE);
		} else {
			// Every other registered click, which is the return button, closes the screen.
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == MSG_REQUESTCODE && resultCode == RESULT_OK) {
			getShootComments();
		}
	}

	@Override
	protected void initComponents() {
		mListView = (ListView) findViewById(R.id.shoot_comments_list);
		mNoDataTv = (TextView) findViewById(R.id.shoot_comments_not_data);
		mFootView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.nd_shoot_listview_footer, null);
		// The footer is added here, before call first sets an adapter.
		mListView.addFooterView(mFootView);
		mListView.setOnItemClickListener(this);
		((Button) findViewById(R.id.send_comments)).setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// -1 is used when no guid extra was passed, and that value is still sent.
		mGuid = getIntent().getLongExtra("guid", -1);
		getShootComments();
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.nd_shoot_comments;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected void setCustomTitleTop() {
	}
}
