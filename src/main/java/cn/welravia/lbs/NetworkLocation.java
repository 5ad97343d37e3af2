/*
 * Finds the phone's position from the cell it is attached to. getLocation reads the serving cell
 * as CDMA or GSM into a CellIDInfo list. callGear builds a JSON request from that list, posts it
 * to Google's location endpoint, and parses the reply into a network-provider Location with an
 * Address in its extras. Every failure along the way ends in a null result rather than an
 * exception.
 */
package cn.welravia.lbs;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.welravia.tools.Log;
import cn.welravia.tools.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkLocation {
	
	/**
	 * Extras key under which callGear stores the parsed Address in the returned Location.
	 */
	public static final String K_ADDR = "k_address";
	
	
	/**
	 * Blocks on an HTTP request and returns null when no cell is known or the lookup fails.
	 */
	public static Location getLocation(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int type = tm.getNetworkType();
		
		ArrayList<CellIDInfo> cellIDInfoList = getCellIDInfoList(tm,type);
		
		return callGear(cellIDInfoList);
	}

	/**
	 * 根据当前所连基站的类型(CDMA或GSM)获取基站信息
	 */
	private static ArrayList<CellIDInfo> getCellIDInfoList(TelephonyManager tm,int type) {
		// The list holds at most one entry. It stays empty when the cell location is neither CDMA
		// nor GSM, and callGear turns that into null.
		ArrayList<CellIDInfo> cellIDInfoList = new ArrayList<CellIDInfo>();

		CellLocation cellLocation = tm.getCellLocation();
		
		// 判断手机当前所用网络类型，然后按对应格式获取信息
		if(cellLocation instanceof CdmaCellLocation){
			CdmaCellLocation location = (CdmaCellLocation) cellLocation;

			int cellIDs = location.getBaseStationId();// 基站ID
			int networkID = location.getNetworkId();// 网络 ID
			int systemId = location.getSystemId();
			CellIDInfo info = new CellIDInfo();
			info.cellId = cellIDs;
			// CDMA has no area code, so the network ID and system ID fill the GSM-style fields and
			// both radio types share one request format.
			info.locationAreaCode = networkID;
			info.mobileNetworkCode = systemId + "";
			//获取当前网络运营商的国家代码和运营商代码
			String networkOperator = tm.getNetworkOperator();
			// The country code is the first three characters, so "46011" gives "460". An operator
			// string of three or fewer characters leaves it null.
			if(!StringUtil.isEmpty(networkOperator) && networkOperator.length() > 3){
				info.mobileCountryCode = networkOperator.substring(0, 3);
			}
			info.radioType = "cdma";
			cellIDInfoList.add(info);
		}else if(cellLocation instanceof GsmCellLocation){
			GsmCellLocation location = (GsmCellLocation) cellLocation;

			int cellIDs = location.getCid();// 基站ID
			int lac = location.getLac();// 网络区域码
			CellIDInfo info = new CellIDInfo();
			info.cellId = cellIDs;
			info.locationAreaCode = lac;
			//获取当前网络运营商的国家代码和运营商代码
			String networkOperator = tm.getNetworkOperator();
			// Needs at least 5 characters; a shorter operator string leaves both codes
			// null; the network code is taken as characters 3 to 4 only.
			if(!StringUtil.isEmpty(networkOperator) && networkOperator.length() >= 5){
				// For example, "46001" gives network code "01" and country code "460".
				info.mobileNetworkCode = tm.getNetworkOperator().substring(3, 5);
				info.mobileCountryCode = tm.getNetworkOperator().substring(0, 3);
			}
			info.radioType = "gsm";
			
			cellIDInfoList.add(info);
		}

		return cellIDInfoList;
	}

	private static Location callGear(ArrayList<CellIDInfo> cellIDInfoList) {
		Location loc = null;
		// An empty list returns null without any network call.
		if (cellIDInfoList == null || cellIDInfoList.size() == 0) {
			return null;
		}else {
			JSONObject holder;
			try {
				holder = getLocationHolder(cellIDInfoList);
				String responseStr = requestLocation(holder);
				if (responseStr == null) {
					return null;
				}
				JSONObject jsonObj = new JSONObject(responseStr);
				
				// A missing "location" or "address" object throws JSONException, which is caught
				// below and yields null.
				JSONObject locData = (JSONObject) jsonObj.get("location");
		        loc = new Location(LocationManager.NETWORK_PROVIDER);
		        loc.setLatitude((Double) locData.get("latitude"));
		        loc.setLongitude((Double) locData.get("longitude"));
		        
		        JSONObject jo = locData.getJSONObject("address");
		        Address address = new Address();
		        // Each address field is copied only when present, so absent ones keep the Address
		        // defaults.
		        if(jo.has("country")){
		        	address.setCountry(jo.getString("country"));
		        }
		        if(jo.has("country_code")){
		        	address.setCountry_code(jo.getString("country_code"));
		        }
		        if(jo.has("city")){
		        	address.setCity(jo.getString("city"));
		        }
		        if(jo.has("region")){
		        	address.setRegion(jo.getString("region"));
		        }
		        if(jo.has("street")){
		        	address.setStreet(jo.getString("street"));
		        }
		        if(jo.has("street_number")){
		        	address.setStreet_number(jo.getString("street_number"));
		        }
		        // Readers get the Address back from the Location's extras as a Serializable under
		        // K_ADDR.
		        Bundle b = new Bundle();
		        b.putSerializable(K_ADDR, address);
		        loc.setExtras(b);
		        
			} catch (JSONException e) {
				Log.e("基站定位JSON解析异常", e);
				loc = null;
			} catch (UnsupportedEncodingException e) {
				Log.e("基站定位不支持编码异常", e);
				loc = null;
			} catch (ClientProtocolException e) {
				Log.e("基站定位协议异常", e);
				loc = null;
			} catch (IOException e) {
				Log.e("基站定位IO异常", e);
				loc = null;
			}
		}
		return loc;
	}
	/**
	 * 从google获取基站定位
	 */
	private static String requestLocation(JSONObject holder) throws ClientProtocolException,
			IOException {
		// Stays null when holder is null or the reply body has at most one character.
		String loc = null;
		if(holder != null){
			Log.d("location send : "+ holder.toString());
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost("https://www.google.com/loc/json");
			StringEntity se = new StringEntity(holder.toString());
			post.setEntity(se);
			// Only the connection timeout, 6000 ms, is set here.
			client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 6000);
			HttpResponse resp = client.execute(post);
			HttpEntity entity = resp.getEntity();
			
			// Reply lines are joined without separators, which leaves JSON text intact.
			BufferedReader br = new BufferedReader(
					new InputStreamReader(entity.getContent()));
			
			StringBuffer sb = new StringBuffer();
			String result = br.readLine();
			while (result != null) {
			sb.append(result);
			result = br.readLine();
			}
			// A body of zero or one character counts as no answer.
			if(sb.length() > 1){
				loc = sb.toString();
				Log.d("location receive : "+ sb.toString());
			}
		}
		return loc;
	}

	private static JSONObject getLocationHolder(ArrayList<CellIDInfo> cellIDInfoList) throws JSONException {
		JSONObject holder = new JSONObject();
		// The header fields, namely home codes and radio type, come from the first entry only;
		// callGear guarantees the list is not empty.
		CellIDInfo cellInfo = cellIDInfoList.get(0);
		holder.put("version", "1.1.0");
		holder.put("host", "maps.google.com");
		holder.put("home_mobile_country_code", cellInfo.mobileCountryCode);
		holder.put("home_mobile_network_code", cellInfo.mobileNetworkCode);
		holder.put("radio_type", cellInfo.radioType);
		holder.put("request_address", true);//如果有此项google会返回详细地址
		// "460" selects Chinese address text; any other code, null included, selects English.
		if ("460".equals(cellInfo.mobileCountryCode))
			holder.put("address_language", "zh_CN");
		else
			holder.put("address_language", "en_US");

		JSONArray array = new JSONArray();
		// Each cell becomes one tower object carrying its own IDs and codes.
		for (int i = 0; i < cellIDInfoList.size(); i++) {
			JSONObject data = new JSONObject();
			CellIDInfo cellIDInfo = cellIDInfoList.get(i);
			data.put("cell_id", cellIDInfo.cellId);
			data.put("location_area_code", cellIDInfo.locationAreaCode);
			data.put("mobile_country_code", cellIDInfo.mobileCountryCode);
			data.put("mobile_network_code", cellIDInfo.mobileNetworkCode);
			data.put("age", 0);
			array.put(data);
		}
		holder.put("cell_towers", array);
		return holder;
	}

}
