/*
 * Grid adapter that shows the keywords of a HotAppEntity, one text cell per item; the indicator
 * image is looked up but not given content. Data arrives through setHotAppEntity and the count
 * stays 0 until then.
 */
package cn.welravia.wisdom.city.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.v6.R;

/**
 * @ClassName: HotSearchGridAdapter
 * @Description: 搜索列表的适配器
 * @deprecated 已不用，功能扩展请用HotAppGridAdapter
 */
@Deprecated
public class HotSearchGridAdapter extends BaseAdapter {

	public HotAppEntity hotAppEntity;
	private LayoutInflater mInflater;

	public HotSearchGridAdapter(Context context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}



	public void setHotAppEntity(HotAppEntity hotAppEntity) {
		this.hotAppEntity = hotAppEntity;
	}

	public int getCount() {
		// A null entity gives 0 cells; a set entity must have a non-null item list because size is
		// called on it directly.
		return hotAppEntity != null ? hotAppEntity.getItem_list().size() : 0;
	}

	/**
	 * Reads the entity without a null check; getCount is 0 while it is unset, so the grid asks for
	 * no items then.
	 */
	public Object getItem(int position) {
		return hotAppEntity.getItem_list().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.gridview_item_home, null);

			holder.indicator = (ImageView) convertView
					.findViewById(R.id.gird_item_indicator);
			holder.content = (TextView) convertView
					.findViewById(R.id.gird_item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Items are cast to AppHotWordEntity, so the entity's item list must hold that type.
		AppHotWordEntity appHotWordEntity = (AppHotWordEntity) getItem(position);
		holder.content.setText(appHotWordEntity.getKey_word());

		return convertView;
	}

	static class ViewHolder {
		ImageView indicator;
		TextView content;
	}

}
