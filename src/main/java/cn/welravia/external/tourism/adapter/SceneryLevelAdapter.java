/*
 * Grid adapter over scenery entries that shows each entry's sceneryName in a reused row; item ids
 * are positions.
 */
package cn.welravia.external.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.entity.SceneryEntity;

import java.util.List;

/**
 * 搜索页的景区等级（4A、5A）格子。
 */
public class SceneryLevelAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<SceneryEntity> mList;

	public SceneryLevelAdapter(Context context, List<SceneryEntity> list) {
		mContext = context;
		// The list is stored without a null check, so it must not be null, because getCount calls
		// size on it.
		mList = list;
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
			// A row is inflated only when no recycled one is offered, and the name is set on every
			// call.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.tourism_item_scenery_level, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tourism_scenery_level_name)).setText(mList.get(position).sceneryName);
		return convertView;
	}
}
