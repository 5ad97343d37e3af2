/*
 * Turns JSON response text into shoot, comment and shoot-result objects, each method building a
 * new Gson and a TypeToken type for its target class.
 */
package cn.welravia.external.shoot.utils;

import cn.welravia.external.shoot.resp.QueryCommentResp;
import cn.welravia.external.shoot.resp.QueryShootResp;
import cn.welravia.external.shoot.resp.ShootResp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * JSON
 */
public class JsonUtil {

	public static QueryShootResp parseShoot(String result) {
		// The anonymous subclass captures the target type; for this non-generic class it is the
		// same as QueryShootResp.class.
		Type typeList = new TypeToken<QueryShootResp>() {
		}.getType();
		Gson gson = new Gson();
		// Malformed JSON makes fromJson throw JsonSyntaxException instead of returning null.
		return gson.fromJson(result, typeList);
	}
	public static QueryCommentResp parseComment(String result) {
		Type typeList = new TypeToken<QueryCommentResp>() {
		}.getType();
		Gson gson = new Gson();
		return gson.fromJson(result, typeList);
	}
	public static ShootResp parseShootResp(String result) {
		Type typeList = new TypeToken<ShootResp>() {
		}.getType();
		Gson gson = new Gson();
		return gson.fromJson(result, typeList);
	}
}
