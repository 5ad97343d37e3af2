/*
 * Binds sub-road entries to list rows, each with a status-coloured line of text, an image, a
 * create time and a share button. Data comes in through setData, add and clear, with the same
 * rules as in RoadMainAdapter. getView recycles rows through ItemHolder and rebinds every listener
 * on each call, so each listener holds that row's entity. A row tap opens RoadShareActivity with
 * the entity. The share button builds a share payload from the entity's text and its cached image.
 */
package cn.welravia.road.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.share.entity.CustomSocialShareEntity;
import cn.welravia.external.share.view.CustomSocialShare;
import cn.welravia.road.R;
import cn.welravia.road.activity.RoadShareActivity;
import cn.welravia.road.common.RoadConstants;
import cn.welravia.road.entity.SubRoadListEntity.SubRoadEntity;
import cn.welravia.road.tools.RoadImageLoader;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SubRoadAdapter extends BaseAdapter {

	private Activity mActivity;
	private LayoutInflater mInflater;
	private List<SubRoadEntity> mData;
	private RoadImageLoader loader;

	public SubRoadAdapter(Activity activity) {
		mInflater = (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);

		mData = new ArrayList<SubRoadEntity>();
		loader = new RoadImageLoader(activity.getApplicationContext());
		loader.setDefaultFailImage(R.drawable.road_sub_default_icon);
		mActivity = activity;
	}
	
	/**
	 * A non-empty list is kept by reference; null or empty becomes a new empty list, so mData is
	 * never null afterwards. No redraw happens here.
	 */
	public void setData(List<SubRoadEntity> data) {
		if (data != null && data.size() > 0) {
			mData = data;
		} else {
			mData = new ArrayList<SubRoadEntity>();
		}
	}

	public void add(List<SubRoadEntity> data) {
		if (data != null && data.size() > 0) {
			// The lock is the class object and so is shared by every instance of this adapter.
			synchronized (SubRoadAdapter.class) {
				mData.addAll(data);
			}
		}
	}

	public void clear() {
		synchronized (SubRoadAdapter.class) {
			mData.clear();
		}
	}

	@Override
	public int getCount() {
		// A null or empty list gives a count of 0, so getItem is not reached for an empty list.
		return mData != null && mData.size() > 0 ? mData.size() : 0;
	}

	@Override
	public SubRoadEntity getItem(int position) {
		return mData != null && mData.size() > 0 ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.road_sub_list_item, null);

			holder = new ItemHolder();

			holder.roadInfoIcon = (ImageView) convertView
					.findViewById(R.id.road_sub_info_icon);
			holder.shareIcon = (ImageView) convertView
					.findViewById(R.id.road_share_btn);
			holder.roadInfo = (TextView) convertView
					.findViewById(R.id.road_sub_traffic_info);
			holder.createTime = (TextView) convertView
					.findViewById(R.id.road_sub_create_time);

			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		final SubRoadEntity entity = getItem(position);

		CharSequence info = entity.content;

		String status_level = entity.status_level;
		// Only a status_level equal to RoadConstants.FREELY gives green text; any other value,
		// null included, gives red. The text reads "[status]" followed by the content. Since it
		// goes through Html.fromHtml, any markup in those fields is parsed too.
		if (RoadConstants.FREELY.equals(status_level)) {
			info = Html.fromHtml("<font color=green>[" + entity.status + "]"
					+ info + "</font>");
		} else {
			info = Html.fromHtml("<font color=red>[" + entity.status + "]"
					+ info + "</font>");
		}
		// A marquee TextView scrolls only while it is selected.
		holder.roadInfo.setSelected(true); // 设置跑马灯
		holder.roadInfo.setText(info);
		loader.loadUrl(holder.roadInfoIcon, entity.img_url);
		holder.createTime.setVisibility(View.VISIBLE);
		// The create time is always made visible because a recycled row may come from any earlier
		// bind.
		holder.createTime.setText(entity.ctime);
		holder.shareIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				share(entity);
			}
		});
		// The empty listener still makes the icon clickable, so taps on the image do not fall
		// through to the row's click listener.
		holder.roadInfoIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, RoadShareActivity.class);
				intent.putExtra("k_sub_road_entity", entity);
				// Started from the activity itself, so no new-task flag is needed.
				mActivity.startActivity(intent);
			}
		});

		return convertView;

	}

	/**
	 * 分享信息
	 * 
	 * @param entity
	 *            分享的信息包含：信息内容，图片
	 */
	private void share(SubRoadEntity entity) {
		// Sharing needs an image URL; without one, or with no entity, a toast reports the error
		// and nothing is shared.
		if (entity == null || StringUtil.isEmpty(entity.img_url)) {
			CommonUtils.showToast(mActivity, R.string.road_share_img_error, Toast.LENGTH_SHORT);
			return;
		}
		// Only an image already in the loader's cache is used. If it is not there yet, a loading
		// toast is shown instead of waiting for it.
		Bitmap bitmap = loader.getBitmapFormCache(entity.img_url);
		if (bitmap == null) {
			CommonUtils.showToast(mActivity, R.string.road_share_img_loading, Toast.LENGTH_SHORT);
			return;
		}

		final String content = entity.content;
		final String addStr = mActivity
				.getString(R.string.road_share_content_add);
		final CustomSocialShareEntity shareEntity = new CustomSocialShareEntity();
		// The entity content and the road_share_content_add string are joined with the ideographic
		// full stop.
		shareEntity.shareContent = content + "。" + addStr;
		shareEntity.imageBitmap = bitmap;
		shareEntity.shareUrl = "http://www.city-portal.example";
		// The shared payload carries the cached bitmap, the joined text and a fixed share URL
		// string.
		CustomSocialShare.shareImagePlatform(mActivity, shareEntity, false);
	}

	/**
	 * 视图holder
	 */
	static class ItemHolder {
		// 左边图标
		public ImageView roadInfoIcon;
		public ImageView shareIcon;
		// 右边文字信息
		public TextView roadInfo;
		public TextView createTime;
	}
}
