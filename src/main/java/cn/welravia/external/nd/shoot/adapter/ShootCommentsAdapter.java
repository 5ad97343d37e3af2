/*
 * Adapter that shows a list of Comment objects as rows with a masked author, a trimmed publish
 * date and the comment text. It reuses convertView when one is given, and looks up the three text
 * views again on every call.
 */
package cn.welravia.external.nd.shoot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.config.R;
import cn.welravia.external.nd.shoot.entity.Comment;
import cn.welravia.tools.StringUtil;

import java.util.List;

public class ShootCommentsAdapter extends BaseAdapter {

	private List<Comment> mData;
	private final LayoutInflater mInflater;
	private final Context mContext;

	public ShootCommentsAdapter(Context context, List<Comment> data) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
		Comment comment = mData.get(position);
		if (comment == null) {
			return null;
		} else {
			if (null == convertView) {
				convertView = mInflater.inflate(
						R.layout.nd_shoot_comments_listview_item, parent, false);
			}
			TextView mobile = (TextView) convertView
					.findViewById(R.id.shoot_comments_mobile);
			// When StringUtil.isMobile accepts the author, characters 0-3 and 8-10 are kept inside
			// brackets: "13812345678" becomes "[1381****678]". Any other author is shown as is.
			if (StringUtil.isMobile(comment.getAuth())) {
				mobile.setText("["+comment.getAuth().substring(0, 4) + "****"
						+ comment.getAuth().substring(8, 11)+"]");
			} else {
				mobile.setText(comment.getAuth());
			}

			TextView puDate = (TextView) convertView
					.findViewById(R.id.shoot_comments_pubdate);
			// Drops the last three characters, so "2014-03-05 10:20:30" becomes "2014-03-05
			// 10:20". The date must be non-null and at least 3 characters long.
			puDate.setText(comment.getPubDate().substring(0,
					comment.getPubDate().length() - 3));

			TextView content = (TextView) convertView
					.findViewById(R.id.shoot_comments_content);
			content.setText(comment.getContent());
			return convertView;
		}
	}
}
