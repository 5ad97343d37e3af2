/*
 * Data holders for one entry of a personal-centre list. PersonCenterEntity carries how an app is
 * shown for one city: name, icon, order, status and login need. It nests a PersonCenterApp with
 * the app's own definition, links, package and class names, and audit data. Both are Serializable
 * with fixed serialVersionUID values and hold no logic beyond getters and setters.
 */
package cn.welravia.wisdom.city.personcenter.entity;

import java.io.Serializable;

public class PersonCenterEntity implements Serializable{
	/**
	 * Fixed so a serialized instance can still be read after compatible changes to the class.
	 */
	private static final long serialVersionUID = 3360626904336952718L;
	/**
	 * Row id of this display entry, read through getId; separate from app_id and from the nested
	 * app's getID.
	 */
	private long id;// tab表ID
	private PersonCenterApp app;
	private String org_code;// 城市编码
	/**
	 * Stored apart from app.getID(); nothing in this class keeps the two equal.
	 */
	private long app_id;// 应用ID
	private int personal_status;// 应用发布状态
	/**
	 * Ordering value held as a String, so any sort on it compares text unless it is parsed first.
	 */
	private String personal_order;// 应用排序
	/**
	 * The nested app has its own app_name and default_icon; nothing here chooses between those and
	 * these per-city values.
	 */
	private String personal_name;// 应用展示名称
	private String personal_icon;// 应用展示图标
	private String personal_introduction;// 应用介绍
	private long create_time;// 创建时间
	private String author;// 创建人
	private int update_version;// 更新版本
	/**
	 * Login flag held as an int here, while PersonCenterApp keeps its own is_login as a String.
	 */
	private int is_need_login;// 是否需要登录
	private String special_flag;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getOrg_code() {
		return org_code;
	}
	public void setOrg_code(String org_code) {
		this.org_code = org_code;
	}
	public long getApp_id() {
		return app_id;
	}
	public void setApp_id(long app_id) {
		this.app_id = app_id;
	}
	public String getPersonal_order() {
		return personal_order;
	}
	public void setPersonal_order(String personal_order) {
		this.personal_order = personal_order;
	}
	public int getPersonal_status() {
		return personal_status;
	}
	public void setPersonal_status(int personal_status) {
		this.personal_status = personal_status;
	}
	public String getPersonal_name() {
		return personal_name;
	}
	public void setPersonal_name(String personal_name) {
		this.personal_name = personal_name;
	}
	public String getPersonal_icon() {
		return personal_icon;
	}
	public void setPersonal_icon(String personal_icon) {
		this.personal_icon = personal_icon;
	}
	
	public String getPersonal_introduction() {
		return personal_introduction;
	}
	public void setPersonal_introduction(String personal_introduction) {
		this.personal_introduction = personal_introduction;
	}
	public long getCreate_time() {
		return create_time;
	}
	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public int getUpdate_version() {
		return update_version;
	}
	public void setUpdate_version(int update_version) {
		this.update_version = update_version;
	}
	public int getIs_need_login() {
		return is_need_login;
	}
    
	public void setSpecial_flag(int is_need_login) {
		this.is_need_login = is_need_login;
	}
	
	public String getSpecial_flag() {
		return special_flag;
	}
	public void setSpecial_flag(String special_flag) {
		this.special_flag = special_flag;
	}
	/**
	 * Returns the stored PersonCenterApp reference itself, so changes made through it are seen by
	 * this entity.
	 */
	public PersonCenterApp getApp() {
		return app;
	}
	/**
	 * Keeps the given reference as is; app stays null until this is called, since nothing here
	 * creates it.
	 */
	public void setApp(PersonCenterApp app) {
		this.app = app;
	}
	/**
	 * Non-static inner class, so each instance holds a reference to an enclosing
	 * PersonCenterEntity, and serializing it also serializes that outer object.
	 */
	public class PersonCenterApp implements Serializable{
		
		private static final long serialVersionUID = 7317091479151690557L;
		/**
		 * Read and written through getID and setID, not the getId and setId spelling used by the
		 * outer class.
		 */
		private long id;// 应用ID
		private String bt_id;// 包打ID
		private String app_name;// 应用名称
		private String os_type;// 应用系统类型
		private String default_icon;// 应用默认图标
		private String app_type;// 应用类型
		private String url;// 应用链接地址
		private String android_pkgname;// Android 应用包名
		private String android_clsname;// Android 应用类名
		private String ios_pkgname;// IOS 应用包名
		private String ios_clsname;// IOS 应用类名
		private String app_size;// 应用大小
		/**
		 * Kept as a String, unlike the outer int is_need_login; the values it may take are not set
		 * in this class.
		 */
		private String is_login;// 是否需要登录后才能使用
		private String is_headerfooter;// 是否使用统一头部
	    private String description;// 应用描述
	    private int status;// 应用状态
	    /**
	     * status_time, create_time, update_time and audit_time are all longs; this class fixes no
	     * unit for them.
	     */
	    private long status_time;// 应用状态变化时间
	    private long create_time;// 创建时间
	    private long update_time;// 最近一次更新时间
	    private int audit_flag;// 审核标志
	    private long audit_time;// 审核时间
	    private String android_app_url;// Android应用下载地址
	    private String ios_app_url;// IOS应用下载地址
	    private int android_mapping_id;
	    private int ios_mapping_id;
	    
	    
		public long getID() {
			return id;
		}
		public void setID(long id) {
			this.id = id;
		}
		public String getBt_id() {
			return bt_id;
		}
		public void setBt_id(String bt_id) {
			this.bt_id = bt_id;
		}
		public String getApp_name() {
			return app_name;
		}
		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}
		public String getOs_type() {
			return os_type;
		}
		public void setOs_type(String os_type) {
			this.os_type = os_type;
		}
		public String getDefault_icon() {
			return default_icon;
		}
		/**
		 * The setter for default_icon, under the name setDefualt_icon.
		 */
		public void setDefualt_icon(String default_icon) {
			this.default_icon = default_icon;
		}
		public String getApp_type() {
			return app_type;
		}
		public void setApp_type(String app_type) {
			this.app_type = app_type;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public String getAndroid_pkgname() {
			return android_pkgname;
		}
		public void setAndroid_pkgname(String android_pkgname) {
			this.android_pkgname = android_pkgname;
		}
		public String getAndroid_clsname() {
			return android_clsname;
		}
		public void setAndroid_clsname(String android_clsname) {
			this.android_clsname = android_clsname;
		}
		public String getIos_pkgname() {
			return ios_pkgname;
		}
		public void setIos_pkgname(String ios_pkgname) {
			this.ios_pkgname = ios_pkgname;
		}
		public String getIos_clsname() {
			return ios_clsname;
		}
		public void setIos_clsname(String ios_clsname) {
			this.ios_clsname = ios_clsname;
		}
		public String getApp_size() {
			return app_size;
		}
		public void setApp_size(String app_size) {
			this.app_size = app_size;
		}
		public String getIs_login() {
			return is_login;
		}
		public void setIs_login(String is_login) {
			this.is_login = is_login;
		}
		public String getIs_headerfooter() {
			return is_headerfooter;
		}
		public void setIs_headerfooter(String is_headerfooter) {
			this.is_headerfooter = is_headerfooter;
		}
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		public long getStatus_time() {
			return status_time;
		}
		public void setStatus_time(long status_time) {
			this.status_time = status_time;
		}
		public long getCreate_time() {
			return create_time;
		}
		public void setCreate_time(long create_time) {
			this.create_time = create_time;
		}
		public long getUpdate_time() {
			return update_time;
		}
		public void setUpdate_time(long update_time) {
			this.update_time = update_time;
		}
		public int getAudit_flag() {
			return audit_flag;
		}
		public void setAudit_flag(int audit_flag) {
			this.audit_flag = audit_flag;
		}
		public long getAudit_time() {
			return audit_time;
		}
		public void setAudit_time(long audit_time) {
			this.audit_time = audit_time;
		}
		public String getAndroid_app_url() {
			return android_app_url;
		}
		public void setAndroid_app_url(String android_app_url) {
			this.android_app_url = android_app_url;
		}
		public String getIos_app_url() {
			return ios_app_url;
		}
		public void setIos_app_url(String ios_app_url) {
			this.ios_app_url = ios_app_url;
		}
		public int getAndroid_mapping_id() {
			return android_mapping_id;
		}
		public void setIos_app_url(int android_mapping_id) {
			this.android_mapping_id = android_mapping_id;
		}
		public int getIos_mapping_id() {
			return ios_mapping_id;
		}
		public void setIos_mapping_id(int ios_mapping_id) {
			this.ios_mapping_id = ios_mapping_id;
		}
	    
	    
	}
	
}
