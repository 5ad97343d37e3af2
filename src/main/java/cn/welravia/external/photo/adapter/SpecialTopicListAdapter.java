/*
 * Shows special topic names in a list of single-text rows. setData replaces the whole content and
 * clear empties it, both holding a lock on the list, and getView reuses the row passed in when
 * there is one and fills in only the subject name.
 */
package cn.welravia.external.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.external.photo.activity.R;
import cn.welravia.external.photo.entity.SpecialTopicEntity;

import java.util.ArrayList;
import java.util.List;

public class SpecialTopicListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Created here and only ever changed in content, so it stays non-null for the adapter's life.
	 */
	private List<SpecialTopicEntity> mSpecialTopicList = new ArrayList<SpecialTopicEntity>();

	public SpecialTopicListAdapter(Context context) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void clear(){
		synchronized (mSpecialTopicList) {
			mSpecialTopicList.clear();
		}
	}
	@Override
	public int getCount() {
		return mSpecialTopicList != null ? mSpecialTopicList.size() : 0;
	}

	@Override
	public SpecialTopicEntity getItem(int position) {
		// Unlike getItem in the other adapters, an out-of-range position throws from List.get
		// instead of returning null.
		return mSpecialTopicList != null ? mSpecialTopicList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.photo_specialtopic_choose_item,
					null);
		}

		TextView specialtopicName = (TextView) view
				.findViewById(R.id.photo_specialtopic_name);

		SpecialTopicEntity entity = getItem(position);
		if (entity != null) {
			specialtopicName.setText(entity.getSubjectName());
		}

		return view;
	}

	/**
	 * Null or empty input just empties the list; otherwise the old items are dropped before the
	 * new ones are copied in. notifyDataSetChanged is not called here, so the caller must call it.
	 */
	public void setData(List<SpecialTopicEntity> list) {
		synchronized (mSpecialTopicList) {
			if (list == null || list.size() == 0) {
				mSpecialTopicList.clear();
			} else {
				mSpecialTopicList.clear();
				mSpecialTopicList.addAll(list);
			}
		}
	}
}
