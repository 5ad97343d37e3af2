/*
 * Thin wrappers around Gson: one turns any object into a JSON string and logs it at debug level,
 * and the others parse JSON into a list of Shoot items or into a Notification.
 */
package cn.welravia.external.nd.shoot.utils;

import android.app.Notification;
import android.util.Log;

import cn.welravia.external.shoot.entity.Shoot;
import cn.welravia.external.nd.shoot.entity.ShootEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtils {

	public static <T> String parseObeject2JsonArr(T jsonStr) {
		Gson gson = new Gson();
		String str = gson.toJson(jsonStr);
		Log.d("str", str);
		return str;
	}

	public static List<Shoot> parseToShootEntity(String result){
		
		Type typeList = new TypeToken<ShootEntity>() {
		}.getType();
		Gson gson = new Gson();
		// Null or empty input makes fromJson return null, so getList then throws
		// NullPointerException.
		ShootEntity s = gson.fromJson(result, typeList);

		return s.getList();
		
	} 
	public static Notification parseToNotification(String result){
		
		Type type = new TypeToken<Notification>() {
		}.getType();
		Gson gson = new Gson();
		return gson.fromJson(result, type);
	}
}
