/*
 * Describes one bottom navigation tab as returned by the navigation request, with a nested
 * description of the app the tab opens. BottomNavigationEntityResp carries a list of these, and
 * BottomNavigationBo reads them field by field to fill shared preferences and start icon
 * downloads. The fields are plain data with getters and setters and no checks, so each value is
 * whatever the response parser filled in, or null or zero when a field was absent. Both classes
 * are Serializable and fix their serialVersionUID, so serialized forms stay readable while the
 * field layout stays compatible.
 */
package cn.welravia.wisdom.city.bottomnavigation;

import java.io.Serializable;

/**
 * Description: 底部导航
 */
public class BottomNavigationEntity implements Serializable {

    /**
     * A fixed value keeps serialized tabs readable across builds; change it only when the field
     * layout changes incompatibly.
     */
    private static final long serialVersionUID = 6238104789159039342L;
    /**
     * id
     */
    private long id;
    /**
     * 编码
     */
    private String org_code;
    /**
     * 所属应用ID
     */
    private long app_id;
    /**
     * 导航顺序
     */
    private String navigation_order;
    /**
     * 导航状态
     * 0：熄灭
     * 1、点亮
     */
    private int navigation_status;
    /**
     * 导航名称
     */
    private String navigation_name;
    /**
     * 导航图片-点亮
     */
    private String navigation_icon;
    /**
     * 导航图片-熄灭
     */
    private String navigation_icon_unclick;
    /**
     * 创建时间
     */
    private long create_time;
    /**
     * 创建人
     */
    private String author;
    /**
     * 版本信息
     */
    private int update_version;
    /**
     * app信息
     */
    private BottomNavigationApp app;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * BottomNavigationBo uses this only when MenuMgr has no stored city code, as the org part of
     * this tab's preference keys.
     */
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

    /**
     * A string, and not used for ordering by BottomNavigationBo: the tab slot comes from the tab's
     * position in the reply list.
     */
    public String getNavigation_order() {
        return navigation_order;
    }

    public void setNavigation_order(String navigation_order) {
        this.navigation_order = navigation_order;
    }

    public int getNavigation_status() {
        return navigation_status;
    }

    public void setNavigation_status(int navigation_status) {
        this.navigation_status = navigation_status;
    }

    /**
     * BottomNavigationBo calls length() on this value, so it must be non-null when a reply is
     * processed; only its first two characters are stored.
     */
    public String getNavigation_name() {
        return navigation_name;
    }

    public void setNavigation_name(String navigation_name) {
        this.navigation_name = navigation_name;
    }

    /**
     * May be a full http or https URL or a path; patternUrl prefixes the image root URL to
     * anything without either scheme before download.
     */
    public String getNavigation_icon() {
        return navigation_icon;
    }

    public void setNavigation_icon(String navigation_icon) {
        this.navigation_icon = navigation_icon;
    }

    /**
     * This and the clicked icon must both be non-null for either one to be downloaded or stored.
     */
    public String getNavigation_icon_unclick() {
        return navigation_icon_unclick;
    }

    public void setNavigation_icon_unclick(String navigation_icon_unclick) {
        this.navigation_icon_unclick = navigation_icon_unclick;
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

    /**
     * Saved per org code and position on each successful reply; the value saved before is only
     * written to the version log.
     */
    public int getUpdate_version() {
        return update_version;
    }

    public void setUpdate_version(int update_version) {
        this.update_version = update_version;
    }

    /**
     * Must be non-null when BottomNavigationBo processes the tab, since it reads the login, header
     * and app type values from it.
     */
    public BottomNavigationApp getApp() {
        return app;
    }

    public void setApp(BottomNavigationApp bottomNavigationApp) {
        this.app = bottomNavigationApp;
    }

    /**
     * 底部导航所属APP
     */
    public class BottomNavigationApp implements Serializable {

        /**
         * Fixed like the outer class's value, so serialized apps stay readable while the fields
         * stay compatible.
         */
        private static final long serialVersionUID = 7317091479151690557L;

        /***  ID */
        private long id;
        /**子应用ID, 格式：外部域ID_nID*/
        private String bt_id;
        /** 名称 */
        private String app_name;
        /** 平台类型, Android、iOS */
        private String os_type;
        /** 默认图标 */
        private String default_icon;
        /** app类型(Web First:wap; 原生：native_app;Html Pckage:pkg_app) */
        private String app_type;
        /** url(Web First) */
        private String url;
        /**
         * 安卓应用包名 Android Package
         */
        private String android_pkgname;
        /**
         * 工程类名，对应PackageName
         */
        private String android_clsname;
        /**
         * 苹果应用包名（保留） IOS Package
         */
        private String ios_pkgname;
        /**
         * 工程类名
         */
        private String ios_clsname;
        /** 应用大小（M） */
        private String app_size;
        /** 是否需要登录（Y是，N否）*/
        private String is_login;
        /** 是否需要固定头部(y是 n否)底部导航使用*/
        private String is_headerfooter;
        /** 应用描述 */
        private String description;
        /** 应用状态, 已上架：已上架,待上架：0,待发布：1 */
        private int status;
        /** 应用状态更新时间 (状态修改之后修改更新时间的值) */
        private long status_time;
        /** 创建时间 */
        private long create_time;
        /** 修改时间 */
        private long update_time;
        /** 审核标识：1：通过审核；0：审核中（初始状态）；2：拒绝*/
        private int audit_flag;
        /** 审核时间*/
        private long audit_time;
        /**
         * Android App下载地址
         */
        private String android_app_url;
        /**
         * IOS App下载地址
         */
        private String ios_app_url;

        /**
         * android版本的上架DustBin的编号 (应用中间件用于区分上架应用用途)
         */
        private int android_mapping_id;
        /**
         * ios版本的上架DustBin的编号 (应用中间件用于区分上架应用用途)
         */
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

        public void setDefualt_icon(String default_icon) {
            this.default_icon = default_icon;
        }

        /**
         * BottomNavigationBo compares this with wap and native_app, so it must be non-null there;
         * other values store only the type.
         */
        public String getApp_type() {
            return app_type;
        }

        public void setApp_type(String app_type) {
            this.app_type = app_type;
        }

        /**
         * Stored by BottomNavigationBo only when app_type is wap.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Stored only when app_type is native_app, together with android_clsname under the same
         * org code and position.
         */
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

        /**
         * Stored unchanged, so readers must match whatever letter case the server sends.
         */
        public String getIs_login() {
            return is_login;
        }

        public void setIs_login(String is_login) {
            this.is_login = is_login;
        }

        /**
         * Stored unchanged, like is_login; the field note gives lowercase letters while is_login's
         * gives uppercase.
         */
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
