/*
 * Shows a splash image for the saved city, starts the city-list request and, after a fixed delay,
 * opens the next screen. onCreate reads the saved city code, loads that city's splash, fires
 * requestCityList and posts goNext on mHandler. The city-list result is reported separately,
 * through the ChangeCityUtil flags and a local "getCity" broadcast. So the next screen can open
 * before the request has ended. goNext reads the city code again and passes this activity's extras
 * on to the target.
 */
package cn.welravia.wisdom.city;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

import cn.welravia.config.CityContentProviderTool;
import cn.welravia.wisdom.city.changecity.ChangeCityBo;
import cn.welravia.wisdom.city.changecity.ChangeCityUtil;
import cn.welravia.wisdom.city.changecity.ProvinceMgr;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.entity.ProvinceEntity;
import cn.welravia.wisdom.city.entity.ProvinceListEntity;
import cn.welravia.wisdom.city.splashs.SplashBo;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.List;

/**
 * 启动页：显示当前城市的特色闪屏，初始化配置并在后台请求城市列表；首次使用进入新手引导，否则进入所选城市的首页（v7 城市为
 * HomeTabhostActivityNew，其余为 HomePageActivity）。
 */
public class WelcomeActivity extends Activity {

	/** 闪屏显示时间 */
	public static final long SPLASH_TIME = 2000;

	/**
	 * Created together with the activity on the main thread, so runnables posted here run on that
	 * thread; onDestroy clears any that are still pending.
	 */
	private final Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_welcome);
		// Runs first so that Config's SD card paths are set before the rest of this start-up uses
		// them.
		Config.init(this);

		String cityCode = MenuMgr.getInstance().getCityCode(this);
		ImageView splash = (ImageView) findViewById(R.id.splash_holder);
		// With no saved city, as on first launch, no splash path is looked up; a null path leaves
		// the layout's own image in place.
		String splashPath = StringUtil.isEmpty(cityCode) ? null : SplashBo.getSplashPath(this, cityCode);
		if (splashPath != null) {
			splash.setImageBitmap(BitmapFactory.decodeFile(splashPath));
		}

		requestCityList(cityCode);

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				goNext();
			}
		}, SPLASH_TIME);
	}

	/**
	 * 城市列表请求：结束时置 ChangeCityUtil 的状态并发出 "getCity" 广播，城市选择页据此从本地加载
	 */
	private void requestCityList(String cityCode) {
		// Cleared before the request starts, so a page reading getCityIsSend sees the request as
		// running until finishCityRequest sets the flag again.
		ChangeCityUtil.setCityIsSend(this, Boolean.FALSE);
		// The province code is the first two characters of the city code, so "320100" gives "32";
		// an empty code, or one shorter than two characters, sends "".
		String provinceCode = StringUtil.isEmpty(cityCode) || cityCode.length() < 2 ? "" : cityCode.substring(0, 2);
		final ChangeCityBo bo = new ChangeCityBo(getApplicationContext());
		bo.startRequestCityTask(provinceCode, new HttpCallBack<BaseResp>() {

			@Override
			public void progress(Object... obj) {
			}

			@Override
			public void onNetWorkError() {
				finishCityRequest(false);
			}

			@Override
			public void call(BaseResp resp) {
				// The task was built with ProvinceListEntity.class, so on success getObj holds
				// that type; a success status with no body is treated as a failure.
				boolean success = resp.isSuccess() && resp.getObj() != null;
				if (success) {
					List<ProvinceEntity> provinces = ((ProvinceListEntity) resp.getObj()).getProvinces();
					// The in-memory copy is refreshed first, then the local tables are emptied and
					// refilled, with the located city's province moved first when a location is
					// known.
					ProvinceMgr.getInstance().refreshData(getApplicationContext(), provinces);
					bo.deleteProvinceCity();
					bo.saveProvinceList(provinces, bo.getLocationInfo());
				}
				finishCityRequest(success);
			}
		});
	}

	/**
	 * Runs on every outcome, network error included. It stores whether the request succeeded,
	 * marks the request as finished, then broadcasts "getCity" with isSuccess so screens that are
	 * already open can reload.
	 */
	private void finishCityRequest(boolean success) {
		ChangeCityUtil.setCityRequestNetTag(getApplicationContext(), success);
		ChangeCityUtil.setCityIsSend(getApplicationContext(), Boolean.TRUE);
		LocalBroadcastManager.getInstance(getApplicationContext())
				.sendBroadcast(new Intent("getCity").putExtra("isSuccess", success));
	}

	private void goNext() {
		// Skips navigation when the activity is already closing, for example because the user left
		// during the splash delay.
		if (isFinishing()) {
			return;
		}
		String cityCode = MenuMgr.getInstance().getCityCode(this);
		Intent intent = new Intent();
		if (StringUtil.isEmpty(cityCode)) {
			// 首次使用：新手引导，之后选择城市
			intent.setClassName(this, "cn.welravia.wisdom.city.NewbieGuidActivity");
			intent.putExtra("k_newguid_for_newuser", true);
		} else if (CityContentProviderTool.getV7City(this).contains(cityCode)) {
			intent.setClassName(this, "cn.welravia.wisdom.city.simico.activity.home.HomeTabhostActivityNew");
		} else {
			intent.setClassName(this, "cn.welravia.wisdom.city.home.HomePageActivity");
		}
		// 从推送通知打开时，通知带的内容交给首页
		intent.putExtras(getIntent());
		startActivity(intent);
		// Finished after starting the target, so going back from the home screen does not return
		// to the splash.
		finish();
	}

	@Override
	protected void onDestroy() {
		// Drops the pending goNext, so a destroyed splash never starts the home screen.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
