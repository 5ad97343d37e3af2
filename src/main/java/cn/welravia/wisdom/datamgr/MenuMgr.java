/*
 * Holds the current city's menu tree as a singleton and derives two views from it: the
 * eight-module list and a map of common-app items. getCityMenu loads the menu from local storage
 * on first use and passes it through refresh, which rebuilds the common map and notifies
 * DataManager listeners. saveCityMenu only persists a menu, so callers must follow it with refresh
 * to make that menu current. The list and map are updated in place (clear, then add all) under
 * their own monitors, so references handed out earlier see the new contents.
 */
package cn.welravia.wisdom.datamgr;

import android.content.Context;

import cn.welravia.base.DataManager;
import cn.welravia.config.Constants;
import cn.welravia.wisdom.entity.CityMenuEntity;
import cn.welravia.wisdom.entity.EightMenu;
import cn.welravia.wisdom.entity.HomeMenuEntity;
import cn.welravia.wisdom.entity.SubMenuEntity;
import cn.welravia.wisdom.entity.SubMenuItemEntity;
import cn.welravia.wisdom.utils.MenuUtil;
import cn.welravia.wisdom.utils.SplashUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 需要同步的菜单来自多个地方，包括网络和本地，使用该类统一进行加载和刷新
 * 
 * 使用步骤
 * 1，在网络返回时，保存到本地
 * 2，刷新菜单
 * 
 */
public class MenuMgr extends DataManager {

	private static MenuMgr mInstance = new MenuMgr();

	/**
	 * Null until getCityMenu or refresh supplies a menu; getCityName and getCityCode read it only
	 * when it is set.
	 */
	private CityMenuEntity cityMenuEntity;
	
	/**
	 * Returned directly by getEightMenu, so callers share this live list.
	 */
	private List<EightMenu> eightMenus = new ArrayList<EightMenu>();
	
	/**
	 * Replaced only when a refresh produces a non-empty map from MenuUtil.createCommons.
	 */
	private HashMap<String, List<SubMenuItemEntity>> commonsData = new HashMap<String, List<SubMenuItemEntity>>();

	private MenuMgr() {

	}

	public static MenuMgr getInstance() {
		if (mInstance == null) {
			mInstance = new MenuMgr();
		}
		return mInstance;
	}
	
	public CityMenuEntity getCityMenu(Context context) {
		// If storage yields null, refresh does nothing and the next call reads storage again.
		if (cityMenuEntity == null) {
			cityMenuEntity = MenuUtil.getCityMenu(context);
			refresh(context, cityMenuEntity);
		}
		return cityMenuEntity;
	}
	
	public List<SubMenuEntity> getSubMenuEntityList(Context context){
		
		CityMenuEntity cityMenuEntity = getCityMenu(context);
		if (cityMenuEntity != null){
			List<HomeMenuEntity> homeMenuList = cityMenuEntity.getHome();
			if (homeMenuList != null && homeMenuList.size() > 0) {
				// Only the first home entry's groups are used; a null sub_menu on it is returned
				// as null, not as an empty list.
				return homeMenuList.get(0).getSub_menu();
			}
		}
		
		return Collections.emptyList();
	}
	
	public List<HomeMenuEntity> getHomeMenuList(Context context){
		CityMenuEntity cityMenuEntity = getCityMenu(context);
		if (cityMenuEntity != null){
			List<HomeMenuEntity> homeMenuList = cityMenuEntity.getHome();
			if (homeMenuList != null){
				return homeMenuList;
			}
		}
		return Collections.emptyList();
	}
	
	public String getCityName(Context context){
		// Before any menu is loaded, reads the stored name and passes Constants' default city name
		// as the fallback argument.
		if(cityMenuEntity != null){
			return cityMenuEntity.getCity_name();
		}
		return MenuUtil.getCityName(context,//
				Constants.getDefaultCityName(context));
	}
	
	public String getCityCode(Context context){
		if(cityMenuEntity != null){
			return cityMenuEntity.getCity_code();
		}
		return MenuUtil.getCityCode(context,//
				Constants.getDefaultCityCode(context));
	}

    /**
	 * 获取八大模块
	 */
	public List<EightMenu> getEightMenu(Context context) {
		// If the rebuild also yields an empty list, the next call rebuilds again.
		if (eightMenus == null || eightMenus.size() == 0) {
			reloadEightMenu(context);
		}
		return eightMenus;
	}
	
	/**
	 * 重新加载八大菜单
	 */
	private void reloadEightMenu(Context context){
		List<EightMenu> _eightMenus = MenuUtil.createEights(//
				context, this.getHomeMenuList(context));
		synchronized (eightMenus) {
			eightMenus.clear();
			eightMenus.addAll(_eightMenus);
		}
	}
	
	public List<SubMenuItemEntity> getRecommend(Context context){
		return this.getCityMenu(context).getRecommend();
	}
	
	public List<SubMenuItemEntity> getCommon(Context context, String key){
		// Returns null, not an empty list, for a key that is not in the map.
		return commonsData != null ? commonsData.get(key) : Collections.<SubMenuItemEntity>emptyList();
	}
	
	/**
	 * 保存城市菜单 
	 */
	public void saveCityMenu(Context context, CityMenuEntity cityMenu) {
		// cityMenu must be non-null. Steps run in order: splash download, then code, name, version
		// and the whole menu. In-memory state and listeners are left alone until refresh is
		// called.
		String cityCode = cityMenu.getCity_code();
		String cityName = cityMenu.getCity_name();
		
		// 启动画面背景图
		SplashUtil.downloadSplashBg(cityMenu.getSplash_bg(), cityCode);
		
		// 城市编码
		MenuUtil.setCityCode(context, cityCode);
		// 城市名称
		MenuUtil.setCityName(context, cityName);
		// 城市菜单版本号
		MenuUtil.setMenuVersion(context, cityMenu.getMenu_version());
		// 城市菜单
		MenuUtil.setCityMenu(context, cityMenu);
		
	}
	
	/**
	 * 刷新八大模块和城市菜单
	 */
	public void refresh(Context context, CityMenuEntity cityMenu, 
			List<EightMenu> eightMenus) {
		// A null or empty eight list keeps the current one; the city menu is refreshed either way.
		if (eightMenus != null && !eightMenus.isEmpty()) {
			synchronized (this.eightMenus) {
				this.eightMenus.clear();
				this.eightMenus.addAll(eightMenus);
			}
		}
		
		this.refresh(context, cityMenu);
	}

	public void refresh(Context context, CityMenuEntity cityMenu) {

		if (cityMenu != null) {
			this.cityMenuEntity = cityMenu;
			// 更新常用应用
			HashMap<String, List<SubMenuItemEntity>> commons = //
			MenuUtil.createCommons(cityMenu.getHome());
			// An empty result keeps the previous common apps instead of wiping them.
			if (!commons.isEmpty()) {
				synchronized (this.commonsData) {
					this.commonsData.clear();
					this.commonsData.putAll(commons);
				}
			}
			// 刷新
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * 刷新八大模块
	 */
	public void refresh(List<EightMenu> eightMenus) {
		// Unlike the other refresh methods, this one does not notify listeners.
		if (eightMenus != null && !eightMenus.isEmpty()) {
			synchronized (this.eightMenus) {
				this.eightMenus.clear();
				this.eightMenus.addAll(eightMenus);
			}
		}
	}

}
