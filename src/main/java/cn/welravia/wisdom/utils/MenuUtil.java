/*
 * Keeps the current city and menu state in local storage and turns the home menu list into view
 * models. City code, city name and menu version live in shared preferences under fixed keys. A
 * whole CityMenuEntity is stored in a file keyed by its city code, so getCityMenu finds only what
 * setCityMenu wrote for that same code. createCommons resolves ids through contains, which
 * searches the sub-menus of every entry in the list.
 */
package cn.welravia.wisdom.utils;

import android.content.Context;

import cn.welravia.config.Constants;
import cn.welravia.tools.FileUtils;
import cn.welravia.tools.MD5;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.entity.CityMenuEntity;
import cn.welravia.wisdom.entity.EightMenu;
import cn.welravia.wisdom.entity.HomeMenuEntity;
import cn.welravia.wisdom.entity.SubMenuEntity;
import cn.welravia.wisdom.entity.SubMenuItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuUtil {

	/**
	 * no params, get it from local or system default.
	 */
	public static String getCityCode(Context ctx) {
		String defaultCityCode = Constants.getDefaultCityCode(ctx);
		return getCityCode(ctx, defaultCityCode);
	}

	/**
	 * local city code or param's city code.
	 */
	public static String getCityCode(Context ctx, String cityCodeDefault) {
		// The stored city code overrides the default only when it is non-empty. With a null
		// context the default is returned unchanged.
		String cityCode = cityCodeDefault;
		if (ctx != null) {
			String cityCodeTmp = SharedPreferencesUtil.getValue(ctx,
					"k_local_city_code");
			if (!StringUtil.isEmpty(cityCodeTmp)) {
				cityCode = cityCodeTmp;
			}
		}
		return cityCode;
	}

	public static void setCityCode(Context ctx, String cityCode) {
		SharedPreferencesUtil.setValue(ctx,
				"k_local_city_code", cityCode);
	}

	public static String getCityName(Context ctx) {
		return SharedPreferencesUtil.getValue(ctx,
				"k_local_city_name");
	}

	public static String getCityName(Context ctx, String cityNameDefault) {
		String cityName = getCityName(ctx);

		// An empty or missing stored name falls back to the caller's default.
		if (StringUtil.isEmpty(cityName)) {
			cityName = cityNameDefault;
		}

		return cityName;
	}

	public static void setCityName(Context ctx, String cityName) {
		SharedPreferencesUtil.setValue(ctx,
				"k_local_city_name", cityName);
	}

	public static String getProvinceCode(Context ctx, String cityCode) {
		String code = "";
		if (!StringUtil.isEmpty(cityCode)) {
			// The province code is the first two characters, and only when the code is longer than
			// two: 320100 gives 32, while 32 or an empty code gives an empty string.
			if (cityCode.length() > 2) {
				code = cityCode.substring(0, 2);
			}
		}

		return code;
	}

	/**
	 * 
	 * 获取省份代码.
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getProviceCode(Context ctx) {
		String cityCode = getCityCode(ctx);
		return getProvinceCode(ctx, cityCode);
	}

	/**
	 * 获取菜单(默认读取从本地).
	 * 
	 * @param ctx
	 * @return
	 */
	public static CityMenuEntity getCityMenu(Context ctx) {
		if (ctx != null) {
			String cityCode = getCityCode(ctx, Constants.getDefaultCityCode(ctx));
			return getCityMenu(ctx, cityCode);
		}
		return null;
	}

	/**
	 * 本地menu读取.
	 * 
	 * @param ctx
	 * @return
	 */
	public static CityMenuEntity getCityMenu(Context ctx, String cityCode) {
		if (ctx != null) {
			// The city code is the storage key here and in setCityMenu, which takes the key from
			// the entity itself.
			return (CityMenuEntity) FileUtils.read(ctx, cityCode);
		}
		return null;
	}

	/**
	 * 本地menu写入.
	 * 
	 * @param ctx
	 * @param cityMenuEntity
	 */
	public static void setCityMenu(Context ctx, CityMenuEntity cityMenuEntity) {
		if (ctx != null && cityMenuEntity != null) {
			String cityCode = cityMenuEntity.getCity_code();
			FileUtils.write(ctx, cityCode, cityMenuEntity);
		}
	}

	/**
	 * 获取menu版本(默认读取从本地).
	 * 
	 * @param ctx
	 * @return
	 */
	public static int getMenuVersion(Context ctx, String cityCode) {
		String menuVersion = SharedPreferencesUtil.getValue(ctx,
				"k_local_menu_version",
				Constants.PREFERENCES_MENU_VERSION);
		// A missing or empty stored version counts as 1. Any other value must parse as an int, or
		// parseInt throws NumberFormatException.
		return StringUtil.isEmpty(menuVersion) ? 1 : Integer
				.parseInt(menuVersion);
	}

	/**
	 * 设置menu版本.
	 * 
	 * @param ctx
	 */
	public static void setMenuVersion(Context ctx, String version) {
		SharedPreferencesUtil.setValue(ctx,
				"k_local_menu_version", version,
				Constants.PREFERENCES_MENU_VERSION);
	}

	/**
	 * 根据menu构造八大元素
	 * 
	 * @param menuList
	 * @return
	 */
	public static List<EightMenu> createEights(Context ctx,
			List<HomeMenuEntity> menuList) {
		List<EightMenu> apps = new ArrayList<EightMenu>(8);
		
		if (menuList != null && menuList.size() > 0) {
			for (HomeMenuEntity mainMenuEntity : menuList) {
				String isEight = mainMenuEntity.getIs_eight_show();
				// Only items flagged exactly "1" are taken, in list order. The image URL is made
				// absolute first, so the MD5 is computed over the full URL.
				if (isEight != null && "1".equals(isEight)) {
					String url = ImageLoader.getImageUrl(ctx, mainMenuEntity.getItem_image_url());
					String md5 = MD5.getMD5Str(url);
					EightMenu eightMenu = new EightMenu(
														mainMenuEntity.getItem_id(), 
														mainMenuEntity.getItem_name(), 
														mainMenuEntity.getItem_type(), 
														url, 
														md5);
					apps.add(eightMenu);
				}
				
				// This check runs after each item, so the result holds at most 8 entries. A list
				// with fewer flagged items yields fewer.
				if (apps.size() >= 8)
					break;
			}
		}
		
		return apps;
	}

	/**
	 * 根据menu构造常用功能
	 * 
	 * @param menuList
	 * @return
	 */
	public static HashMap<String, List<SubMenuItemEntity>> createCommons(
			List<HomeMenuEntity> menuList) {
		HashMap<String, List<SubMenuItemEntity>> commendMaps = new HashMap<String, List<SubMenuItemEntity>>();
		if (menuList != null && menuList.size() > 0) {
			for (HomeMenuEntity mainMenuEntity : menuList) {
				String mainId = mainMenuEntity.getItem_id();
				String commen = mainMenuEntity.getCommen_useid();
				if (!StringUtil.isEmpty(commen)) {
					// Each comma-separated id is resolved against all menus, and ids with no
					// matching sub-menu item are dropped: for ids a,b where only b exists, the
					// list holds b alone. A later entry with the same main id replaces the earlier
					// list.
					String[] commens = commen.split(",");
					List<SubMenuItemEntity> commendMenus = new ArrayList<SubMenuItemEntity>();
					for (int i = 0; i < commens.length; i++) {
						SubMenuItemEntity subMenuItemEntity = contains(
								menuList, commens[i]);
						if (subMenuItemEntity != null) {
							commendMenus.add(subMenuItemEntity);
						}
					}
					commendMaps.put(mainId, commendMenus);
				}
			}
		}
		return commendMaps;
	}

	private static SubMenuItemEntity contains(List<HomeMenuEntity> menuList,
			String commen) {
		// Returns the first sub-menu item whose id equals the given id, searching every menu and
		// sub-menu in order, or null when none matches.
		for (HomeMenuEntity mainMenuEntity : menuList) {
			List<SubMenuEntity> subMenuEntities = mainMenuEntity.getSub_menu();
			for (SubMenuEntity subMenuEntity : subMenuEntities) {
				List<SubMenuItemEntity> subMenuItemEntities = subMenuEntity
						.getItem_list();
				for (SubMenuItemEntity subMenuItemEntity : subMenuItemEntities) {
					if (subMenuItemEntity.getItem_id().equals(commen)) {
						return subMenuItemEntity;
					}
				}
			}
		}

		return null;
	}
}
