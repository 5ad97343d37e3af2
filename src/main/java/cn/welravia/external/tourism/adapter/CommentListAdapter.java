/*
 * Shows comments in a list view, reusing rows and filling user, time and content from each
 * GeyeComment.
 */
package cn.welravia.external.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.external.tourism.R;

import com.welravia.surfingscene.entity.GeyeComment;

import java.util.ArrayList;
import java.util.List;

/**
 * 全景眼的评论列表：评论人（手机号中间四位隐去）、时间和内容。
 */
public class CommentListAdapter extends BaseAdapter {

	private final Context mContext;
	private List<GeyeComment> mList = new ArrayList<GeyeComment>();

	public CommentListAdapter(Context context) {
		mContext = context;
	}

	public void setList(List<GeyeComment> list) {
		// A null list becomes empty; the list view updates only after notifyDataSetChanged.
		mList = list == null ? new ArrayList<GeyeComment>() : list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.tourism_item_comment, parent, false);
		}
		// Row content is set on every call, because convertView may still hold another comment's
		// text.
		GeyeComment comment = mList.get(position);
		String phone = comment.getPhoneNum();
		// Only an 11-character number is masked: characters 3 to 6 become asterisks, so
		// 12345678901 shows as 123****8901. Any other length, or null, is passed on unchanged.
		if (phone != null && phone.length() == 11) {
			phone = phone.substring(0, 3) + "****" + phone.substring(7);
		}
		((TextView) convertView.findViewById(R.id.tourism_comment_user)).setText(phone);
		((TextView) convertView.findViewById(R.id.tourism_comment_time)).setText(comment.getAddTime());
		((TextView) convertView.findViewById(R.id.tourism_comment_content)).setText(comment.getContent());
		return convertView;
	}
}
