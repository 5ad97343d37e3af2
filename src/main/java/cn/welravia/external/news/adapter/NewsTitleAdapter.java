/*
 * Binds a list of NewsElements to rows that show a title and a shortened publish time. getView
 * looks a row up by position in hashMap, and when none is found it inflates one with a ViewHolder
 * for the title and time views. It then writes the item's title, greys it when the item is marked
 * read, and trims the date before showing it.
 */
package cn.welravia.external.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.config.R;
import cn.welravia.external.news.entity.NewsElements;

import java.util.HashMap;
import java.util.List;

public class NewsTitleAdapter extends BaseAdapter {

	private List<NewsElements> mData;
	private final Context mContext;
	private final LayoutInflater mInflater;
	/**
	 * Looked up by position in getView before a new row is inflated.
	 */
	HashMap<Integer, View> hashMap;

	public NewsTitleAdapter(Context context, List<NewsElements> list) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		mData = list;
		hashMap = new HashMap<Integer, View>();
	}

	/*
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {

		return mData.size();
	}

	/*
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {

		return mData.get(position);
	}

	/*
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {

		// Ids are positions, so they do not stay stable across inserts or removals.
		return position;
	}

	/*
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		NewsElements news = mData.get(position);
		ViewHolder viewHoler;

		View currentView = hashMap.get(position);
		if (currentView == null){

			currentView = mInflater.inflate(R.layout.news_title_listview_item,
					parent, false);
			
			viewHoler = new ViewHolder();

			viewHoler.mTitle = (TextView) currentView
					.findViewById(R.id.news_title);

			viewHoler.mPubTime = (TextView) currentView
					.findViewById(R.id.news_time_space);

			// Tagging keeps the holder with the view, so a later hit in hashMap reuses the child
			// views already looked up.
			currentView.setTag(viewHoler);
		} else {

			viewHoler = (ViewHolder) currentView.getTag();
		}
		
		// 设置title
		TextView title = viewHoler.mTitle;
		title.setText(news.getTitle());
		// A read flag of 1 greys the title; any other value leaves whatever colour the view
		// already has.
		if (news.getIsRead() == 1) {
			title.setTextColor(Color.GRAY);
		}

		// 设置记录时间
		TextView pubTime = viewHoler.mPubTime;
		// Trims and drops the last two characters: "2013-05-01 10:20:00 " gives "2013-05-01
		// 10:20:". A trimmed date shorter than 2 characters is shown as is, and a null date as empty.
		String pubDate = news.getPubDate() == null ? "" : news.getPubDate().trim();
		pubTime.setText(pubDate.length() >= 2 ? pubDate.substring(0, pubDate.length()-2) : pubDate);

		return currentView;
	}

	final class ViewHolder {
		public TextView mTitle;
		public TextView mPubTime;

		/**
		 * Combines the hashes of both views; if either is null, this throws NullPointerException.
		 */
		@Override
		public int hashCode() {

			return mTitle.hashCode() + mPubTime.hashCode();

		}
	}

}
