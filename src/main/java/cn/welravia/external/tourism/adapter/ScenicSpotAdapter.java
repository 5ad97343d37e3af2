/*
 * Backs a list of live scenic-spot entries. setList stores the entries, getCount and getItem read
 * them by position, and getView fills one row with the entry's image, title and visit count.
 * setList has to run before the adapter is attached to a list, because mList has no starting
 * value.
 */
package cn.welravia.external.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.tools.TourismImageLoader;
import cn.welravia.widget.AutoMarqueeTextView;
import cn.welravia.wisdom.tools.StringUtil;

import com.welravia.surfingscene.entity.GlobalEyeEntity;

import java.util.Collections;
import java.util.List;

/**
 * 
 * <p>
 * 景点实况ListView适配器
 * <p>
 */
public class ScenicSpotAdapter extends BaseAdapter {

	private TourismImageLoader loader;
	private Context mContext;
	private final LayoutInflater mInflater;
	private List<GlobalEyeEntity> mList;

	public ScenicSpotAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One loader serves every row, and it shows banner_default when an image fails to load.
		loader = new TourismImageLoader(mContext);
		loader.setDefaultFailImage(R.drawable.banner_default);
	}

	/**
	 * A null list becomes an empty list, so getCount returns 0. Any other list is kept by
	 * reference and not copied, and the list view only picks up changes after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setList(List<GlobalEyeEntity> list) {
		if (list == null) {
			mList = Collections.emptyList();
			return;
		}

		this.mList = list;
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
		// The position is used as the id, so an id only stays valid while the order of the list is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		// A row is inflated only when no view is offered for reuse. Its child views are looked up
		// once and kept in the view's tag, so a reused row skips findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.tourism_widget_jdsk_listview_item, null);
			holder.mTourismImg = (ImageView) convertView
					.findViewById(R.id.jdsk_listview_item_img);
			holder.mTourismRenqi = (TextView) convertView
					.findViewById(R.id.jdsk_listview_item_renqi);
			holder.mTourismTitle = (AutoMarqueeTextView) convertView
					.findViewById(R.id.jdsk_listview_item_title);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		GlobalEyeEntity entity = mList.get(position);
		/* 景点图片 */
		String imgUrl = entity.getThumUrl();
		loader.loadUrl(holder.mTourismImg, imgUrl);
		/* 景点标题 */
		String title = entity.getPuName();
		// An empty title leaves the text the row already shows, which on a reused row is the text
		// of an earlier entry.
		if (!StringUtil.isEmpty(title)) {
			holder.mTourismTitle.setText(title);
		}
		/* 景点热度 */
		String renqi = entity.getVisittimes() + "";
		if (!StringUtil.isEmpty(renqi)) {
			String renqiStr = mContext.getString(R.string.tourism_renqi,
					entity.getVisittimes() + "");
			holder.mTourismRenqi.setText(renqiStr);
		} else {
			String renqiStr = mContext.getString(R.string.tourism_renqi, "0");
			holder.mTourismRenqi.setText(renqiStr);
		}

		return convertView;
	}

	static class Holder {
		public ImageView mTourismImg;
		public TextView mTourismRenqi;
		public AutoMarqueeTextView mTourismTitle;
	}
}
