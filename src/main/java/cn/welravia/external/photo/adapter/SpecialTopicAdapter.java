/*
 * Feeds a list of special topics, each cell showing the topic's image and subject name. The cell
 * size is worked out once in the constructor from the screen width and applied to every newly
 * inflated cell, so all cells share one fixed 4:3 box. add and clear manage the backing list under
 * a lock on it.
 */
package cn.welravia.external.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.external.photo.activity.R;
import cn.welravia.external.photo.entity.SpecialTopicEntity;
import cn.welravia.external.photo.tools.PhotoImageLoader;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecialTopicAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<SpecialTopicEntity> mData;
	PhotoImageLoader loader;
	int width;
	int height;

	/**
	 * Width-to-height ratio used to derive each cell's height.
	 */
	static final float SCALE=4.0f / 3.0f;

	public SpecialTopicAdapter(Context context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mData = new ArrayList<SpecialTopicEntity>();
		// 30dp is subtracted before halving; on a 1080-pixel-wide screen at density 3 that is
		// 90px, so width is (1080-90)/2 = 495 and height is (int)(495/1.333...) = 371.
		int p = CommonUtils.convertDipToPx(context,30);
		width=(AppHelper.getScreenWidth(context)-p)/2;
		height= (int)(width/SCALE);

		loader = new PhotoImageLoader(context);
		// Image shown when a load fails.
		loader.setDefaultFailImage(R.drawable.photo_loading_1);
	}

	/**
	 * Null or empty input is ignored; otherwise items are appended.
	 */
	public void add(List<SpecialTopicEntity> list) {
		if (list != null && list.size() > 0) {
			synchronized (mData) {
				mData.addAll(list);
			}
		}
	}
	
	public void clear() {
		synchronized (mData) {
			mData.clear();
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public SpecialTopicEntity getItem(int position) {
		// Out-of-range positions give null, which getView checks before binding.
		return mData.size() <= position ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.photo_list_item_special_topic, null);

			// The size is set only at inflation; recycled cells keep the params they already
			// carry.
			final AbsListView.LayoutParams param = new AbsListView.LayoutParams(width, height);
			param.width=width;
			param.height=height;
			view.setLayoutParams(param);
		}

		SpecialTopicEntity entity = getItem(position);
		// With no entity the view is returned unbound.
		if(null!=entity){
			ImageView photo = (ImageView) view.findViewById(R.id.photo);
			TextView content = (TextView) view.findViewById(R.id.content);
			content.setText(entity.getSubjectName());
			loader.loadUrl(photo, entity.getImageUrl());
		}

		return view;
	}

}
