/*
 * Integer result codes in groups split by dashed lines: request outcomes, server and network
 * errors, general and exception errors, warnings, deletion and execution failures, menu version
 * status, and a failure or update notice. Each one is a public static final int, so the class
 * holds no state and serves only to name these values for comparison.
 */
package cn.welravia.wisdom.resp;

/**
 * Hex and decimal notation are mixed, so compare values, not spelling, when adding a code; gaps
 * such as 0x00025c and 0x00025d are unused here, and MENU_VERSION_CHANGE is 0 while
 * MENU_VERSION_NO_CHANGE is 0x0000c8.
 */
public class RespCode {
	
	/**
	 * 请求失败
	 */
	public static final int REQUEST_FAIL		= 0x000bb8;
	
	/**
	 * 请求成功
	 */
	public static final int REQUEST_SUCCESS 	= 0x000bb9;
	
	/**
	 * 请求异常
	 */
	public static final int REQUEST_EXCEPTION = 0x000bba;
	
	/**
	 * 执行成功
	 */
	public static final int REQUEST_WEATHER_SUCCESS = 0x000fa1;

	//----------------------------------------------

	// 服务器数据异常
	public static final int ERROR_SERVER 				= 2001;
	// 网络繁忙，请稍后重试
	public static final int ERROR_NETWORK_BUSY   		= 2002;
	// 连接超时，请检查网络
	public static final int ERROR_CONNECT_TIMEOUT      	= 2003;
	
	//-----------------------------------------------
	// 登录失败
	public static final int ERROR_LOGIN_FAIL			= 0x000259;	
	//执行超时，稍候再试
	public static final int ERROR_TIME_OUT				= 0x00025a;
	//其它交互执行失败（包括服务异常）
	public static final int ERROR_SERVICE_EXCEPTION		= 0x00025b;
	//参数错误
	public static final int ERROR_PARAM					= 0x00025e;
	//传入参数为空
	public static final int ERROR_PARAM_NULL			= 0x00025f;
	//传入字符串过长
	public static final int ERROR_TOO_LONG				= 0x000260;
	//未知错误
	public static final int ERROR_UNKNOWN				= 0x000261;
	
	//-----------------------------------------------
	//用户不存在
	public static final int WARN_NO_USER                = 0x000262;
	//未找到
	public static final int WARN_NOT_FIND                 = 0x000263;
	//无结果
	public static final int WARN_NOT_RESULT                   = 0x000264;

	
	//-----------------------------------------------
	// 删除失败
	public static final int ERROR_DELETE_FAIL			= 0x000266;
	//程序操作失败，稍候再试
	public static final int ERROR_EXECUTE_FAIL			= 0x000267;
	//-----------------------------------------------
	// 非法索引
	public static final int ERROR_INDEX_OUT_OF_BOUNDS	= 0x000269;
	//空指针异常
	public static final int ERROR_NULLPOintER			= 0x00026a;
	//未发现类异常
	public static final int ERROR_CLASS_NOT_FOUND		= 0x00026b;
	//类强制装换异常
	public static final int ERROR_CLASS_CAST			= 0x00026c;
	//非法参数异常 
	public static final int ERROR_ARGUMENT				= 0x00026d;
	//Json解析异常
	public static final int ERROR_JSON_PARSE			= 0x00026e;
	
	//-----------------------------------------------
	// 菜单数据未更新
	public static final int MENU_VERSION_NO_CHANGE		= 0x0000c8;
	// 菜单数据已更新
	public static final int MENU_VERSION_CHANGE			= 0x000000;
	
	//-----------------------------------------------
	/** 失败 */
	public static final int FAIL							= 0x0002bc;
	/** 需要更新 */
	public static final int UPDATE_NOTICE				= 0x0002bd;
}
