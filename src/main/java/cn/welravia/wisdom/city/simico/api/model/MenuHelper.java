/*
 * Converts service JSON from the server into MenuItem objects with Gson and back, collects menu
 * ids into sets, and supplies comparators for ordering menus and tags. Parsing goes through JSON
 * text: each JSONObject is serialized and handed to Gson, so field matching follows MenuItem's
 * Gson mapping. The array methods throw JSONException when an element is not an object.
 */
package cn.welravia.wisdom.city.simico.api.model;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.welravia.wisdom.city.sqlite.model.MenuItem;

/**
 * simico 接口返回的服务（菜单）JSON 与 MenuItem 之间的转换
 */
public class MenuHelper {

	private static final Gson GSON = new Gson();

	public static MenuItem make(JSONObject json) {
		// Gson ignores keys that match no MenuItem field.
		return GSON.fromJson(json.toString(), MenuItem.class);
	}

	public static ArrayList<MenuItem> makeAll(JSONArray array) throws JSONException {
		ArrayList<MenuItem> list = new ArrayList<MenuItem>();
		for (int i = 0; i < array.length(); i++) {
			list.add(make(array.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * Returns exactly what makeAll returns, as does makeAppListV2.
	 */
	public static ArrayList<MenuItem> makeAllV2(JSONArray array) throws JSONException {
		return makeAll(array);
	}

	public static ArrayList<MenuItem> makeAppListV2(JSONArray array) throws JSONException {
		return makeAll(array);
	}

	/** 服务列表，subscribes 中的服务标为已订阅 */
	public static ArrayList<MenuItem> makeAllWithSubscribe(JSONArray array, Set<String> subscribes)
			throws JSONException {
		ArrayList<MenuItem> list = makeAll(array);
		for (MenuItem item : list) {
			// A null subscribes set marks every item as unsubscribed.
			item.setSubsribe(subscribes != null && subscribes.contains(item.getMenuId()));
		}
		return list;
	}

	public static Set<String> makeAllIdsV2(JSONArray array) throws JSONException {
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < array.length(); i++) {
			// An element without menuId adds an empty string to the set.
			ids.add(array.getJSONObject(i).optString("menuId"));
		}
		return ids;
	}

	/** 系统默认（不可删除）的服务 */
	public static Set<String> makeAllSystemIdsV2(JSONArray array) throws JSONException {
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			// Only an explicit 1 counts; a missing field reads as 0.
			if (o.optInt("isSystemDefault") == 1) {
				ids.add(o.optString("menuId"));
			}
		}
		return ids;
	}

	public static JSONObject toJSON(MenuItem item) {
		try {
			// Adds a "menu_id" key alongside Gson's own field names, so the object also carries
			// that snake-case key. If building the JSON fails, an empty object is returned instead
			// of an exception.
			return new JSONObject(GSON.toJson(item)).put("menu_id", item.getMenuId());
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	public static JSONArray toJSONArray(List<MenuItem> items) {
		JSONArray array = new JSONArray();
		for (MenuItem item : items) {
			array.put(toJSON(item));
		}
		return array;
	}

	public static class MenuCompartor implements Comparator<MenuItem> {
		@Override
		public int compare(MenuItem a, MenuItem b) {
			// Sorts by ascending menu order; for example, orders 3 and 1 put the 1 first.
			return a.getMenuOrder() - b.getMenuOrder();
		}
	}

	/** 推荐：未订阅的在前，再按顺序 */
	public static class MenuRecommendCompartor implements Comparator<MenuItem> {
		@Override
		public int compare(MenuItem a, MenuItem b) {
			if (a.isSubsribe() != b.isSubsribe()) {
				// Unsubscribed items sort before subscribed ones, and each group is in ascending
				// menu order. Example: subscribed 1, unsubscribed 5, unsubscribed 2 sort to
				// unsubscribed 2, unsubscribed 5, subscribed 1.
				return a.isSubsribe() ? 1 : -1;
			}
			return a.getMenuOrder() - b.getMenuOrder();
		}
	}

	public static class ServiceTagCompartor implements Comparator<ServiceTag> {
		@Override
		public int compare(ServiceTag a, ServiceTag b) {
			// Sorts by ascending tag order.
			return a.getOrder() - b.getOrder();
		}
	}
}
