/*
 * Reports a user action on an item: the public helpers pick type code "1" for access or "0" for
 * favorite and pass it, with the item number, to a new ReportBo built from the given context.
 * Nothing is kept between calls.
 */
package cn.welravia.wisdom.city.utils;

import android.content.Context;

import cn.welravia.wisdom.city.bo.ReportBo;

/**
 * 汇报工具类
 */
public class ReportUtil {
    public static final String ACCESS = "1";   // 接入
    public static final String FAVORITE = "0"; // 固定

    /**
     * 发送接入事件
     * @param context
     * @param item_no 被接入的item_no
     */
    public static void sendAccessReport(Context context, String item_no) {
        sendReport(context, ACCESS, item_no);
    }

    /**
     * 发送固定事件
     * @param context
     * @param item_no 被固定的item_no
     */
    public static void sendFavoriteReport(Context context, String item_no) {
        sendReport(context, FAVORITE, item_no);
    }

    /**
     * A fresh ReportBo is created for every report.
     */
    private static void sendReport(Context context, String type, String itemNo) {
        new ReportBo(context).sendReport(type, itemNo);
    }

}
