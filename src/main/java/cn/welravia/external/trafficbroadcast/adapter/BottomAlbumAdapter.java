package cn.welravia.external.trafficbroadcast.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import cn.welravia.external.trafficbroadcast.entity.PhotoAibum;
import cn.welravia.external.trafficbroadcast.entity.PhotoItem;
import cn.welravia.external.trafficbroadcast.tool.CommonImageLoader;
import cn.welravia.external.trafficbroadcast.view.BottomPhotoGridItem;

import java.util.ArrayList;

/**
 * Grid adapter that shows either the caller's photo list or, when that list is null, the photos of
 * the given album.
 */
public class BottomAlbumAdapter extends BaseAdapter {
	private Context context;
	private PhotoAibum aibum;
	private CommonImageLoader mImageLoader;
	/**
	 * 由调用方传入的图片列表(可为null)
	 * 
	 */
	private ArrayList<PhotoItem> gl_arr;

	/**
	 * if gl_arr is null the photos of the album are shown
	 */
	public BottomAlbumAdapter(Context context, PhotoAibum aibum,
			ArrayList<PhotoItem> gl_arr) {
		this.context = context;
		this.aibum = aibum;
		this.gl_arr = gl_arr;
		mImageLoader = new CommonImageLoader(this.context);
	}

	@Override
	public int getCount() {
		// A null gl_arr means the album is the source, so aibum must then be non-null.
		if (gl_arr == null)
			return aibum.getBitList().size();
		else
			return gl_arr.size();
	}

	@Override
	public PhotoItem getItem(int position) {
		if (gl_arr == null)
			return (PhotoItem) aibum.getBitList().get(position);
		else
			return gl_arr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuse assumes every recycled view came from this adapter as a BottomPhotoGridItem.
		BottomPhotoGridItem item = (convertView == null) ? new BottomPhotoGridItem(
				this.context) : (BottomPhotoGridItem) convertView;
		if (gl_arr == null) {// 如果传进来是相册列表的资源；则将数据赋值给对应图标
			mImageLoader.loadUrl(item.getImageView(),
					"file://" + ((PhotoItem) aibum.getBitList().get(position)).getPath());
			boolean flag = ((PhotoItem) aibum.getBitList().get(position)).isSelect();
			// Set on every bind so a recycled cell does not keep the previous photo's check state.
			item.setChecked(flag);
		} else { // 如果传进来的是图片列表的资源；则只比赋值给对应图标
			mImageLoader.loadUrl(item.getImageView(), "file://"
					+ gl_arr.get(position).getPath());
		}
		// Layout params are set only once, on first creation; recycled views already carry them.
		if (convertView == null) {
			item.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		}
		return item;
	}
}
