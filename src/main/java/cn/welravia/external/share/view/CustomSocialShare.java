/*
 * Shows a share dialog whose grid lists five social platforms, plus one extra cell when showPhoto
 * is set. Clicking a platform cell dismisses the dialog and calls share, which fills a
 * UMSocialService with the text, link and optional image. share then posts at once if the platform
 * is already authorized, or only after a successful OAuth round. Clicking the extra cell calls
 * sharePhoto, which needs the image as a file on disk and starts CustomUmengSharePhotoActivity
 * with it.
 */
package cn.welravia.external.share.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMInfoAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMRichMedia;
import com.umeng.socialize.media.UMediaObject;

import java.io.File;
import java.io.FileOutputStream;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.activity.CustomUmengSharePhotoActivity;
import cn.welravia.external.photo.tools.PhotoTools;
import cn.welravia.external.share.entity.CustomSocialShareEntity;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 社会化分享面板：列出分享平台（新浪微博、腾讯微博、QQ空间、人人网、豆瓣），选中后授权并发送；
 * showPhoto时多出“随手拍”，把图片交给随手拍发布。
 */
public class CustomSocialShare {

	/**
	 * PLATFORMS, NAMES and ICONS are parallel arrays read by the same index, so a platform that is
	 * added or moved must change at the same position in all three.
	 */
	private static final SHARE_MEDIA[] PLATFORMS = { SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.QZONE,
			SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN };
	private static final int[] NAMES = { R.string.umeng_socialize_text_sina_key,
			R.string.umeng_socialize_text_tencent_key, R.string.umeng_socialize_text_qq_zone_key,
			R.string.umeng_socialize_text_renren_key, R.string.umeng_socialize_text_douban_key };
	private static final int[] ICONS = { R.drawable.photo_share_sina_focus_selector,
			R.drawable.photo_share_tencent_focus_selector, R.drawable.photo_share_zone_focus_selector,
			R.drawable.photo_share_renren_focus_selector, R.drawable.photo_share_douban_focus_selector };

	/**
	 * 打开分享面板：分享实体的文字、链接和图片；showPhoto为true时可把图片发到随手拍
	 */
	public static Dialog shareImagePlatform(final Activity activity, final CustomSocialShareEntity entity,
			final boolean showPhoto) {
		final Dialog dialog = new Dialog(activity, R.style.photo_alert_dialog);
		dialog.setContentView(R.layout.custom_share_platform_dialog);
		// Five cells normally and six with showPhoto; the extra cell always comes last, so
		// positions 0 to 4 still index the arrays.
		final int count = PLATFORMS.length + (showPhoto ? 1 : 0);
		GridView grid = (GridView) dialog.findViewById(R.id.custom_share_platform_gridview);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return count;
			}

			@Override
			public Object getItem(int position) {
				return position < PLATFORMS.length ? PLATFORMS[position] : null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				if (view == null) {
					view = activity.getLayoutInflater().inflate(R.layout.custom_umeng_socialize_shareboard_item, parent, false);
				}
				// Only the last cell takes the photo branch, so the array lookups are never made
				// with an out-of-range index.
				boolean photo = position >= PLATFORMS.length;
				((ImageView) view.findViewById(R.id.umeng_socialize_shareboard_image))
						.setImageResource(photo ? R.drawable.custom_photo_share : ICONS[position]);
				((TextView) view.findViewById(R.id.umeng_socialize_shareboard_pltform_name))
						.setText(photo ? R.string.photo_share_return : NAMES[position]);
				return view;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog closes before the action starts, so it is already gone when an OAuth
				// screen or a new activity opens next.
				dialog.dismiss();
				if (position < PLATFORMS.length) {
					share(activity, entity, PLATFORMS[position]);
				} else {
					sharePhoto(activity, entity);
				}
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}

	/**
	 * 分享一段文字和链接（不带图片）
	 */
	public static void shareTextPlatform(Activity activity, String title, String text, String url) {
		CustomSocialShareEntity entity = new CustomSocialShareEntity();
		// Only title, content and URL are set, and share reads only content and URL, so the title
		// is not sent.
		entity.shareTitle = title;
		entity.shareContent = text;
		entity.shareUrl = url;
		shareImagePlatform(activity, entity, false);
	}

	/** 未授权的平台先授权，再发送内容、链接和图片 */
	private static void share(final Activity activity, final CustomSocialShareEntity entity, SHARE_MEDIA platform) {
		final UMSocialService controller = UMServiceFactory.getUMSocialService(
				activity.getString(R.string.photo_app_name), RequestType.SOCIAL);
		// Share text is the content followed by a space and the URL; for example, content "Look"
		// and URL u give "Look u". A null content starts from empty text, and an empty URL adds
		// nothing.
		StringBuilder text = new StringBuilder(entity.shareContent == null ? "" : entity.shareContent);
		if (!StringUtil.isEmpty(entity.shareUrl)) {
			text.append(' ').append(entity.shareUrl);
		}
		controller.setShareContent(text.toString());
		// The image is attached only when bytes finds one; otherwise the post carries text alone.
		byte[] image = bytes(entity);
		if (image != null) {
			controller.setShareMedia(new UMRichMedia(image, UMediaObject.MediaType.IMAGE));
		}
		// An authorized platform posts at once. Otherwise the post happens only from onComplete of
		// the OAuth flow, and an error or cancel just shows a toast with nothing sent.
		if (UMInfoAgent.isOauthed(activity, platform)) {
			post(activity, controller, platform);
			return;
		}
		controller.doOauthVerify(activity, platform, new SocializeListeners.UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				post(activity, controller, platform);
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				CommonUtils.showToast(activity, R.string.photo_share_auth_error, Toast.LENGTH_SHORT);
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				CommonUtils.showToast(activity, R.string.photo_share_auth_cancle, Toast.LENGTH_SHORT);
			}
		});
	}

	private static void post(final Activity activity, UMSocialService controller, SHARE_MEDIA platform) {
		// Posts to the single chosen platform; only status code 200 counts as success, and every
		// other code shows the failure toast.
		controller.postShareMulti(activity, new SocializeListeners.MulStatusListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(MultiStatus status, int stCode, SocializeEntity entity) {
				if (stCode == 200) {
					CommonUtils.showToast(activity, "分享成功", Toast.LENGTH_SHORT);
				} else {
					CommonUtils.showToast(activity, R.string.photo_share_social_fail, Toast.LENGTH_SHORT);
				}
			}
		}, platform);
	}

	/**
	 * Raw bytes win over a bitmap; with neither set the result is null, and no image is attached
	 * or saved.
	 */
	private static byte[] bytes(CustomSocialShareEntity entity) {
		if (entity.imageByte != null) {
			return entity.imageByte;
		}
		return entity.imageBitmap == null ? null : PhotoTools.BitmapToBytes(entity.imageBitmap);
	}

	/** 随手拍：图片存成文件后交给随手拍发布页 */
	private static void sharePhoto(Activity activity, CustomSocialShareEntity entity) {
		String path = entity.imagePath;
		// A stored path is used only if it is non-empty and the file exists. Otherwise the image
		// bytes are written to one fixed cache file, which is overwritten on each call.
		if (StringUtil.isEmpty(path) || !new File(path).exists()) {
			path = null;
			byte[] image = bytes(entity);
			if (image != null) {
				File file = new File(activity.getCacheDir(), "custom_share_photo.jpg");
				try {
					FileOutputStream out = new FileOutputStream(file);
					out.write(image);
					out.close();
					// The path is set only after the write finishes, so a failed write leaves it
					// null and leads to the empty-image toast below.
					path = file.getAbsolutePath();
				} catch (Exception e) {
					Log.e("分享图片保存失败：" + e);
				}
			}
		}
		if (path == null) {
			CommonUtils.showToast(activity, R.string.photo_share_image_empty, Toast.LENGTH_SHORT);
			return;
		}
		// The photo page gets the file path plus the entity's source, city code, share type and
		// mobile as extras.
		Intent intent = new Intent(activity, CustomUmengSharePhotoActivity.class);
		intent.putExtra("imagePath", path);
		intent.putExtra("shareSource", entity.shareSource);
		intent.putExtra("cityCode", entity.cityCode);
		intent.putExtra("shareType", entity.shareType);
		intent.putExtra("mobile", entity.mobile);
		activity.startActivity(intent);
	}
}
