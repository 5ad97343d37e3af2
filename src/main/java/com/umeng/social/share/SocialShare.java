/*
 * Shares text, or text with an image, through the Umeng social service; each method first changes
 * the service's config, turning off the default share location and limiting platforms to Sina and
 * Douban, then calls shareTo with the calling activity.
 */
package com.umeng.social.share;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;

public class SocialShare {
	
	/**
	 * Shares text to Sina and Douban.
	 */
	public static void shareText(final Activity activity, final String text){
        SocializeConfig config = UMServiceFactory.getUMSocialService("", RequestType.SOCIAL).getConfig();
        // The settings are reapplied on every call and before shareTo, so each share starts from
        // the same choices.
        config.setDefaultShareLocation(false);
        config.setPlatforms(SHARE_MEDIA.SINA, SHARE_MEDIA.DOUBAN);
        UMServiceFactory.shareTo(activity, text, null);
	}
	
	/**
	 * Shares text with an image to Sina and Douban.
	 */
	public static void shareTextImage(final Activity activity, final String text, final byte[] image){
        SocializeConfig config = UMServiceFactory.getUMSocialService("", RequestType.SOCIAL).getConfig();
        config.setDefaultShareLocation(false);
        config.setPlatforms(SHARE_MEDIA.SINA, SHARE_MEDIA.DOUBAN);
        UMServiceFactory.shareTo(activity, text, image);
	}
}
