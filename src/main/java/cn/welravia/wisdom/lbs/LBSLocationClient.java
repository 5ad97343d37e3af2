package cn.welravia.wisdom.lbs;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端（高德定位）：登记回调，startLocationService准备定位，getLocaion发起一次定位，
 * 结果交给已登记的回调；unregisterLocationListener注销一个回调；stopLocationService停止定位并清除回调。
 */
public class LBSLocationClient implements AMapLocationListener {

	private static LBSLocationClient sInstance;

	private final Context mContext;

	private AMapLocationClient mClient;

	private final List<ILbsCallBack> mCallBacks = new ArrayList<ILbsCallBack>();

	private LBSLocationClient(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized LBSLocationClient getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new LBSLocationClient(context);
		}
		return sInstance;
	}

	public synchronized void registerLocationListener(ILbsCallBack callBack) {
		if (callBack != null && !mCallBacks.contains(callBack)) {
			mCallBacks.add(callBack);
		}
	}

	/**
	 * 注销回调；再无回调时停止定位
	 */
	public synchronized void unregisterLocationListener(ILbsCallBack callBack) {
		mCallBacks.remove(callBack);
		if (mCallBacks.isEmpty() && mClient != null) {
			mClient.stopLocation();
		}
	}

	/**
	 * 准备定位：单次定位并返回地址
	 */
	public synchronized void startLocationService() {
		if (mClient == null) {
			mClient = new AMapLocationClient(mContext);
			AMapLocationClientOption option = new AMapLocationClientOption();
			option.setOnceLocation(true);
			option.setNeedAddress(true);
			mClient.setLocationOption(option);
			mClient.setLocationListener(this);
		}
	}

	/**
	 * 发起一次定位
	 */
	public synchronized void getLocaion() {
		startLocationService();
		mClient.startLocation();
	}

	public synchronized void stopLocationService() {
		mCallBacks.clear();
		if (mClient != null) {
			mClient.stopLocation();
		}
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		List<ILbsCallBack> callBacks;
		synchronized (this) {
			callBacks = new ArrayList<ILbsCallBack>(mCallBacks);
		}
		for (ILbsCallBack callBack : callBacks) {
			callBack.call(location);
		}
	}
}
