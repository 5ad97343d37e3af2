/*
 * Opens a service by launching the menu item through AppMgrUtils with an empty third argument,
 * then records the item in the application's history.
 */
package cn.welravia.wisdom.city.simico.activity.service;

import android.app.Activity;

import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.utils.AppMgrUtils;

public class ServiceHelper {

    public static void openService(Activity activity, MenuItem item) {
    	AppMgrUtils.launchAPP(activity, item, "");
        Application.instance().updateHistory(item);
    }
}
