/*
 * Displays the Comment items handed in at construction, one per row, in a recycled or newly
 * inflated view. Each row shows the comment's mobile in square brackets, its creation time and its
 * content.
 */
package cn.welravia.external.shoot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.config.R;
import cn.welravia.external.shoot.entity.Comment;

import java.util.List;

/**
 * 抓拍评论适配器。
 * 
 */

public class ShootCommentsAdapter extends BaseAdapter {
	private final Context mContext;
	private List<Comment> mData;
	private final LayoutInflater mInflater;

	public ShootCommentsAdapter(Context context, List<Comment> data) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = context;
		// Keeps the caller's own list, so the caller's later changes to it show after
		// notifyDataSetChanged; a null list makes getCount throw.
		this.mData = data;
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Comment comment = mData.get(position);
		// A null entry yields a null view instead of a row.
		if (comment == null) {
			return null;
		}
		if (convertView == null) {
			// Inflated without attaching to the parent, because the list view attaches rows
			// itself.
			convertView = mInflater.inflate(
					R.layout.shoot_comments_listview_item, parent, false);
		}

		TextView mobile = (TextView) convertView
				.findViewById(R.id.shoot_comments_mobile);
		mobile.setText("[" + comment.getMobile() + "]");

		TextView puDate = (TextView) convertView
				.findViewById(R.id.shoot_comments_pubdate);
		puDate.setText(comment.getCreateTime());

		TextView content = (TextView) convertView
				.findViewById(R.id.shoot_comments_content);
		content.setText(comment.getContent());

		return convertView;
	}
}
