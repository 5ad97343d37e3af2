/*
 * Holds the common fields of a bill request. The constructor fills each field once, from the app
 * version, the selected city, the device identifiers, the current location and the signed-in
 * account.
 */
package cn.welravia.wisdom.city.mybill.request;

import android.content.Context;

import cn.welravia.wisdom.city.changecity.location.LocationUtil;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.TimeUitls;

import java.util.Date;

public class BillRequest {
	//产品，固定值：icity_ 
	String product_id = "icity_";
	//客户端版本
	String client_version;
	//客户端渠道类型，默认空
	String client_channel_type;
	//客户端类型 1:Android  2:IOS,此处默认为Android,值为：1
	String os_type;
	//地市编码，此处选中地市的编码
	String org_code;
	//基线
	String base_line;
	//接口产生时间yyyy-MM-dd HH:mm:ss
	String timestamp;
	//手机号码的imsi
	String imsi;
	//手机号码的imei
	String imei;
	//经度
	String longitude;
	//纬度
	String latitude;
	//手机号
	String mobile;
	
	
	/**
	 * Every value is read at construction, so the timestamp and location reflect the moment the
	 * object is built, and a reused instance keeps stale values.
	 */
	public BillRequest(Context context){
		this.client_version = AppHelper.getVersionName(context);
		this.client_channel_type = "";
		// Fixed at "1", the Android code for os_type.
		this.os_type = "1";
		this.org_code = MenuMgr.getInstance().getCityCode(context);
		this.base_line = Config.URL_BASELINE;
		this.timestamp = TimeUitls.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
		this.imsi = AppHelper.getMobileIMSI(context);
		this.imei = AppHelper.getIMEI(context);
		this.longitude = LocationUtil.getLongitude(context);
		this.latitude = LocationUtil.getLatitude(context);
		this.mobile =  AccountMgr.getInstance().getMobile(context);
		
	}

}
