/*
 * Loads the user's feedback replies with FeedbackReplyTask, which initData starts with this
 * activity as the callback. On success, call() refills the shared list and shows either the list
 * view or the no-reply text, depending on whether any items came back. A failed response only
 * shows a toast.
 */
package cn.welravia.wisdom.city;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.wisdom.adapter.FeedbackAdapter;
import cn.welravia.wisdom.entity.FeedbackEntity;
import cn.welravia.wisdom.resp.FeedbackReplyResp;
import cn.welravia.wisdom.task.FeedbackReplyTask;
import cn.welravia.wisdom.utils.TopUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedbackResultActivity extends WisdomActivity implements
		HttpCallBack<BaseResp> {

	private ListView mFeedbackList;// 意见反馈列表

	private TextView mNoReply;//未有回复版块

	private List<FeedbackEntity.FeedbackItem> list = new ArrayList<FeedbackEntity.FeedbackItem>();// 反馈意见列表

	private FeedbackAdapter adapter;// 反馈意见适配器

	private LinearLayout mFeedbackLayout;// 意见反馈版块

	@Override
	protected void initComponents() {

		mFeedbackList = (ListView) findViewById(R.id.feedback_listview);

		mNoReply = (TextView) findViewById(R.id.no_feedback_reply);
		mFeedbackLayout = (LinearLayout) findViewById(R.id.feedback_result_layout);
	}

	@Override
	protected void initData() {
		FeedbackReplyTask task = new FeedbackReplyTask(this, mContext);
		task.execute();

	}
	

	/**
	 * The adapter is built once over the list field, so later calls only notify it after list has
	 * been refilled in place.
	 */
	private void updateListView() {

		if (adapter == null) {
			adapter = new FeedbackAdapter(mContext, list);
			mFeedbackList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	
	}
	
	@Override
	public void call(BaseResp response) {
		// The cast relies on the task delivering a FeedbackReplyResp to this callback.
		FeedbackReplyResp resp = (FeedbackReplyResp) response;

		if (response.isSuccess()) {
			// 清空列表
			list.clear();

			FeedbackEntity entity = resp.getEntity();

			if (entity != null) {
				List<FeedbackEntity.FeedbackItem> itemList = entity.getList();

				if (itemList != null && itemList.size() > 0) {
					mFeedbackList.setVisibility(View.VISIBLE);
					mNoReply.setVisibility(View.GONE);

					// 添加到集合里面
					list.addAll(itemList);

					// 更新列表
					updateListView();
					
					
				} else {
					// 设置数据列表不可见
					mFeedbackList.setVisibility(View.GONE);
					// 设置未有回复版块可见
					mNoReply.setVisibility(View.VISIBLE);
				}
				
				// Asks the layout to measure again after the list and the no-reply text have
				// swapped visibility.
				mFeedbackLayout.requestLayout();

			}
		} else {
			// 失败
			Toast.makeText(mContext, getString(R.string.feedback_reply_fail),
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_feedback_conversations;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}


	@Override
	protected void setCustomTitleTop() {
		TopUtil.updateTitle(this, R.id.top_title, getString(R.string.feedback_my));
		
	}

}
