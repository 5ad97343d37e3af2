/*
 * Keeps its own copy of the comment rows and fills three text fields per row from them; setData
 * swaps the rows and tells the list to redraw.
 */
package cn.welravia.external.trafficbroadcast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.external.trafficbroadcast.entity.RoadGeyeComment;

import com.example.external_trafficbroadcast.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 监控点评论列表：每行显示评论人(手机号)、时间与内容。
 */
public class RoadGeyeCommentAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	/**
	 * Final and only ever cleared or filled, so later changes to the caller's list do not reach
	 * the rows.
	 */
	private final List<RoadGeyeComment.DataEntity.CommentsEntity> mList = new ArrayList<RoadGeyeComment.DataEntity.CommentsEntity>();

	public RoadGeyeCommentAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<RoadGeyeComment.DataEntity.CommentsEntity> list) {
		mList.clear();
		// A null list leaves the adapter empty.
		if (list != null) {
			mList.addAll(list);
		}
		// This triggers a redraw, so setData must be called on the main thread.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public RoadGeyeComment.DataEntity.CommentsEntity getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_comment_content, parent, false);
		}
		// All three fields are set on every bind, so a recycled row keeps no text from its
		// previous comment.
		RoadGeyeComment.DataEntity.CommentsEntity comment = mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_comment_user)).setText(comment.getMobile());
		((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(comment.getCreate_time());
		((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(comment.getComment_content());
		return convertView;
	}
}
