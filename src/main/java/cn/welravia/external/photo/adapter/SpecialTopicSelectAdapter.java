/*
 * Shows special topic names from a list handed in at construction and kept by reference, so
 * changes the caller makes to that list appear once the view is refreshed.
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

import java.util.List;

public class SpecialTopicSelectAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<SpecialTopicEntity> mSpecialTopicList;

	public SpecialTopicSelectAdapter(Context context,
			List<SpecialTopicEntity> specialTopicList) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// May be null, in which case getCount reports 0 and getItem returns null.
		this.mSpecialTopicList = specialTopicList;
	}

	@Override
	public int getCount() {
		return mSpecialTopicList != null ? mSpecialTopicList.size() : 0;
	}

	@Override
	public SpecialTopicEntity getItem(int position) {
		// A position past the end throws from List.get.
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

		// Looked up on every bind, because no holder is cached in the row.
		TextView specialtopicName = (TextView) view
				.findViewById(R.id.photo_specialtopic_name);

		SpecialTopicEntity entity = getItem(position);
		if (entity != null) {
			specialtopicName.setText(entity.getSubjectName());
		}

		return view;
	}

}
