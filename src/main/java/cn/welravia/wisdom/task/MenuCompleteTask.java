/*
 * Fetches the city menu from the server in the background and decides which menu to use: the one
 * in the reply, a menu already stored for the city, or the reply to a second request for the
 * previous menu version. It then builds the eight home menus and loads their images before
 * returning everything in a MenuResp. The constructor reads every request parameter once, execute
 * sends them, and getMenuByDefault lowers menuVersion before calling execute again. Each stage
 * posts progress text through mHandler to the listener set with setMenuProgress.
 */
package cn.welravia.wisdom.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants;
import cn.welravia.config.R;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.AppHelper;
import cn.welravia.tools.JsonUtil;
import cn.welravia.tools.Log;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.entity.CityMenuEntity;
import cn.welravia.wisdom.entity.EightMenu;
import cn.welravia.wisdom.resp.MenuResp;
import cn.welravia.wisdom.utils.MenuUtil;

import java.util.List;

public class MenuCompleteTask extends
		BaseTask<String, Void, MenuResp> {

	String url;
	String imsi;
	String provinceCode;
	String menuVersion;
	String versionCode;
	private String cityCode;
	private MenuProgress mProgress;

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the task, so mProgress
	 * runs on that thread even though sendProgress is called from doInBackground. Messages posted
	 * before setMenuProgress is called are dropped.
	 */
	private Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			if (mProgress != null) {
				mProgress.progress((String) msg.obj);
			}
		}
	};

	/**
	 * Parameters are read only here, so a version stored later is not sent unless getMenuByDefault
	 * overwrites menuVersion.
	 */
	public MenuCompleteTask(HttpCallBack<MenuResp> call, Context context,
			String cityCode) {
		super(call, context);
		this.cityCode = cityCode;
		url = Constants.UrlConfig.URL_REQUEST_MENU;
		imsi = AppHelper.getMobileIMSI(context);
		provinceCode = MenuUtil.getProvinceCode(context, cityCode);
		menuVersion = MenuUtil.getMenuVersion(context, cityCode) + "";
		versionCode = AppHelper.getVersionCode(context) + "";
	}

	@Override
	protected MenuResp doInBackground(String... params) {
		MenuResp resp = new MenuResp();

		// get menu
		sendProgress(mContext.getString(R.string.menu_loading));
		resp = execute();
		sendProgress(mContext.getString(R.string.menu_parseing));

		if (resp.isSuccess()) {
			CityMenuEntity entity = null;
			// parse the result
			String result = resp.getHttpResult();
			entity = JsonUtil.toObject(result, CityMenuEntity.class);

			// A missing or non-numeric status ends the task with "-1" before Integer.parseInt
			// could throw.
			if (StringUtil.isEmpty(entity.getStatus())
					|| !StringUtil.isDigitsOnly(entity.getStatus())) {
				resp.setStatus("-1");
				return resp;
			}

			// On 200 the parsed reply is replaced by the menu already stored for cityCode. Any
			// other numeric status keeps the entity parsed from the body.
			if (Integer.parseInt(entity.getStatus()) == 200) {// 原来的版本
				// 判断当前的版本是否已经下载到本地，如果没有的话，在进行请求一次，减去请求的最新版本
				entity = MenuUtil.getCityMenu(mContext, cityCode);
				if (entity == null) {
					// 根据获取的json中的version下载响应的json文件
					resp = getMenuByDefault();
					if (resp.isSuccess()) {
						result = resp.getHttpResult();
						entity = JsonUtil.toObject(result, CityMenuEntity.class);
					}
				}
			}

			// Ends with "-1" when no menu was found or the menu has no city_code. By now resp may
			// be the fallback response rather than the first one.
			if (entity == null || StringUtil.isEmpty(entity.getCity_code())) {
				resp.setStatus("-1");
				return resp;
			}

			// download eight menu pictures
			sendProgress(mContext
					.getString(R.string.menu_download_eight_image));
			// 初始化eightMenu
			List<EightMenu> eights = MenuUtil.createEights(mContext, entity.getHome());

			EightMenuImageLoader eightLoader = new EightMenuImageLoader(
					mContext, eights);
			eightLoader.setMenuProgress(new MenuProgress() {

				@Override
				public void progress(String progressDesc) {
					sendProgress(progressDesc);
				}
			});
			// run() is called directly, so the images load on this background thread before the
			// result is returned.
			eightLoader.run();
			sendProgress(mContext.getString(R.string.menu_success));
			resp.setEights(eights);
			resp.setMenuEntity(entity);
		}

		return resp;
	}

	/**
	 * Sends one menu request. Any exception is logged and gives a new MenuResp with status "-1".
	 * The request is released in both cases.
	 */
	private MenuResp execute() {
		MenuResp resp = new MenuResp();
		HttpRequest request = new HttpRequest(MenuResp.class);
		try {
			request.addParameter("imsi", imsi);
			request.addParameter("city_code", cityCode);
			request.addParameter("menu_version", menuVersion);
			request.addParameter("os_type", "1");
			request.addParameter("client_version", versionCode);
			request.addParameter("province", provinceCode);
			request.addParameter("switchSystemType", "1");
			resp = (MenuResp) request.execute(url);
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
			resp.setStatus("-1");
			return resp;
		} finally {
			request.release();
			request = null;
		}
		return resp;
	}

	/**
	 * 根据配置文件的city_code获取响应的json文件
	 */
	private MenuResp getMenuByDefault() {
		// The version is looked up for MenuUtil.getCityCode(mContext), while execute still sends
		// the cityCode field. Example: a stored 3 becomes 2, is saved, and "2" is sent. A stored 0
		// stays 0, is not saved, and "0" is sent.
		String cityCode = MenuUtil.getCityCode(mContext);
		int version = MenuUtil.getMenuVersion(mContext, cityCode);
		if (version >= 1) {
			version = version - 1;
			MenuUtil.setMenuVersion(mContext, version + "");
		}
		menuVersion = version + "";// 更新版本
		return execute();

	}

	/**
	 * Only posts to mHandler, so it can be called from the background thread while the listener
	 * runs on the handler's thread.
	 */
	public void sendProgress(String progress) {
		Message msg = mHandler.obtainMessage();
		msg.obj = progress;
		mHandler.sendMessage(msg);
	}

	public void setMenuProgress(MenuProgress progress) {
		mProgress = progress;
	}

	public interface MenuProgress {
		public void progress(String progressDesc);
	}

}
