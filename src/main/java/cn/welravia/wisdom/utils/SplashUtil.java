/*
 * Manages a per-city splash background image on the SD card. downloadSplashBg fetches the image
 * once per city, and setSplashImage shows it, falling back to the bundled splash drawable.
 */
package cn.welravia.wisdom.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.welravia.config.R;
import cn.welravia.http.Downloader;
import cn.welravia.tools.Log;
import cn.welravia.tools.SdCardTool;

import java.io.File;

public class SplashUtil {
		
	public static String getSplashImagePath(String cityCode){
		// The path is the directory plus a name that itself begins with a separator, so for city
		// 320100 it ends in splash, two separators, then 320100_splash_bg.
		StringBuffer path = new StringBuffer(getSplashImageDir());
		path.append(getSplashImageName(cityCode));
		return path.toString();
	}
	
	public static String getSplashImageDir(){
		StringBuffer path = new StringBuffer(SdCardTool.getSdcardDir());
		path.append(File.separator);
		path.append("/wisdomcity/");
		path.append("splash").append(File.separator);
		return path.toString();
	}
	
	public static String getSplashImageName(String cityCode){
		StringBuffer name = new StringBuffer();
		name.append(File.separator);
		name.append(cityCode).append("_").append("splash_bg");
		return name.toString();
	}
	
	
	public static void downloadSplashBg(final String url,final String cityCode) {
		if (!SdCardTool.exists()) {
			Log.w("sdcard unmounted. download splash_bg_" + cityCode + " exit.");
			return;
		}
		
		String dir = getSplashImageDir();
		String name = getSplashImageName(cityCode);
		File file = new File(dir, name);
		// An existing non-empty file is kept as it is, so a city's image is downloaded only once
		// until the file is removed or emptied.
		if (file.exists() && file.length() > 0) {
			return;
		}

		File d = new File(dir);
		if (!d.exists()) {
			d.mkdirs();
		}
		
		Downloader down = new Downloader(dir, name);
		down.execute(url);
	}
	
	public static void setSplashImage(Context ctx,ImageView splashImage){
		
		if(splashImage == null){
			Log.w("splash imageview is null.");
			return;
		}
		
		// sdcard状态不可写时采用默认启动页
		if (!SdCardTool.exists()) {
			Log.w("Sdcard unmounted, set default splash.");
			splashImage.setBackgroundResource(R.drawable.splash);
			return;
		}
		
		// 先读取本地cityCode
		String cityCode = MenuUtil.getCityCode(ctx, null);
		
		// 根据cityCode尝试获取对应启动页
		String path = getSplashImagePath(cityCode);
		// With no stored city the code is null, and StringBuffer appends it as the text null. A
		// missing file has length 0, so it takes the same default branch as an empty one.
		File imageFile = new File(path);
		// 若启动页不存在，或大小故障,则采用默认启动页
		if(imageFile.length() <= 0){
			splashImage.setBackgroundResource(R.drawable.splash);
			return;
		}
				
		Log.d("splash path:" + path);

		// 加载启动页
		Drawable drawable = BitmapDrawable.createFromPath(path);
		// If decoding fails, the view keeps whatever background it already had.
		if (drawable != null) {
			
			splashImage.setBackgroundDrawable(drawable);
		}
	}
}
