/*
 * Fetches a weather report and fills three day panels: today, tomorrow and the day after. initData
 * starts a GetWeatherDataTask with a WeatherCallBack, shows the progress bar and marks a request
 * as running. The callback fills the panels on success, then hides the progress bar and clears the
 * flag in every case. The refresh button reruns initData only when no request is running, so taps
 * during a request are ignored. One helper fills a single panel from a WeatherItem, so all three
 * panels share the same code.
 */
package cn.welravia.wisdom.city;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.wisdom.entity.WeatherItem;
import cn.welravia.wisdom.resp.WeatherResp;
import cn.welravia.wisdom.task.GetWeatherDataTask;
import cn.welravia.wisdom.utils.ImageLoader;

import java.util.List;

/**
 * 天气预报查询界面
 */
public class WeatherActivity extends WisdomActivity {

    private TextView mTodayDate;

    private TextView mTodayWheatherType;

    private ImageView mTodayImage;

    private TextView mTodayTemplature;

    private TextView mTomorrowDate;

    private TextView mTomorrowWheatherType;

    private ImageView mTomorrowImage;

    private TextView mTomorrowTemplature;

    private TextView mAcquiredDate;

    private TextView mAcquiredWheatherType;

    private ImageView mAcquiredImage;

    private TextView mAcquiredTemplature;

    private View mRefresh;

    /**
     * 网络是否在请求
     */
    private boolean httpRunning = Boolean.FALSE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.act_weather;
    }

    @Override
    protected void initComponents() {
        // mReturn is inherited. Here it is bound to this screen's own return button.
        mReturn = findViewById(R.id.btn_return_weather);
        mReturn.setOnClickListener(new OnReturnClickListener());
        mRefresh = findViewById(R.id.btn_refhresh);
        mRefresh.setOnClickListener(new OnRefresh());

        mTodayImage = (ImageView) findViewById(R.id.today_img);
        mTodayWheatherType = (TextView) findViewById(R.id.today_weather_type);
        mTodayTemplature = (TextView) findViewById(R.id.today_templature);
        mTodayDate = (TextView) findViewById(R.id.today_date);

        mTomorrowImage = (ImageView) findViewById(R.id.tomorrow_img);
        mTomorrowWheatherType = (TextView) findViewById(R.id.tomorrow_weather_type);
        mTomorrowTemplature = (TextView) findViewById(R.id.tomorrow_templature);
        mTomorrowDate = (TextView) findViewById(R.id.tomorrow_date);

        mAcquiredImage = (ImageView) findViewById(R.id.acquired_img);
        mAcquiredWheatherType = (TextView) findViewById(R.id.acquiredWeatherType);
        mAcquiredTemplature = (TextView) findViewById(R.id.acquired_templature);
        mAcquiredDate = (TextView) findViewById(R.id.acquired_date);
    }

    @Override
    protected void initData() {
        showProgressBar();
        GetWeatherDataTask task = new GetWeatherDataTask(new WeatherCallBack(),
                mContext);
        task.execute();
        // The refresh listener checks this flag so that it does not start a second task.
        httpRunning = Boolean.TRUE;
    }

    /**
     * 请求网络后填充数据
     * 
     * @param resp
     */
    private void fillData(WeatherResp resp) {
        // Only the first item of the current list is shown, as today.
        List<WeatherItem> currentList = resp.getCurrentList();// 当天
        List<WeatherItem> todayList = resp.getForecastList();// 之后几天有多少
        if (currentList != null && !currentList.isEmpty()) {
            fillData(currentList.get(0), mTodayWheatherType, mTodayTemplature,
                    mTodayDate, mTodayImage);
        }
        // The forecast list is read from its start: item 0 fills tomorrow and item 1 the day
        // after. A list of one item fills only tomorrow, and panels without data keep whatever
        // they showed before.
        if (todayList != null) {
            int size = todayList.size();
            if (size >= 1) {
                fillData(todayList.get(0), mTomorrowWheatherType,
                        mTomorrowTemplature, mTomorrowDate, mTomorrowImage);
            }
            if (size >= 2) {
                fillData(todayList.get(1), mAcquiredWheatherType,
                        mAcquiredTemplature, mAcquiredDate, mAcquiredImage);
            }
        }
    }

    private void fillData(WeatherItem item, TextView weatherType,
            TextView templature, TextView date, ImageView image) {
        // A null item leaves the panel unchanged.
        if (item != null) {
            // The low and high temperatures fill the format string in that order.
            String weatherDesc = mContext.getString(R.string.home_weather);
            weatherDesc = String.format(weatherDesc, item.getLow(),
                    item.getHigh());
            weatherType.setText(item.getCondition());
            templature.setText(weatherDesc);
            date.setText(item.getDay_of_week());
            String[] icons = null;
            if (item.getIcon() != null) {
                // The icon field can hold several comma-separated names, and only the first one is
                // loaded.
                icons = item.getIcon().split(",");
            }
            // A null icon, or one made only of commas (which splits to an empty array), shows the
            // weather_fail image instead.
            if (icons != null && icons.length >= 1) {
                String url = ImageLoader.getImageUrl(mContext, icons[0]);
                ImageLoader.loadBitmap(url, image);

            } else {
                image.setImageResource(R.drawable.weather_fail);
            }
        }
    }

    @Override
    protected Class<?> getResouceClass() {
        return R.class;
    }

    /**
     * Left empty, so no title is set here.
     */
    @Override
    protected void setCustomTitleTop() {

    }

    class OnRefresh implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (!httpRunning) {
                initData();
            }
        }
    }

    class WeatherCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void call(BaseResp response) {
            // The cast assumes the task always delivers a WeatherResp; any other BaseResp would
            // throw a ClassCastException here.
            WeatherResp resp = (WeatherResp) response;
            if (resp.isSuccess()) {
                fillData(resp);
            }
            // Runs whether or not the request succeeded, so a failed request still lets refresh
            // work again.
            hideProgressBar();
            httpRunning = Boolean.FALSE;
        }

    }

}
