/*
 * Binds a list of NewsComments to rows that show a masked author, the publish date and the comment
 * text. getView reuses the convertView handed in by the list and inflates a new row only when
 * there is none. It looks up the three text views on every call and overwrites each of them.
 */
package cn.welravia.external.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.config.R;
import cn.welravia.external.news.entity.NewsComments;

import java.util.List;

public class NewsCommentsAdapter extends BaseAdapter {

	/**
	 * Held by reference, so the rows reflect later changes to the caller's list.
	 */
	private List<NewsComments> mCommentsList;
	private final LayoutInflater mInflater;

	public NewsCommentsAdapter(Context context,
			List<NewsComments> mCommentsList) {

		this.mCommentsList = mCommentsList;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/*
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {

		return mCommentsList.size();
	}

	/*
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {

		return mCommentsList.get(position);
	}

	/*
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {

		return position;
	}

	/*
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		NewsComments nc = mCommentsList.get(position);

		// A recycled row still carries the previous comment, but every text view below is set
		// again, so no old text is left.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.news_comments_detail,
					parent, false);
		}

		
		TextView auth = (TextView) convertView.findViewById(R.id.auth);
		// Masks the middle of the author string: "13812345678" becomes "138****5678". Strings
		// shorter than 7 characters are shown as they are; characters 3 to 6 are dropped.
		String strauth = nc.auth.length() < 7 ? nc.auth : new StringBuilder(nc.auth.substring(0, 3))
				.append("****").append(nc.auth.substring(7)).toString();
		auth.setText(strauth);

		TextView pubData = (TextView) convertView.findViewById(R.id.pub_data);
		pubData.setText(nc.pubData);

		TextView content = (TextView) convertView.findViewById(R.id.content);
		content.setText(nc.mContent);

		return convertView;
	}

}
