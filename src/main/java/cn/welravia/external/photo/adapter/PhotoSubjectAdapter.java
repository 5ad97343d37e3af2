/*
 * Shows subjects in a two-column grid of fixed-size cells, each with an image loaded by
 * PhotoImageLoader and a name. The constructor computes the cell size once from the screen width.
 * add appends data and clear empties it, both under a lock. getView inflates cells with that size
 * and binds the text and image. Data changes do not notify the view, so callers refresh it
 * themselves.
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

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.entity.SubjectEntity;
import cn.welravia.external.photo.tools.PhotoImageLoader;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoSubjectAdapter extends BaseAdapter {
	// 图片的长宽比
    private static final float SCALE = 4 / 3F;
    // 项加载图片时LayoutParams的宽高
    private int width, height;
	private LayoutInflater mInflater;
	// 数据集合
	private List<SubjectEntity> mData = new ArrayList<SubjectEntity>();
	private PhotoImageLoader loader;

	/**
	 * Example: on a 1080 px screen where 30dp comes to 90 px, width is (1080 - 90) / 2 = 495 and
	 * height is (int)(495 / (4/3)) = 371.
	 */
	public PhotoSubjectAdapter(Context context) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 由于adapter中涉及到图片加载,需要给项指定LayoutParams的大小
        // 因此,需要在adapter中设定
        int screenWidth = AppHelper.getScreenWidth(context);
        // 30dp为左右padding和horizontalSpacing的总间距
        int space = CommonUtils.convertDipToPx(context, 30);
        // 宽为去掉间距后screenWidth的1/2
        width = (screenWidth - space)  / 2;
        // 高为宽度的3/4,即为长宽比是SCALE
        height = (int) (width / SCALE);
        // 初始化图片加载器
        loader = new PhotoImageLoader(context);
        loader.setDefaultFailImage(R.drawable.photo_loading_1);
	}

	/**
	 * 添加数据
	 */
	public void add(List<SubjectEntity> list) {
		// Null or empty lists are ignored; entries are appended after the current ones, not
		// replaced.
		if (list != null && list.size() > 0) {
			synchronized (mData) {
				this.mData.addAll(list);
			}
		}
	}

	/**
	 * 清除数据
	 */
	public void clear() {
		synchronized (mData) {
			this.mData.clear();
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public SubjectEntity getItem(int position) {
		// Positions at or past the end yield null, and getView then leaves the cell unbound.
		return this.mData.size() <= position ? null : this.mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Inflating with a null parent drops the layout's own root size, so each new cell gets
		// explicit AbsListView params of width by height; recycled cells already carry them.
		if (view == null) {
			view = mInflater.inflate(R.layout.photo_list_item_subject, null);
			// 需要重置宽高
	        AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
	        params.width = width;
	        params.height = height;
	        view.setLayoutParams(params);
		}
		SubjectEntity item = getItem(position);
		if (item != null) {
			

			// 海报头像
			ImageView photo = (ImageView) view.findViewById(R.id.photo);
			// 名称
			TextView content = (TextView) view.findViewById(R.id.content);

			content.setText(item.subjectName);
			
			
			// 加载图片
			loader.loadUrl(photo, item.imageUrl);
		}
		return view;
	}
}
