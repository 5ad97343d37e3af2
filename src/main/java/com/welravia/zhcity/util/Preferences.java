/*
 * Wraps one private SharedPreferences file, GLOBAL_EYE, with typed getters and setters for app
 * settings: first-use and notice flags, sound, stream type, saved login, selected city, version,
 * last location and pan-tilt step. Every getter supplies its own default for a missing key. Every
 * setter writes one key and calls commit(), which writes synchronously and whose boolean result is
 * ignored. Instances hold no other state, so any number can be created and all see the same
 * values.
 */
package com.welravia.zhcity.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 系统配置
 * 
 */
public class Preferences {
	private SharedPreferences sharedPreferences;
	
	public Preferences(Context context) {
		// MODE_PRIVATE limits the file to this app; the file name must match wherever the same
		// settings are read.
		this.sharedPreferences = context.getSharedPreferences("GLOBAL_EYE", Context.MODE_PRIVATE);
	}
	
	/**
	 * @return 首次使用应用程序时的标志，true表示第一次，false表示非第一次
	 */
	public boolean isFirstUse() {
		// Defaults to true until setFirstUse(false) is stored.
		return sharedPreferences.getBoolean("isFirstUse", true);
	}
	
	/**
	 * @param isFirstUse 首次使用应用程序时的标志，true表示第一次，false表示非第一次
	 */
	public void setFirstUse(boolean isFirstUse) {
		sharedPreferences.edit()
				.putBoolean("isFirstUse", isFirstUse)
				.commit();
	}
	
	/**
	 * @return 播放视频时是否显示流量提示信息，true为显示，false为不显示
	 */
	public boolean isShowNetworkTrafficeNotice() {
		return sharedPreferences.getBoolean("isShowNetworkTrafficeNotice", true);
	}
	
	/**
	 * @param isShowNetworkTrafficeNotice 播放视频时是否显示流量提示信息，true为显示，false为不显示
	 */
	public void setShowNetworkTrafficeNotice(boolean isShowNetworkTrafficeNotice) {
		sharedPreferences.edit()
				.putBoolean("isShowNetworkTrafficeNotice", isShowNetworkTrafficeNotice)
				.commit();
	}
	
	/**
	 * @return 是否播放视频声音，true为播放，false为不播放
	 */
	public boolean isPlayVideoSound() {
		return sharedPreferences.getBoolean("isPlayVideoSound", true);
	}

	/**
	 * @param isPlayVideoSound 是否播放视频声音，true为播放，false为不播放
	 */
	public void setPlayVideoSound(boolean isPlayVideoSound) {
		sharedPreferences.edit()
				.putBoolean("isPlayVideoSound", isPlayVideoSound)
				.commit();
	}
	
	/**
	 * @return 视频播放流类型
	 */
	public int getVideoType() {
		// The default 2 applies until a type is saved; the goToPlay variants in Constant send this
		// value as StreamingType.
		return sharedPreferences.getInt("videoType", 2);
	}
	
	/**
	 * @param videoType 视频播放流类型
	 */
	public void setVideoType(int videoType) {
		sharedPreferences.edit().putInt("videoType", videoType).commit();
	}
	
	/**
	 * @return 保存的用户名
	 */
	public String getUserName() {
		return sharedPreferences.getString("UserName", "");
	}
	
	/**
	 * @param userName 保存的用户名
	 */
	public void setUserName(String userName) {
		sharedPreferences.edit().putString("UserName", userName).commit();
	}
	
	/**
	 * @return 保存的用户密码
	 */
	public String getPassword() {
		// Returns the stored string, or an empty string if none was saved; the isSavePassword flag
		// is kept separately and is not consulted here.
		return sharedPreferences.getString("Password", "");
	}
	
	/**
	 * @param password 保存的用户密码
	 */
	public void setPassword(String password) {
		sharedPreferences.edit().putString("Password", password).commit();
	}
	
	/**
	 * @return 用户密码是否已保存
	 */
	public boolean isSavePassword() {
		return sharedPreferences.getBoolean("isSavePassword", false);
	}
	
	/**
	 * @param isSavePassword 用户密码是否已保存
	 */
	public void setSavePassword(boolean isSavePassword) {
		sharedPreferences.edit().putBoolean("isSavePassword", isSavePassword).commit();
	}
	
	/**
	 * @return 当前选择的城市在城市列表里的索引
	 */
	public int getSelectedCityIndex() {
		// Index 0 when nothing is saved, so the first city in the caller's list is the default.
		return sharedPreferences.getInt("selectedCityIndex", 0);
	}
	
	/**
	 * @param selectedCityIndex 当前选择的城市在城市列表里的索引
	 */
	public void setSelectedCityIndex(int selectedCityIndex) {
		sharedPreferences.edit().putInt("selectedCityIndex", selectedCityIndex).commit();
	}
	
	/**
	 * @return 版本
	 */
	public int getVersion() {
		// Default 1 until setVersion stores another value.
		return sharedPreferences.getInt("Version", 1);
	}
	
	/**
	 * @param version 版本
	 */
	public void setVersion(int version) {
		sharedPreferences.edit().putInt("Version", version).commit();
	}

	/**
	 * @return 市（按字符串取得）
	 */
    public String getLastSelfLocationCity() {
        // The default is a fixed string returned when no city has been stored.
        return sharedPreferences.getString("city", "\u022b\u02a1");
    }

	/**
	 * @param city 市（按字符串存的）
	 */
    public void setLastSelfLocationCity(String city) {
        sharedPreferences.edit().putString("city", city).commit();
    }
    
	/**
	 * 记录最近一次获取到的经度
	 * @param longitude 经度
	 */
    public void setLongitude(float longitude) {
        // Stored as a float, so coordinates keep roughly seven significant digits; getLongitude
        // and getLatitude fall back to fixed coordinates when unset.
        sharedPreferences.edit().putFloat("longitude", longitude).commit();
    }
    
	/**
	 * 获取经度
	 */
    public float getLongitude() {
        return sharedPreferences.getFloat("longitude", 119.29659f); // default为福州市中心
    }

	/**
	 * 记录最近一次获取到的纬度
	 * @param latitude 纬度
	 */
    public void setLatitude(float latitude) {
        sharedPreferences.edit().putFloat("latitude", latitude).commit();
    }
    
	/**
	 * 获取纬度
	 */
    public float getLatitude() {
    	return sharedPreferences.getFloat("latitude", 26.074516f); // default为福州市中心
    }   
    
	/**
	 * @return step 云台转动步长
	 */
    public String getControlStep() {
        // Default "1" when unset, the same as the initial Constant.step.
        return sharedPreferences.getString("step", "1");
    }

	/**
	 * @param step 云台转动步长
	 */
    public void setControlStep(String step) {
        sharedPreferences.edit().putString("step", step).commit();
    }

}
