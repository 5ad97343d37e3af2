package cn.welravia.wisdom.city.home.fragment;

import android.view.View;
import android.widget.TextView;

import cn.welravia.wisdom.base.BaseFragment;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.home.bo.WeatherBo;
import cn.welravia.wisdom.city.home.datamgr.WeatherMgr;
import cn.welravia.wisdom.city.home.entity.WeatherEntity;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

/**
 * 首页左侧的当前城市天气
 */
public class WeatherFragment extends BaseFragment {

	private TextView mCity;
	private TextView mToday;

	@Override
	public int getMainContentViewId() {
		return R.layout.fragment_weather;
	}

	@Override
	public void initComponents(View view) {
		mCity = (TextView) view.findViewById(R.id.weather_city);
		mToday = (TextView) view.findViewById(R.id.weather_today);
	}

	@Override
	public void initData() {
		refreshWeather();
	}

	/** 显示当前城市天气，本次运行未取得时请求 */
	public void refreshWeather() {
		final String cityCode = MenuMgr.getInstance().getCityCode(mContext);
		mCity.setText(MenuMgr.getInstance().getCityName(mContext));
		WeatherEntity entity = WeatherMgr.getInstance().getWeatherEntity(cityCode);
		if (entity != null) {
			show(entity);
			return;
		}
		mToday.setText(R.string.weather_loading);
		new WeatherBo(mContext).getWeather(cityCode, new HttpCallBack<BaseResp>() {

			@Override
			public void call(BaseResp resp) {
				if (getActivity() == null) {
					return;
				}
				if (resp.isSuccess() && resp.getObj() != null) {
					WeatherMgr.getInstance().setWeatherEntity(cityCode, (WeatherEntity) resp.getObj());
					show((WeatherEntity) resp.getObj());
				} else {
					mToday.setText(R.string.weather_fail);
				}
			}

			@Override
			public void onNetWorkError() {
				mToday.setText(R.string.weather_fail);
			}

			@Override
			public void progress(Object... obj) {
			}
		});
	}

	private void show(WeatherEntity entity) {
		if (entity.getData() == null || entity.getData().isEmpty()) {
			mToday.setText(R.string.weather_fail);
			return;
		}
		WeatherEntity.WeatherData today = entity.getData().get(0);
		mToday.setText(getString(R.string.weather_today, today.getCondition(), today.getLow(), today.getHigh()));
	}
}
