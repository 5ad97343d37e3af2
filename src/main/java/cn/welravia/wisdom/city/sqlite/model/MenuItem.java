/*
 * Serializable bean for one menu entry: ids, type, package, launch URLs, icons, badge flags,
 * order, city code and subscription flag. It travels whole, for example as the "MenuMessage"
 * intent extra.
 */
package cn.welravia.wisdom.city.sqlite.model;

import java.io.Serializable;

/**
 * 城市菜单项：一、二、三级菜单（menuPid为上级菜单id），menuType取cn.welravia.config.MenuType中的值
 */
public class MenuItem implements Serializable {

	/**
	 * Fixed at 1, so any field change that breaks compatibility makes older serialized copies
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String menuId;
	private String menuPid;
	private String menuName;
	private String menuType;
	private String menudesc;
	private String package_;
	private String main;
	private String url;
	private String appUrl;
	private boolean mustLogin;
	private String icon;
	private String v6Icon;
	private String isRed;
	private String redRecordTime;
	private String isNew;
	private String map;
	private int isSystemDefault;
	private int menuOrder;
	private String cityCode;
	private boolean subsribe;

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getMenuPid() {
		return menuPid;
	}

	public void setMenuPid(String menuPid) {
		this.menuPid = menuPid;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getMenuType() {
		return menuType;
	}

	public void setMenuType(String menuType) {
		this.menuType = menuType;
	}

	/**
	 * This and several other getters (icon, isRed, redRecordTime, map, isSystemDefault) have no
	 * setter here, so those fields are filled some other way than through this class's methods.
	 */
	public String getMenudesc() {
		return menudesc;
	}

	public String getPackage_() {
		return package_;
	}

	public void setPackage_(String package_) {
		this.package_ = package_;
	}

	public String getMain() {
		return main;
	}

	public void setMain(String main) {
		this.main = main;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public boolean isMustLogin() {
		return mustLogin;
	}

	public void setMustLogin(boolean mustLogin) {
		this.mustLogin = mustLogin;
	}

	public String getIcon() {
		return icon;
	}

	public String getV6Icon() {
		return v6Icon;
	}

	public void setV6Icon(String v6Icon) {
		this.v6Icon = v6Icon;
	}

	public String getIsRed() {
		return isRed;
	}

	public String getRedRecordTime() {
		return redRecordTime;
	}

	public String getIsNew() {
		return isNew;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public String getMap() {
		return map;
	}

	public int getIsSystemDefault() {
		return isSystemDefault;
	}

	public int getMenuOrder() {
		return menuOrder;
	}

	public void setMenuOrder(int menuOrder) {
		this.menuOrder = menuOrder;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public boolean isSubsribe() {
		return subsribe;
	}

	public void setSubsribe(boolean subsribe) {
		this.subsribe = subsribe;
	}

	/**
	 * 菜单的来源，不参与序列化保存
	 */
	public transient MenuTypeMedia media;

	/**
	 * 菜单来源：横幅广告中的wap链接可分享
	 */
	public enum MenuTypeMedia {
		/**
		 * The only constant; a null media means no source was set, which is also its value after
		 * deserialization.
		 */
		bannerWapShare
	}
}
