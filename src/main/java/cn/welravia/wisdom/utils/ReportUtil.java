package cn.welravia.wisdom.utils;

import android.content.Context;

import cn.welravia.wisdom.bo.ReportBo;

/**
 * 上报类.
 */
public class ReportUtil {

	// 收藏
	public static final String FAVORITE = "0";
	// 接入
	public static final String ACCESS = "1";
	
	/**
	 * 
	 * 方法用途: 上报模块收藏action<br>
	 * @param ctx
	 * @param itemId
	 */
	public static void sendFavoriteReport(Context ctx,String itemId) {
		sendReport(ctx, FAVORITE, itemId);
	}
	
	/**
	 * 
	 * 方法用途: 上报模块接入action<br>
	 * @param ctx
	 * @param itemId
	 */
	public static void sendAccessReport(Context ctx,String itemId) {
		sendReport(ctx, ACCESS, itemId);
	}

	/**
	 * A new ReportBo is built for each report.
	 */
	private static void sendReport(Context ctx,String actionType,
			String itemId) {
		
		ReportBo bo = new ReportBo(ctx);
		bo.sendReport(actionType, itemId);
	}
}
