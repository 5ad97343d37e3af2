package cn.welravia.config;

/** 类描述：菜单配置类 */
public final class MenuType {
	
    /** 菜单-跳转路由-系统 */
    public final static String MENU_SWITCH_SYSTEM_TYPE_GLOBALEYE = "1";
	
    /**wap*/
    public static String WAP="wap";
    /**应用*/
    public static String NATIVE_APP="native_app";
    /**应用*/
    public static String EXTERNAL_APP="external_app";
    /**分组菜类*/
    public static String NAVI_MENU="navi_menu";
    /**列表*/
    public static String MENU_CATALOG_LIST ="1";
    /**组*/
    public static String MENU_CATALOG_TEAM ="2";
	

}
