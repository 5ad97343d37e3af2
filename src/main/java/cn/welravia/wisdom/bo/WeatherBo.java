/*
 * Loads the current weather into an image and a text view. GetWeatherDataTask fetches the data,
 * and WeatherCallBack passes the first item to fillData. Two flags gate refresh: httpRunning
 * blocks overlapping requests while a task runs, and loadSuccess, set once a bitmap is shown,
 * stops any further refreshes. The icon bitmap can come back from loadBitmap directly or later
 * through its listener, and both paths end in setWeatherBitmap.
 */
package cn.welravia.wisdom.bo;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.config.R;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.ProgressListener;
import cn.welravia.http.entity.BitmapProgress;
import cn.welravia.wisdom.entity.WeatherItem;
import cn.welravia.wisdom.resp.WeatherResp;
import cn.welravia.wisdom.task.GetWeatherDataTask;
import cn.welravia.wisdom.utils.ImageLoader;

import java.util.List;

public class WeatherBo {

    private Context mContext;// 屏幕上下文对象
    private ImageView mWeatherImg;// 天气图片.
    private TextView mWeatherDesc;// 天气描述.
    private boolean loadSuccess = Boolean.FALSE;// 防止重复刷新数据.
    // 判断异步读取数据任务是否正在执行
    private boolean httpRunning = Boolean.FALSE;// 防止重复执行异步加载

    public WeatherBo(Context context, ImageView weatherImg,
                     TextView weatherDesc) {
        super();
        this.mContext = context;
        this.mWeatherDesc = weatherDesc;
        this.mWeatherImg = weatherImg;
    }

    /**
     * 获取当前城市的天气.
     */
    public void getData() {

        GetWeatherDataTask weatherTask = new GetWeatherDataTask(
                new WeatherCallBack(), mContext);
        weatherTask.execute();
    }

    /**
     * 刷新当前天气.
     */
    public void refresh() {
        // Does nothing once an image has been shown or while a request is running; calling getData
        // directly skips both checks.
        if (!loadSuccess) {// 如果没有加载成功.
            if (!httpRunning) {//判断是否在请求数据任务中
                httpRunning = Boolean.TRUE;
                getData();
            }
        }
    }

    public void setLoadSuccess(boolean loadSuccess) {
        this.loadSuccess = loadSuccess;
    }

    public void fillData(List<WeatherItem> list) {

        if (list != null && list.size() > 0) {

            // Only the first item is shown.
            WeatherItem entity = list.get(0);

            String[] icon = null;
            if (entity.getIcon() != null) {
                // The icon field is a comma-separated pair, and only an exact pair is used,
                // loading the second name. For example, "a.png,b.png" loads b.png. A single name
                // loads no image, so loadSuccess stays false and refresh may try again.
                icon = entity.getIcon().split(",");
            }
            if (icon != null && icon.length == 2) {// [0]原图,[1]高图.

                String download_url = ImageLoader.getImageUrl(mContext, icon[1]);
                // Both the returned bitmap and the listener's bitmap go to setWeatherBitmap, which
                // ignores null, so whichever path yields an image sets it.
                Bitmap bitmap = ImageLoader.loadBitmap(download_url,
                        new ProgressListener<BitmapProgress>() {

                            @Override
                            public void onProgressUpdate(BitmapProgress entity) {
                            }

                            @Override
                            public void onPostExecute(BitmapProgress entity) {
                                setWeatherBitmap(entity.getBitmap());
                            }

                        });
                setWeatherBitmap(bitmap);

            }

            // The resource string is a format template filled with the low value first, then the
            // high.
            String weatherDesc = mContext.getString(R.string.home_weather);
            weatherDesc = String.format(weatherDesc, entity.getLow(),
                    entity.getHigh());

            mWeatherDesc.setText(weatherDesc);
        }

    }

    /**
     * 设置图片资源.
     *
     * @param bitmap
     */
    public void setWeatherBitmap(Bitmap bitmap) {
        // Only a shown image marks the load as successful; the description text alone does not.
        if (bitmap != null) {
            setLoadSuccess(Boolean.TRUE);
            mWeatherImg.setImageBitmap(bitmap);
        }
    }

    /**
     * 设置图片路径.
     *
     * @param filePath
     */
    public void setWeatherBitmap(String filePath) {
        // Decodes the file with argument 1 passed to ImageLoader.decodeFile; a null result is
        // ignored by the overload it calls.
        Bitmap bitmap = ImageLoader.decodeFile(filePath, 1);
        setWeatherBitmap(bitmap);
    }

    class WeatherCallBack implements HttpCallBack {

        @Override
        public void call(BaseResp response) {
            WeatherResp resp = (WeatherResp) response;
            if (resp.isSuccess()) {
                fillData(resp.getCurrentList());
            }
            // Cleared whether or not the response succeeded, so a later refresh can send a new
            // request.
            httpRunning = Boolean.FALSE;
        }

    }

}
