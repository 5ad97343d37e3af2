package cn.welravia.external.share.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import cn.welravia.external.share.entity.CustomSocialShareEntity;

/**
 * 社会化分享：把标题、内容、链接和图片交给系统的分享面板，由用户选择分享到的应用。
 */
public class CustomSocialShare {

	/**
	 * Shares the entity's text (title, content, link) and its bitmap. showPhoto asks for the app's own
	 * "随手拍" entry on the board, which this board does not have.
	 */
	public static void shareImagePlatform(Activity activity, CustomSocialShareEntity entity, boolean showPhoto) {
		StringBuilder text = new StringBuilder();
		for (String part : new String[] { entity.shareContent, entity.shareUrl }) {
			if (part != null && part.length() > 0) {
				text.append(text.length() > 0 ? " " : "").append(part);
			}
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, entity.shareTitle);
		send.putExtra(Intent.EXTRA_TEXT, text.toString());
		if (entity.imageBitmap != null) {
			String image = MediaStore.Images.Media.insertImage(activity.getContentResolver(), entity.imageBitmap,
					entity.shareTitle, entity.shareSource);
			if (image != null) {
				send.setType("image/*");
				send.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
			}
		}
		activity.startActivity(Intent.createChooser(send, entity.shareTitle));
	}

	/**
	 * Shares a text with its title and link (no image).
	 */
	public static void shareTextPlatform(Activity activity, String title, String text, String url) {
		CustomSocialShareEntity entity = new CustomSocialShareEntity();
		entity.shareTitle = title;
		entity.shareContent = text;
		entity.shareUrl = url;
		shareImagePlatform(activity, entity, false);
	}
}
