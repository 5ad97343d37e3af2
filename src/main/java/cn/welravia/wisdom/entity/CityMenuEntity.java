/*
 * Serializable bean for a city's menu payload. It holds status, city code and name, menu version,
 * splash background, is_expand and tyjx_code as strings. It also holds a list of HomeMenuEntity
 * under home and a list of SubMenuItemEntity under recommend.
 */
package cn.welravia.wisdom.entity;

import java.io.Serializable;
import java.util.List;

public class CityMenuEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;
	private String city_code;
	private String city_name;
	/**
	 * Kept as text; nothing here compares or orders versions.
	 */
	private String menu_version;
	private String splash_bg;
	/**
	 * A string, not a boolean; callers compare its text.
	 */
	private String is_expand;
	private String tyjx_code;
	/**
	 * Both lists are null until set and no empty list is substituted, so callers must handle null.
	 */
	private List<HomeMenuEntity> home;
	private List<SubMenuItemEntity> recommend;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getMenu_version() {
		return menu_version;
	}

	public void setMenu_version(String menu_version) {
		this.menu_version = menu_version;
	}

	public String getSplash_bg() {
		return splash_bg;
	}

	public void setSplash_bg(String splash_bg) {
		this.splash_bg = splash_bg;
	}

	public String getIs_expand() {
		return is_expand;
	}

	public void setIs_expand(String is_expand) {
		this.is_expand = is_expand;
	}

	public String getTyjx_code() {
		return tyjx_code;
	}

	public void setTyjx_code(String tyjx_code) {
		this.tyjx_code = tyjx_code;
	}

	public List<HomeMenuEntity> getHome() {
		return home;
	}

	public void setHome(List<HomeMenuEntity> home) {
		this.home = home;
	}

	public List<SubMenuItemEntity> getRecommend() {
		return recommend;
	}

	public void setRecommend(List<SubMenuItemEntity> recommend) {
		this.recommend = recommend;
	}

}
