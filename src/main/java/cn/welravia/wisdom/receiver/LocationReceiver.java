/*
 * Takes location broadcasts with latitude, longitude and an Address, saves the coordinates to
 * shared preferences and sends them to LocationBo as a network-provider Location. When the
 * LocationResp names a city code that is not empty and differs from MenuMgr's current one, a
 * yes/no alert asks the user. On yes it broadcasts CITYCHANGE_ACTION with the new code for
 * CityChangeReceiver. The address field links onReceive to the alert text, so the dialog uses the
 * address from the latest broadcast.
 */
package cn.welravia.wisdom.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import cn.welravia.config.R;
import cn.welravia.http.HttpCallBack;
import cn.welravia.lbs.Address;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.bo.LocationBo;
import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.entity.CityEntity;
import cn.welravia.wisdom.resp.LocationResp;
import cn.welravia.wisdom.widget.Alert;

/**
 * 	经纬度坐标接收器
 */
public class LocationReceiver extends BroadcastReceiver{
	
	private Address address;
	private Context mContext;
	
	public LocationReceiver(Context context){
		this.mContext = context;
		
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle b = intent.getExtras();
		Double lat = b.getDouble("k_location_lat");
		Double lng = b.getDouble("k_location_lng");
		address = (Address) b.getSerializable("k_location_addr");
		if(lat != null && lng != null){
			/*
			 *  存储已经获取的经纬度坐标信息
			 */
			SharedPreferencesUtil.setValue(mContext, "k_location_lat", String.valueOf(lat));

			SharedPreferencesUtil.setValue(mContext, "k_location_lng", String.valueOf(lng));

		}
		/*
		 *  定位改变，发送请求
		 */
		Bundle bundle = new Bundle();
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		// The Address goes into the Location's extras under k_address, beside the coordinates.
		bundle.putSerializable("k_address", address);
		location.setExtras(bundle);
		LocationBo bo = new LocationBo(context, new LocationHttpCall());
		bo.location(location);
		if (getAbortBroadcast()) abortBroadcast();
	}
	
	class LocationHttpCall implements HttpCallBack<LocationResp> {
		@Override
		public void call(LocationResp resp) {
			if (resp.isSuccess()) {
				String currentCityCode = MenuMgr.getInstance().getCityCode(mContext);
				CityEntity entity = resp.getCityEntity();
				String cityCode = entity.getCitycode();
				// No alert is shown when the response's code is empty or equals the current city
				// code.
				if (!StringUtil.isEmpty(cityCode)) {
					if (!currentCityCode.equals(cityCode)) {
						showLocChangeTips(mContext,
								cityCode);
					}
				}
			}
		}
	}

	private void showLocChangeTips(Context context,
			final String cityCode) {
		String msgTips = null;
		// With an address, the city name fills the placeholder in parentheses, so a city "X"
		// becomes "(X)"; with no address nothing is put there.
		if (address != null) {
			String city = address.getCity();
			msgTips = context.getString(R.string.loc_citychanged_tips, "(" + city + ")");
		} else {
			msgTips = context.getString(R.string.loc_citychanged_tips, "");
		}
		Alert.showYesOrNo(context, msgTips, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
					// Only the positive choice sends the broadcast, and its extra key must match
					// the one CityChangeReceiver reads.
					Intent intent = new Intent(CityChangeReceiver.CITYCHANGE_ACTION);
					intent.putExtra("cn.welravia.wisdom.city#citycode", cityCode);
					context.sendBroadcast(intent);
			}
		}, null);
	}
}
