/*
 * Feeds a paged list of "surround" topics. addData appends topics, clear empties them, and getView
 * binds each row's image and title and attaches two click handlers. The share icon shares the
 * topic title and the row's cached image through CustomSocialShare. A tap on the image first
 * reports a content hit, then OnSurroundClick opens a screen chosen by the topic type. Sharing
 * works only once the loader has cached that row's image, and clearImageCache empties that memory
 * cache.
 */
package cn.welravia.external.tourism.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import cn.welravia.external.share.entity.CustomSocialShareEntity;
import cn.welravia.external.share.view.CustomSocialShare;
import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.activity.CityTourismActivity;
import cn.welravia.external.tourism.activity.PlayActivity;
import cn.welravia.external.tourism.activity.ScenicSpotTourismActivity;
import cn.welravia.external.tourism.datamgr.CityCodeMgr;
import cn.welravia.external.tourism.datamgr.ModuleStaticsMgr;
import cn.welravia.external.tourism.tools.SurroundImageLoader;
import cn.welravia.widget.AutoMarqueeTextView;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import com.welravia.surfingscene.entity.ActionEntity;
import com.welravia.surfingscene.entity.AreaEntity;
import com.welravia.surfingscene.entity.CircuseetopicEntity;
import com.welravia.surfingscene.entity.GlobalEyeEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * 身边
 * <p>
 */
public class TourismSurroundListAdapter extends BaseAdapter {

	/**
	 * The list starts empty and the field is never replaced, so getCount works before any data
	 * arrives. addData and clear take this list's lock.
	 */
	private List<CircuseetopicEntity> mList = new ArrayList<CircuseetopicEntity>();
	private Activity mActivity;
	private SurroundImageLoader loader;
	private Context mContext;
	private final LayoutInflater mInflater;

	public TourismSurroundListAdapter(Activity activity) {
		mActivity = activity;
		// The application context drives the loader, the preference lookups and the intent
		// targets. The activity is kept for toasts, strings, starting screens and the share
		// dialog, and the inflater also comes from the activity.
		mContext = activity.getApplicationContext();
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loader = new SurroundImageLoader(mContext);
		loader.setDefaultFailImage(R.drawable.banner_default);
	}

	/**
	 * A null or empty list is ignored. Each call appends, so two pages of 10 give 20 rows, and the
	 * caller must call notifyDataSetChanged afterwards.
	 */
	public void addData(List<CircuseetopicEntity> list) {
		if (list != null && list.size() > 0) {
			synchronized (mList) {
				mList.addAll(list);
			}
		}
	}

	public void clear() {
		synchronized (mList) {
			mList.clear();
		}
	}

	/**
	 * Returns the live list, not a copy, and reading it does not take the lock.
	 */
	public List<CircuseetopicEntity> getData() {
		return mList;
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
		// The position is used as the id, so an id is only valid while the order of the list
		// holds.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tourism_surround_item,
					null);
			holder = new Holder();
			holder.mSurroundImg = (ImageView) convertView
					.findViewById(R.id.surround_item_image);
			holder.mSurroundShare = (ImageView) convertView
					.findViewById(R.id.surround_item_share);
			holder.mSurroundTitle = (AutoMarqueeTextView) convertView
					.findViewById(R.id.surround_item_title);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final CircuseetopicEntity entity = mList.get(position);
		final String imgUrl = entity.getImgUrl();
		// The default image is set before loading, so a reused row never shows the previous
		// topic's picture while the new one loads. It also stays in place when the URL is empty.
		holder.mSurroundImg.setImageResource(R.drawable.banner_default);
		if (!StringUtil.isEmpty(imgUrl)) {
			loader.loadUrl(holder.mSurroundImg, imgUrl);
		}

		final String topicTitle = entity.getTopicTitle();
		holder.mSurroundTitle.setText(topicTitle);

		// A new listener is made on every bind and captures this entity and URL, so the share icon
		// on a reused row acts on the current topic.
		holder.mSurroundShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					if (!StringUtil.isEmpty(imgUrl)) {
						// Sharing goes ahead only when the image is already in the loader's cache.
						// A cache miss shows a "try again later" toast instead.
						Bitmap bitmapCache = getBitmapFromCache(imgUrl);
						if (null != bitmapCache) {
							String shareUrl = mActivity
									.getString(R.string.tourism_share_url);

							String content = entity.getTopicTitle();

							// android wap跳转
							if (entity.getTopicType() == 4) {
								// Topics of type 4 share their wap link in place of the fixed
								// tourism_share_url.
								shareUrl = entity.getWapLink();
							}

							startSharePlatform(content, topicTitle,
									bitmapCache, shareUrl);
						} else {
							CommonUtils.showToast(mActivity, "图片加载中,请稍后再试",
									Toast.LENGTH_SHORT);
						}
					} else {
						CommonUtils.showToast(mActivity, "图片加载失败",
								Toast.LENGTH_SHORT);
					}
				} catch (IOException e) {
					// A failure thrown while opening the share platform is logged and ends in the
					// same retry toast.
					Log.e("分享失败");
					CommonUtils.showToast(mActivity, "图片加载中,请稍后再试",
							Toast.LENGTH_SHORT);
				}

			}
		});
		// The image tap uses its own listener class, which holds the entity of this bind.
		holder.mSurroundImg.setOnClickListener(new OnSurroundClick(entity));

		return convertView;
	}

	private Bitmap getBitmapFromCache(String imageUrl) throws NullPointerException {
		return loader.getBitmapFormCache(imageUrl);
	}

	// 打开分享平台
	private void startSharePlatform(String shareContent, String shareTitle,
			Bitmap bitmap, String shareUrl) throws IOException {
		// Both the content and the title come from shareContent, and the source comes from
		// shareTitle. The image goes as a bitmap with an empty path, together with the city code,
		// share type "3" and the stored phone number.
		CustomSocialShareEntity shareEntity = new CustomSocialShareEntity();
		shareEntity.shareContent = shareContent;
		shareEntity.shareTitle = shareContent;
		shareEntity.imageBitmap = bitmap;
		shareEntity.shareSource = shareTitle;
		shareEntity.shareUrl = shareUrl;
		shareEntity.imagePath = "";
		shareEntity.cityCode = CityCodeMgr.getInstance()
				.getCityCode(mContext);
		shareEntity.shareType = "3";
		shareEntity.mobile = SharedPreferencesUtil.getValue(mContext,
				"k_phone_number");
		CustomSocialShare.shareImagePlatform(mActivity, shareEntity, true);
	}

	static final class Holder {
		public ImageView mSurroundImg;
		public ImageView mSurroundShare;
		public AutoMarqueeTextView mSurroundTitle;
	}

	class OnSurroundClick implements OnClickListener {
		/**
		 * The topic this listener was created for, fixed at bind time.
		 */
		private CircuseetopicEntity mSurroundEntity;

		public OnSurroundClick(CircuseetopicEntity surroundEntity) {
			this.mSurroundEntity = surroundEntity;
		}

		@Override
		public void onClick(View view) {
			// The hit for module 3 is reported before any navigation, so every tap is counted,
			// even for topic types that open nothing.
			Long topicId = mSurroundEntity.getTopicId();
			// 统计内容点击量
			ModuleStaticsMgr.getInstance(mContext)
					.moduleContentHits(3, topicId);

			int topicType = mSurroundEntity.getTopicType();
			final Intent i = new Intent();
			// Type 1 plays a video, type 2 opens a scenic spot, type 3 opens a city, and type 4
			// opens a browser page. Any other type only records the hit.
			switch (topicType) {
			case 1:
				GlobalEyeEntity eyeEntity = new GlobalEyeEntity();
				// The id is copied through its string form into an int. A null id leaves the id
				// unset, and a value outside the int range makes parseInt throw
				// NumberFormatException.
				if (mSurroundEntity.getGeyeId() != null) {
					eyeEntity
							.setGeyeId(Integer
									.parseInt(String.valueOf(mSurroundEntity
											.getGeyeId())));
				}
				eyeEntity.setPuName(mSurroundEntity.getPuName());
				eyeEntity.setActionId(mSurroundEntity.getActionId());
				eyeEntity.setVlcplayerversion(mSurroundEntity
						.getVlcplayerversion());
				i.setClass(mContext, PlayActivity.class);
				i.putExtra("k_video_entity", eyeEntity);
				// FLAG_ACTIVITY_NEW_TASK allows starting a screen from a non-activity context, and
				// case 2 starts from the application context.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mActivity.startActivity(i);
				break;
			case 2:
				ActionEntity actionEntity = new ActionEntity();
				actionEntity.setActionId(mSurroundEntity.getActionId());
				actionEntity.setCityId(mSurroundEntity.getBannerCityId());
				actionEntity.setActionName(mSurroundEntity.getActionName());
				i.setClass(mContext, ScenicSpotTourismActivity.class);
				i.putExtra("k_action", actionEntity);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);
				break;
			case 3:
				AreaEntity areaEntity = new AreaEntity();
				areaEntity.setAreaCode(mSurroundEntity.getBannerCityId());
				areaEntity.setAreaName(mSurroundEntity.getBannerCityName());
				i.setClass(mContext, CityTourismActivity.class);
				i.putExtra("k_area", areaEntity);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mActivity.startActivity(i);
				break;
			case 4:
				// The browser screen is addressed by class name, and it gets the wap link as "url"
				// and the action name as "title".
				i.setClassName(mContext,
						"cn.welravia.wisdom.city.BrowserActivity");
				i.putExtra("url", mSurroundEntity.getWapLink());
				i.putExtra("title", mSurroundEntity.getActionName());
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mActivity.startActivity(i);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Clears the loader's memory cache. After that, sharing shows the retry toast until the images
	 * load again.
	 */
	public void clearImageCache() {
		loader.clearMemeryCache();
	}
}
