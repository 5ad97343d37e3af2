/*
 * Supplies subscription list cells: a fixed ten rows, each backed by the subscribe cell layout.
 */
package cn.welravia.wisdom.city.simico.activity.subscribe.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.simico.kit.adapter.ListBaseAdapter;

/**
 * 服务订阅适配器
 */
public class SubscribeAdapter extends ListBaseAdapter {

	@Override
	public int getCount() {
		return 10;
	}

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		View retValue = convertView;
		// A recycled view is kept only when it carries a tag; otherwise a fresh cell is inflated.
		if (retValue == null || retValue.getTag() == null) {
			retValue = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.simico_list_cell_subscribe, null);

		}

		return retValue;
	}
}
