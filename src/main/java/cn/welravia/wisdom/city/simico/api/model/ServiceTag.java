/*
 * A tag grouping a list of services. makeAll builds tags from the server array, reading tagId,
 * tagName, tagOrder and an optional menuList whose entries are parsed by MenuHelper. When a set of
 * subscribed ids is given, each menu's subscribe flag is set from it; without one, the flags are
 * left as parsed.
 */
package cn.welravia.wisdom.city.simico.api.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Set;

import cn.welravia.wisdom.city.sqlite.model.MenuItem;

/**
 * 服务分类标签及其下的服务
 */
public class ServiceTag {

	private String id;
	private String name;
	private int order;
	/**
	 * makeAll never sets this flag, so it starts false.
	 */
	private boolean select;
	/**
	 * Starts empty, so a tag without menuList still returns an empty, non-null list.
	 */
	private ArrayList<MenuItem> menuList = new ArrayList<MenuItem>();

	/** [{tagId, tagName, menuList:[menu...]}] */
	public static ArrayList<ServiceTag> makeAll(JSONArray array) throws JSONException {
		return makeAll(array, null);
	}

	public static ArrayList<ServiceTag> makeAll(JSONArray array, Set<String> subscribes) throws JSONException {
		ArrayList<ServiceTag> tags = new ArrayList<ServiceTag>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			ServiceTag tag = new ServiceTag();
			// optString and optInt give "" and 0 for missing keys instead of throwing; only an
			// array element that is not an object throws.
			tag.setId(o.optString("tagId"));
			tag.setName(o.optString("tagName"));
			tag.setOrder(o.optInt("tagOrder"));
			JSONArray menus = o.optJSONArray("menuList");
			if (menus != null) {
				// Replaces the initial empty list with the parsed one.
				tag.menuList = subscribes == null ? MenuHelper.makeAll(menus)
						: MenuHelper.makeAllWithSubscribe(menus, subscribes);
			}
			tags.add(tag);
		}
		return tags;
	}

	public void addMenu(MenuItem item) {
		menuList.add(item);
	}

	/**
	 * Returns the live list, so addMenu and callers share and modify the same list.
	 */
	public ArrayList<MenuItem> getMenuList() {
		return menuList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
