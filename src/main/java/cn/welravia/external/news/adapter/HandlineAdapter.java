/*
 * Binds a list of NewsElements to list rows that show a thumbnail, a title and a description.
 * getView looks a row up by position in hashMap, and when none is found it inflates one and tags
 * it with a ViewHolder that keeps its three child views. It then fills those views from the item
 * at that position. The thumbnail is loaded through ImageLoader.loadBitmap, and the image view is
 * hidden when the item has none.
 */
package cn.welravia.external.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.config.R;
import cn.welravia.external.news.entity.NewsElements;
import cn.welravia.tools.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class HandlineAdapter extends BaseAdapter {

	/**
	 * This is the caller's list itself, not a copy, so getCount and getView follow later changes
	 * to it.
	 */
	private List<NewsElements> mData;
	private final LayoutInflater mInflater;
	/**
	 * Holds rows keyed by list position; getView reads it before deciding whether to inflate a new
	 * row.
	 */
	HashMap<Integer, View> hashMap;

	/** 获得某一位置的数据 **/
	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	/** 获得唯一标识 **/
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	/** 有多少数据 **/
	@Override
	public int getCount() {

		return mData.size();

	}

	/** 绘制Item内容 **/
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		NewsElements news = mData.get(position);

		ViewHolder viewHoler;
		View currentView = hashMap.get(position);
		if (currentView == null) {

			currentView = mInflater.inflate(R.layout.news_handline_listview_item,
					parent, false);
			viewHoler = new ViewHolder();

			viewHoler.mNewsPicture = (ImageView) currentView
					.findViewById(R.id.news_list_picture);
			viewHoler.mTitle = (TextView) currentView
					.findViewById(R.id.news_title);

			viewHoler.mDescription = (TextView) currentView
					.findViewById(R.id.news_description);

			// The holder rides on the view, so a row found again skips the findViewById lookups.
			currentView.setTag(viewHoler);
		} else {
			viewHoler = (ViewHolder) currentView.getTag();

		}

		ImageView newsPicture = viewHoler.mNewsPicture;
		if (news.getThumbnail() != null) {
			// Shown again, so a row reused from an item without a picture does not stay hidden.
			newsPicture.setVisibility(View.VISIBLE);
			final boolean isNetworkOn = false;

			final boolean isFling = false;

			ImageLoader.loadBitmap(news.getThumbnail(), newsPicture, isNetworkOn,
					isFling);

		}else
		{
			newsPicture.setVisibility(View.GONE);
		}

		// 设置title
		TextView title = viewHoler.mTitle;
		title.setText(news.getTitle());
		// Only a read flag of 1 greys the title; any other value leaves the colour the view
		// already has.
		if (news.getIsRead() == 1) {
			title.setTextColor(Color.GRAY);
		}
		// 设置描述
		TextView description = viewHoler.mDescription;
		description.setText(news.getDescription());


		return currentView;

	}

	public HandlineAdapter(Context context, List<NewsElements> data) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mData = data;
		hashMap = new HashMap<Integer, View>();
	}

	/** Item内容布局展示 **/
	final class ViewHolder {
		public ImageView mNewsPicture;
		public TextView mTitle;
		public TextView mDescription;

		/**
		 * Sums the hashes of the three views, so all three must be set or this throws
		 * NullPointerException.
		 */
		@Override
		public int hashCode() {
			return mNewsPicture.hashCode() + mTitle.hashCode()
					+ mDescription.hashCode();
		}

	}

}
