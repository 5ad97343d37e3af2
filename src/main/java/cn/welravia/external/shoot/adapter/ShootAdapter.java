/*
 * Backs the snapshot list with a growing list of Shoot items that callers append to through
 * addData. getView inflates a row only when no recycled view is given, then fills its text fields
 * from the Shoot at that position. It builds the thumbnail URL from the image root plus the item's
 * thumbnail path. The image is requested through one image loader and then checked against the
 * shared loader from Constants, and the row falls back to a failure drawable when that check
 * returns no bitmap.
 */
package cn.welravia.external.shoot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.config.Constants;
import cn.welravia.config.R;
import cn.welravia.external.shoot.entity.Shoot;
import cn.welravia.tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 抓拍列表适配器。
 * 
 */

public class ShootAdapter extends BaseAdapter  {
	private Context mContext;
	private List<Shoot> mData = new ArrayList<Shoot>();

	LayoutInflater mInflater;

	public ShootAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Null or empty lists are ignored and others go on the end, so the caller must call
	 * notifyDataSetChanged itself.
	 */
	public void addData(List<Shoot> list) {
		if (list != null && list.size() > 0) {
			synchronized (mData) {
				mData.addAll(list);
			}
		}
	}

	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Child views are looked up by id on every bind, since no holder is kept on the recycled row.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.shoot_listview_item, parent,
							false);
		}

		Shoot shoot = mData.get(position);


		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView desc = (TextView) convertView.findViewById(R.id.desc);
		TextView createTime = (TextView) convertView
				.findViewById(R.id.create_time);
		TextView voteNum = (TextView) convertView.findViewById(R.id.vote_num);
		TextView clickNum = (TextView) convertView.findViewById(R.id.click_num);

		title.setText(shoot.getTitle());
		desc.setText(shoot.getDesc());
		createTime.setText(shoot.getPubDate());
		voteNum.setText(shoot.getVoteCount());
		clickNum.setText(shoot.getClickCount());

		
		// 拼接图片地址
		String url = Constants.UrlConfig
				.GET_IMAGE_ROOT_URL(mContext) + shoot.getThumbnail();
		ImageLoader.loadBitmap(url, image);

		// 如果图片为空，显示图片获取失败
		if (cn.welravia.external.shoot.common.Constants
				.getImageLoader().getBitmap(mContext, image, url) == null) {
			image.setImageResource(R.drawable.shoot_pic_download_fail);
		}
		return convertView;
	}
}
