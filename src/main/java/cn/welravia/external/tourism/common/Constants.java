/*
 * Shared request settings built on BaseConfig: type codes, service method paths, the upload action
 * name, and the image cache directory.
 */
package cn.welravia.external.tourism.common;

import android.content.Context;

import cn.welravia.config.BaseConfig;
import cn.welravia.external.tourism.R;
import cn.welravia.wisdom.tools.SdCardTool;

/**
 * 
 * 功能：旅游路况基础配置 <br/>
 * 注意：所有config放此类
 * 
 */
public class Constants extends BaseConfig {

	public static  String TYPECODE = "1001";
    
	public static  String TYPE_CITY = "1001";
	
	public static String METHOD_CITY_HOT = "/area/hotarea";

	//城市页面轮播请求config
	public static  String METHOD_BANNER_ACTION_LIST = "/action/listBest";

	//文件上传
	
	public static String UPLOAD_IMAGE = "uploadimageandsave.action";

	
	public static String getSdcardImageRoot(Context context) {
		// The path is the SD card directory, then the root resource, then the cache resource,
		// joined with no separator added between them.
		String root = SdCardTool.getSdcardDir()
				+ context.getString(R.string.tourism_sdcard_root);
		return root + context.getString(R.string.tourism_img_cache);
	}
	
}
