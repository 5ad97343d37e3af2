package cn.welravia.wisdom.city.datamgr;

import android.content.Context;
import android.content.SharedPreferences;

import cn.welravia.wisdom.base.DataManager;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.sqlite.model.WidgetInfo;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市菜单管理：当前城市编码，以及每个城市的菜单（连同菜单版本、热门推荐和首页小部件）缓存在本地，
 * loadCityConfig把某城市的菜单载入内存供首页读取。
 */
public class MenuMgr extends DataManager {

	/** 当前城市编码 */
	private static final String K_CITY_CODE = "k_local_city_code";
	/** 选择的城市名称 */
	private static final String K_CITY_NAME = "k_select_city_name";
	/** 菜单缓存文件 */
	private static final String PREFS_MENU = "city_menu_cache";

	private static MenuMgr mInstance;

	/** 内存中的城市菜单 */
	private CityMenu mCityMenu;

	private MenuMgr() {
	}

	public static synchronized MenuMgr getInstance() {
		if (mInstance == null) {
			mInstance = new MenuMgr();
		}
		return mInstance;
	}

	/**
	 * 一个城市的菜单：版本、城市名、全部菜单项（各级以menuPid相连）和热门推荐
	 */
	public static class CityMenu {
		public String cityCode;
		public String cityName;
		public String menuVersion;
		public List<MenuItem> menus = new ArrayList<MenuItem>();
		public List<MenuItem> hots = new ArrayList<MenuItem>();
		public List<WidgetInfo> widgets = new ArrayList<WidgetInfo>();
	}

	/**
	 * 当前城市编码；尚未选择城市时为空串
	 */
	public String getCityCode(Context context) {
		String cityCode = SharedPreferencesUtil.getValue(context, K_CITY_CODE);
		return cityCode == null ? "" : cityCode;
	}

	public void saveCityCode(Context context, String cityCode) {
		SharedPreferencesUtil.setValue(context, K_CITY_CODE, cityCode);
	}

	/**
	 * 当前城市名称：菜单中带的城市名，没有时为选择城市时保存的名称
	 */
	public String getCityName(Context context) {
		CityMenu menu = getCityMenu(context);
		if (menu != null && !StringUtil.isEmpty(menu.cityName)) {
			return menu.cityName;
		}
		String name = SharedPreferencesUtil.getValue(context, K_CITY_NAME);
		return StringUtil.isEmpty(name) ? null : name;
	}

	/**
	 * 省份编码：城市编码前两位加"00"
	 */
	public String getProvinceCode(Context context) {
		String cityCode = getCityCode(context);
		if (cityCode == null || cityCode.length() < 2) {
			return "";
		}
		return cityCode.substring(0, 2) + "00";
	}

	/**
	 * 本地保存的该城市菜单版本，没有时为空串
	 */
	public String getMenuVer(Context context, String cityCode) {
		CityMenu menu = readCityMenu(context, cityCode);
		return menu == null || menu.menuVersion == null ? "" : menu.menuVersion;
	}

	/**
	 * 保存某城市的菜单；若是已载入的城市，同时更新内存
	 */
	public synchronized void saveCityMenu(Context context, CityMenu menu) {
		prefs(context).edit().putString(menu.cityCode, new Gson().toJson(menu)).commit();
		if (mCityMenu != null && menu.cityCode.equals(mCityMenu.cityCode)) {
			mCityMenu = menu;
		}
	}

	/**
	 * 载入某城市的菜单
	 */
	public synchronized void loadCityConfig(Context context, String cityCode) {
		mCityMenu = readCityMenu(context, cityCode);
	}

	/**
	 * 一级菜单
	 */
	public List<MenuItem> getFirstMenu(Context context) {
		List<MenuItem> list = new ArrayList<MenuItem>();
		CityMenu menu = getCityMenu(context);
		if (menu != null) {
			for (MenuItem item : menu.menus) {
				if (StringUtil.isEmpty(item.getMenuPid()) || "0".equals(item.getMenuPid())) {
					list.add(item);
				}
			}
		}
		return list;
	}

	public int getFirstMenuSize(Context context) {
		return getFirstMenu(context).size();
	}

	/**
	 * 一级菜单下的二级菜单
	 */
	public List<MenuItem> getSecondMenu(Context context, String menuId) {
		return getChildren(context, menuId);
	}

	/**
	 * 二级菜单下的三级菜单
	 */
	public List<MenuItem> getThirdMenu(Context context, String menuId) {
		return getChildren(context, menuId);
	}

	/**
	 * 热门推荐
	 */
	public List<MenuItem> getHotRecommend(Context context) {
		CityMenu menu = getCityMenu(context);
		return menu == null ? new ArrayList<MenuItem>() : new ArrayList<MenuItem>(menu.hots);
	}

	/**
	 * 一级菜单的首页小部件；没有时为null
	 */
	public WidgetInfo getWidget(Context context, String menuId) {
		CityMenu menu = getCityMenu(context);
		if (menu != null && menu.widgets != null) {
			for (WidgetInfo widget : menu.widgets) {
				if (widget.getMenuId() != null && widget.getMenuId().equals(menuId)) {
					return widget;
				}
			}
		}
		return null;
	}

	private List<MenuItem> getChildren(Context context, String menuId) {
		List<MenuItem> list = new ArrayList<MenuItem>();
		CityMenu menu = getCityMenu(context);
		if (menu != null && menuId != null) {
			for (MenuItem item : menu.menus) {
				if (menuId.equals(item.getMenuPid())) {
					list.add(item);
				}
			}
		}
		return list;
	}

	/**
	 * 内存中的菜单；尚未载入时载入当前城市的
	 */
	private synchronized CityMenu getCityMenu(Context context) {
		if (mCityMenu == null) {
			mCityMenu = readCityMenu(context, getCityCode(context));
		}
		return mCityMenu;
	}

	private CityMenu readCityMenu(Context context, String cityCode) {
		if (cityCode == null) {
			return null;
		}
		String json = prefs(context).getString(cityCode, null);
		return json == null ? null : new Gson().fromJson(json, CityMenu.class);
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_MENU, Context.MODE_PRIVATE);
	}
}
