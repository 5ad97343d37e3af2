/*
 * Backs a list of tourism actions and binds each one to the same row layout the scenic-spot list
 * uses. setList stores the actions, getCount treats a missing list as empty, and getView fills a
 * row with the action's thumbnail, name and hit count. The row views are cached in each view's
 * tag, so a reused row is only rebound and not looked up again.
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

import com.welravia.surfingscene.entity.ActionEntity;

import java.util.Collections;
import java.util.List;

/**
 * 
 * <p>
 * 景点实况ListView适配器
 * <p>
 */
public class TourismListAdapter extends BaseAdapter {

	private TourismImageLoader loader;
	private Context mContext;
	private final LayoutInflater mInflater;
	private List<ActionEntity> mList;

	public TourismListAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loader = new TourismImageLoader(mContext);
		// The shared loader falls back to banner_default whenever an image fails to load.
		loader.setDefaultFailImage(R.drawable.banner_default);
	}

	/**
	 * The list is stored by reference and never copied. Changes reach the list view only after the
	 * caller calls notifyDataSetChanged.
	 */
	public void setList(List<ActionEntity> list) {
		if (list == null) {
			mList = Collections.emptyList();
		}
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows, so the list view asks for no row until
		// data has been set.
		if (mList != null && mList.size() > 0) {
			return mList.size();
		}
		return 0;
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
		// A row is inflated only when no view is offered for reuse. Otherwise the holder that was
		// stored in the view's tag is read back.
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

		ActionEntity actionEntity = mList.get(position);
		/* 景点图片 */
		String imgUrl = actionEntity.getThumUrl();
		loader.loadUrl(holder.mTourismImg, imgUrl);
		/* 景点标题 */
		String title = actionEntity.getActionName();
		// An empty action name leaves the title the row already shows, which on a reused row is
		// the title of an earlier action.
		if (!StringUtil.isEmpty(title)) {
			holder.mTourismTitle.setText(title);
		}
		/* 景点热度 */
		String renqi = actionEntity.getHits() + "";
		if (!StringUtil.isEmpty(renqi)) {
			String renqiStr = mContext.getString(R.string.tourism_renqi,
					actionEntity.getHits() + "");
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
