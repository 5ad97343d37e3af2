/*
 * Fetches and stores a per-city splash image. reqSplashUrlTask posts the city code as JSON to the
 * splash endpoint. The callback downloads the first returned image and records the saved file's
 * path in shared preferences under a key made from K_SPLASH_PATH and the city code. getSplashPath
 * reads that key back for the start screen, whether from this run or an earlier one. An empty
 * result clears the stored path, so the start screen falls back to its default image.
 */
package cn.welravia.wisdom.city.splashs;

import android.app.Activity;
import android.content.Context;

import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.utils.CityDownloader;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 地市特色闪屏：请求当前城市的闪屏图片地址，下载到 SD 卡，启动页显示
 */
public class SplashBo {

	/** 闪屏接口 */
	public static final String URL_SPLASH = "icity-api-client-other-web/v6/splash/list";

	/**
	 * Prefix for the per-city key; city code "350100" is stored under "k_splash_path350100".
	 */
	private static final String K_SPLASH_PATH = "k_splash_path";

	private Activity mActivity;

	public SplashBo(Activity activity) {
		mActivity = activity;
	}

	/** 闪屏接口的返回 */
	public static class SplashResp implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<Splash> data;

		public List<Splash> getData() {
			return data;
		}

		public void setData(List<Splash> data) {
			this.data = data;
		}
	}

	public static class Splash implements Serializable {
		private static final long serialVersionUID = 1L;
		public String img_url;

		public String getImg_url() {
			return img_url;
		}

		public void setImg_url(String img_url) {
			this.img_url = img_url;
		}
	}

	/**
	 * 请求当前城市的闪屏
	 */
	public void reqSplashUrlTask() {
		// The code is read once and handed to the callback, so the result is filed under the city
		// that was requested even if the current city changes meanwhile.
		String cityCode = MenuMgr.getInstance().getCityCode(mActivity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_code", cityCode);
		CommonStandardTask task = CommonStandardTask.newInstance(new SplashCallBack(cityCode), mActivity,
				SplashResp.class);
		task.setContentType("application/json;charset=UTF-8");
		// The request body is a JSON object with one field, city_code, posted to the server root
		// URL plus URL_SPLASH.
		task.setParams(Config.GET_SERVER_ROOT_URL() + URL_SPLASH, JsonUtil.toJson(params), "");
		task.execute();
	}

	/**
	 * 已下载的闪屏图片，没有时为 null
	 */
	public static String getSplashPath(Context context, String cityCode) {
		// Returns null when nothing is stored, when an empty path was stored, or when the saved
		// file has since been deleted.
		String path = SharedPreferencesUtil.getValue(context, K_SPLASH_PATH + cityCode);
		if (StringUtil.isEmpty(path) || !new File(path).exists()) {
			return null;
		}
		return path;
	}

	/**
	 * Inner class so it can use mActivity for preferences and the downloader.
	 */
	class SplashCallBack implements HttpCallBack<BaseResp> {

		private final String cityCode;

		SplashCallBack(String cityCode) {
			this.cityCode = cityCode;
		}

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
			Log.w("splash request failed: " + cityCode);
		}

		@Override
		public void call(BaseResp resp) {
			// A failed response leaves the stored path unchanged, so the previous splash stays in
			// use.
			if (!resp.isSuccess()) {
				return;
			}
			SplashResp splash = (SplashResp) resp.getObj();
			// A null body, null list and empty list all count as no splash; the empty path written
			// below makes getSplashPath return null.
			if (splash == null || splash.getData() == null || splash.getData().isEmpty()) {
				// 该城市没有特色闪屏，启动页用默认图片
				SharedPreferencesUtil.setValue(mActivity, K_SPLASH_PATH + cityCode, "");
				return;
			}
			// Only the first entry is used.
			String url = splash.getData().get(0).getImg_url();
			if (!StringUtil.isEmpty(url) && url.indexOf("http://") < 0) {
				url = Config.GET_IMAGE_ROOT_URL() + url;
			}
			CityDownloader loader = new CityDownloader(mActivity);
			loader.setCategory(CityDownloader.CATEGORY_SPLASH, cityCode, 0);
			// Resume is off, so each download starts again from the beginning.
			loader.setResume(false);
			loader.down(url, new AjaxCallBack<File>() {
				@Override
				public void onSuccess(File t) {
					// The path is saved only on success, so a failed download keeps the earlier
					// path, if any.
					SharedPreferencesUtil.setValue(mActivity, K_SPLASH_PATH + cityCode, t.getAbsolutePath());
				}
			});
		}
	}
}
