/*
 * Holds app-wide mutable state as static fields, plus the helpers that start camera playback.
 * Screens write the device identifiers, the selected area codes and the camera type here, and the
 * goToPlay variants read them to build the request passed to GlobalEyeHelper.doGet. Each variant
 * cuts a stream address out of the reply and opens the VLC activity with it and the camera's
 * pan-tilt details, or shows a toast when no address is found. getDistance is a standalone helper
 * that returns the distance between two coordinates.
 */
package com.welravia.zhcity.util;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.welravia.zhcity.entity.GlobalEyeEntity;
import com.welravia.zhcity.net.ws.GlobalEyeConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import vlc.android.VLC;

public final class Constant {

	public static boolean INIT_FLAG = false;

	/**
	 * IMSI and IMEI are sent verbatim in every playback request, so they must be filled before
	 * goToPlay runs or the parameters go out with their initial value.
	 */
	public static String IMSI = "";
	public static String IMEI = "";
	/**
	 * selectedGotoAreaCode is the postcode used by the two-argument goToPlay and by
	 * goToPlayChange; the other variants take the area code as an argument.
	 */
	public static String  selectedAreaCode = "";
	public static String selectedGotoAreaCode = "" ;
	/**
	 * Sent as typecode in every playback request.
	 */
	public static  int  selectedGlobalEyeType = 0;
	/**
	 * These lists are shared between screens and nothing here copies them, so writers and readers
	 * work on the same instance.
	 */
	public static  List<GlobalEyeEntity> globalEyeEntities = new ArrayList<GlobalEyeEntity>() ;
	public static  List<GlobalEyeEntity> searchGlobalEyeEntities = new ArrayList<GlobalEyeEntity>() ;
		
	public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static  String  step = "1";
	public static  int  qualityTag = 2;
	/**
	 * Sent as sourceType in every playback request.
	 */
	public static  String  PLATFORM_VALUE = "2";

	/**
	 * Plays a camera using the area code passed in; the stream type comes from the saved
	 * preference, which defaults to 2.
	 */
	public static void goToPlay(Context context, GlobalEyeEntity globalEyeEntity, String areaCode) {
        // A new Preferences instance reads the same stored file on each call, so a changed video
        // type takes effect on the next play.
        Preferences preferences = new Preferences(context);
        int videoType = preferences.getVideoType();
		// The query carries the camera's routing fields from the entity, StreamingType, the fixed
		// pairs m=4 and machine=1, and the shared static values. Every variant builds the same
		// query apart from StreamingType and postcode.
		String reqVauAdd = GlobalEyeConstants.PSS_ADDRESS + "?UserId="
        + globalEyeEntity.getUserid() + "&PuId-ChannelNo="
        + globalEyeEntity.getPuidandchannelno() + "&PuProperty="
        + globalEyeEntity.getPtzflag() + "&VauPtzAdd="
        + globalEyeEntity.getVauptzadd() + "&VauPtzPort="
        + globalEyeEntity.getVauptzport() + "&VauRtspAdd="
        + globalEyeEntity.getVaurtspadd() + "&VauRtspPort="
        + globalEyeEntity.getVaurtspport() + "&StreamingType="
        + videoType +"&m=4&sourceType=" + PLATFORM_VALUE +"&machine=" 
        + 1 + "&IMSI=" +  IMSI + "&typecode=" + selectedGlobalEyeType + "&IMEI=" +  IMEI + "&postcode=" +  areaCode;		
		Log.w("reqVauAdd:", reqVauAdd);
        String response = GlobalEyeHelper
                .doGet(reqVauAdd);
        // Accepts only a non-blank reply containing url= that is followed, at or after its end, by
        // the first "/> in the reply; otherwise the substring below would throw.
        if (response != null && !response.trim().equalsIgnoreCase("")
                && response.indexOf("url=") >= 0
                && response.indexOf("\"/>") >= response.indexOf("url=") + "url=".length()) {
            String rtsp = null;
            // Takes the text between url= and the first "/>. For example, in <r url=abc"/> url= is
            // at 3, so the start is 7, and "/> is at 10, giving rtsp abc. Equal positions give an
            // empty rtsp.
            response = response.substring(
                    response.indexOf("url=") + "url=".length(),
                    response.indexOf("\"/>"));
            rtsp = response;

            // Extras use fixed keys (rtsp, userId, puChannelId, ptzAddress, ptzPort,
            // GlobalEyeEntity), and the receiving activity must read the same keys.
            Intent intent = new Intent(context, VLC.class);

            Bundle bundle = new Bundle();
            bundle.putString("rtsp", rtsp);
            // 云台参数
            bundle.putString("userId", globalEyeEntity.getUserid());
            bundle.putString("puChannelId",
                    globalEyeEntity.getPuidandchannelno());
            bundle.putString("ptzAddress", globalEyeEntity.getVauptzadd());
            bundle.putString("ptzPort", globalEyeEntity.getVauptzport());
            
            bundle.putSerializable("GlobalEyeEntity", globalEyeEntity );
            intent.putExtras(bundle);
            // No new-task flag is set, so the context passed in must be an Activity.
            context.startActivity(intent);
        } else {
            // A missing, blank or malformed reply all end here with the same toast.
            Toast.makeText(context, "查询Vau地址错误", Toast.LENGTH_LONG).show();
            Log.i("", String.format("pss not online"));
        }
    
	}
	
	/**
	 * Same as the three-argument goToPlay, except that the postcode comes from the static
	 * selectedGotoAreaCode, so that field must be set first.
	 */
	public static void goToPlay(Context context, GlobalEyeEntity globalEyeEntity) {
        Preferences preferences = new Preferences(context);
        int videoType = preferences.getVideoType();
		String reqVauAdd = GlobalEyeConstants.PSS_ADDRESS + "?UserId="
        + globalEyeEntity.getUserid() + "&PuId-ChannelNo="
        + globalEyeEntity.getPuidandchannelno() + "&PuProperty="
        + globalEyeEntity.getPtzflag() + "&VauPtzAdd="
        + globalEyeEntity.getVauptzadd() + "&VauPtzPort="
        + globalEyeEntity.getVauptzport() + "&VauRtspAdd="
        + globalEyeEntity.getVaurtspadd() + "&VauRtspPort="
        + globalEyeEntity.getVaurtspport() + "&StreamingType="
        + videoType +"&m=4&sourceType=" + PLATFORM_VALUE +"&machine=" 
        + 1 + "&IMSI=" +  IMSI + "&typecode=" + selectedGlobalEyeType + "&IMEI=" +  IMEI + "&postcode=" +  selectedGotoAreaCode;		
		Log.w("reqVauAdd:", reqVauAdd);
        String response = GlobalEyeHelper
                .doGet(reqVauAdd);
        if (response != null && !response.trim().equalsIgnoreCase("")
                && response.indexOf("url=") >= 0
                && response.indexOf("\"/>") >= response.indexOf("url=") + "url=".length()) {
            String rtsp = null;
            response = response.substring(
                    response.indexOf("url=") + "url=".length(),
                    response.indexOf("\"/>"));
            rtsp = response;

            Intent intent = new Intent(context, VLC.class);

            Bundle bundle = new Bundle();
            bundle.putString("rtsp", rtsp);
            // 云台参数
            bundle.putString("userId", globalEyeEntity.getUserid());
            bundle.putString("puChannelId",
                    globalEyeEntity.getPuidandchannelno());
            bundle.putString("ptzAddress", globalEyeEntity.getVauptzadd());
            bundle.putString("ptzPort", globalEyeEntity.getVauptzport());
            
            bundle.putSerializable("GlobalEyeEntity", globalEyeEntity );
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "查询Vau地址错误", Toast.LENGTH_LONG).show();
            Log.i("", String.format("pss not online"));
        }
    
	}	
	
	/**
	 * Variant for switching stream quality. The caller's videoType replaces the saved preference,
	 * which is neither read nor updated, and the postcode comes from selectedGotoAreaCode.
	 */
	public static void goToPlayChange(Context context, GlobalEyeEntity globalEyeEntity, int videoType) {
     
		String reqVauAdd = GlobalEyeConstants.PSS_ADDRESS + "?UserId="
        + globalEyeEntity.getUserid() + "&PuId-ChannelNo="
        + globalEyeEntity.getPuidandchannelno() + "&PuProperty="
        + globalEyeEntity.getPtzflag() + "&VauPtzAdd="
        + globalEyeEntity.getVauptzadd() + "&VauPtzPort="
        + globalEyeEntity.getVauptzport() + "&VauRtspAdd="
        + globalEyeEntity.getVaurtspadd() + "&VauRtspPort="
        + globalEyeEntity.getVaurtspport() + "&StreamingType="
        + videoType +"&m=4&sourceType=" + PLATFORM_VALUE +"&machine=" 
        + 1 + "&IMSI=" +  IMSI + "&typecode=" + selectedGlobalEyeType + "&IMEI=" +  IMEI + "&postcode=" +  selectedGotoAreaCode;		
		Log.d("reqVauAdd:", reqVauAdd);
        String response = GlobalEyeHelper
                .doGet(reqVauAdd);
        if (response != null && !response.trim().equalsIgnoreCase("")
                && response.indexOf("url=") >= 0
                && response.indexOf("\"/>") >= response.indexOf("url=") + "url=".length()) {
            String rtsp = null;
            response = response.substring(
                    response.indexOf("url=") + "url=".length(),
                    response.indexOf("\"/>"));
            rtsp = response;

            Intent intent = new Intent(context, VLC.class);

            Bundle bundle = new Bundle();
            bundle.putString("rtsp", rtsp);
            
            // 云台参数
            bundle.putString("userId", globalEyeEntity.getUserid());
            bundle.putString("puChannelId",
                    globalEyeEntity.getPuidandchannelno());
            bundle.putString("ptzAddress", globalEyeEntity.getVauptzadd());
            bundle.putString("ptzPort", globalEyeEntity.getVauptzport());
            
            bundle.putSerializable("GlobalEyeEntity", globalEyeEntity );
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "查询Vau地址错误", Toast.LENGTH_LONG).show();
            Log.i("", String.format("pss not online"));
        }
    
	}
	

	/**
	 * Like the three-argument goToPlay, but also passes userName and isLoging to the player under
	 * those keys.
	 */
	public static void goToPlay(Context context, GlobalEyeEntity globalEyeEntity,
			String userName, boolean isLoging,String areacode) {
        Preferences preferences = new Preferences(context);
        int videoType = preferences.getVideoType();

		String reqVauAdd = GlobalEyeConstants.PSS_ADDRESS + "?UserId="
        + globalEyeEntity.getUserid() + "&PuId-ChannelNo="
        + globalEyeEntity.getPuidandchannelno() + "&PuProperty="
        + globalEyeEntity.getPtzflag() + "&VauPtzAdd="
        + globalEyeEntity.getVauptzadd() + "&VauPtzPort="
        + globalEyeEntity.getVauptzport() + "&VauRtspAdd="
        + globalEyeEntity.getVaurtspadd() + "&VauRtspPort="
        + globalEyeEntity.getVaurtspport() + "&StreamingType="
        + videoType +"&m=4&sourceType=" + PLATFORM_VALUE +"&machine=" 
        + 1 + "&IMSI=" +  IMSI + "&typecode=" + selectedGlobalEyeType + "&IMEI=" +  IMEI + "&postcode=" +  areacode;		
		Log.d("reqVauAdd:", reqVauAdd);
        String response = GlobalEyeHelper
                .doGet(reqVauAdd);

        if (response != null && !response.trim().equalsIgnoreCase("")
                && response.indexOf("url=") >= 0
                && response.indexOf("\"/>") >= response.indexOf("url=") + "url=".length()) {
            String rtsp = null;
            response = response.substring(
                    response.indexOf("url=") + "url=".length(),
                    response.indexOf("\"/>"));
            rtsp = response;

            Intent intent = new Intent(context, VLC.class);
            Bundle bundle = new Bundle();
            bundle.putString("rtsp", rtsp);
            // 云台参数
            bundle.putString("userId", globalEyeEntity.getUserid());
            bundle.putString("puChannelId",
                    globalEyeEntity.getPuidandchannelno());
            bundle.putString("ptzAddress", globalEyeEntity.getVauptzadd());
            bundle.putString("ptzPort", globalEyeEntity.getVauptzport());
            
            bundle.putSerializable("GlobalEyeEntity", globalEyeEntity );
            
            bundle.putString("userName", userName);
            bundle.putBoolean("isLoging", isLoging);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "查询Vau地址错误", Toast.LENGTH_LONG).show();
            Log.i("", String.format("pss not online"));
        }

	}

	/**
	 * Opens the player on a known stream address with no server lookup and no camera details, so
	 * only the rtsp extra is set.
	 */
	public static void goToPlay(Context context, String rtsp) {
		Intent intent = new Intent(context, VLC.class);
		Bundle bundle = new Bundle();
		bundle.putString("rtsp", rtsp);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 计算距离
	 * 
	 * @param startLatitude
	 *            起始位置纬度
	 * @param startLongitude
	 *            起始位置经度
	 * @param endLatitude
	 *            结束位置纬度
	 * @param endLongitude
	 *            结束位置经度
	 * @return float 单位m
	 */
	public static float getDistance(double startLatitude, double startLongitude,
			double endLatitude, double endLongitude) {

		// The two Location objects only carry coordinates for distanceTo; the provider name plays
		// no part in the result.
		Location start = new Location("gps");
		Location end = new Location("gps");

		start.setLatitude(startLatitude);
		start.setLongitude(startLongitude);
		end.setLatitude(endLatitude);
		end.setLongitude(endLongitude);

		// Altitude is never set, so only latitude and longitude affect the distance.
		return start.distanceTo(end);// 单位m
	}

}
