/*
 * Lists feedback entries as one text row each, with the advice on the first line and the reply on
 * the second.
 */
package cn.welravia.wisdom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.welravia.wisdom.entity.FeedbackEntity.FeedbackItem;

/**
 * 意见反馈列表：每行显示意见和回复
 */
public class FeedbackAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference, and it must be non-null because getCount reads its size.
	 */
	private List<FeedbackItem> mData;

	public FeedbackAdapter(Context context, List<FeedbackItem> data) {
		this.mContext = context;
		this.mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row only when it is a TextView; otherwise a new one is made.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		row.setPadding(20, 20, 20, 20);
		FeedbackItem item = mData.get(position);
		// A missing reply becomes an empty string, so unanswered items show the reply label
		// followed by nothing rather than the word null.
		String reply = item.getReply() == null ? "" : item.getReply();
		row.setText("意见：" + item.getAdvice() + "\n回复：" + reply);
		return row;
	}
}
