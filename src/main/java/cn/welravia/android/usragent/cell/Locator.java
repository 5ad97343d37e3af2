/*
 * Finds the device's area in two steps and stores it in SessionTracker. A CDMA region lookup runs
 * first, and its callback always starts an IP-based lookup afterwards, whatever the outcome.
 * saveAddress writes country, province and city from a usable result, or resets them to "未知" when
 * there is none. The optional handler gets message 0 after a save and 1 after a reset. The IP
 * result is saved after the CDMA one, so it has the final say.
 */
package cn.welravia.android.usragent.cell;

import android.content.Context;
import android.os.Handler;

import cn.welravia.android.usragent.SessionTracker;
import cn.welravia.android.usragent.net.Logger;

public final class Locator {
    Context context;
    /**
     * May be null; it is then skipped, and no message is sent.
     */
    Handler handler;

    public Locator(Context ctx, Handler h) {
        context = ctx;
        handler = h;
    }

    public final void locate() {
    	final Locator locator = this;

        CdmaRegionLocator cdmaLocator = new CdmaRegionLocator(context);
        cdmaLocator.setCallback(new LocateCallback() {
            @Override
            public final void onSuccess(Object result) {
            	AddressInfo info = (AddressInfo) result;

                // An incomplete CDMA result is not saved, and the IP lookup still runs.
                if (info.isIncomplete()) {
                    locator.locateByIp();
                    Logger.log("locate", "mCdmaLocation noresult");
                } else {
                    // Saving before the IP lookup means the handler can receive two messages: one
                    // for CDMA and one for IP.
                    locator.saveAddress(info);
                    Logger.log("locate", "定位结果： cdma : " + info.toString());
                    locator.locateByIp();
                }
            }

            @Override
            public final void onFail() {
                locator.locateByIp();
                Logger.log("locate", "mCdmaLocation fail");
            }
        });
        cdmaLocator.execute("");
    }

    // 通过IP地址定位
    private void locateByIp() {
        // Runs as the second step of locate(), after the CDMA callback has fired.
        IpLocationTask ipLocation = new IpLocationTask(context);
        ipLocation.setCallback(new LocateCallback() {
            @Override
            public void onSuccess(Object objResult) {
                AddressInfo ipinfo = (AddressInfo) objResult;
                saveAddress(ipinfo);
                Logger.log("locate", "定位结果： ip : " + ipinfo.toString());
            }

            @Override
            public void onFail() {
                // A failed IP lookup goes through the reset branch of saveAddress.
                saveAddress(null);
                Logger.log("locate", "定位结果： 失败 。 ");
            }
        });
        ipLocation.execute("");
    }

    private void saveAddress(AddressInfo info) {
        // A null result and an empty result are both treated as no area found.
        if (info != null && !info.isEmpty()) {//获取到所在区域
        	SessionTracker.setCountry(context, info.getCountry());
            SessionTracker.setProvince(context, info.getProvince());
            SessionTracker.setCity(context, info.getCity());
            // The region is set to "未知" even when an area was found.
            SessionTracker.setRegion(context, "未知");
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        } else {
        	// 未获取到区域时重置为未知
        	if (!"未知".equals(SessionTracker.getCountry(context))
        		|| !"未知".equals(SessionTracker.getProvince(context))
            	|| !"未知".equals(SessionTracker.getCity(context))) {
        		// The stored values are written only when at least one of country, province or
        		// city is not already "未知". The region is reset in the same step.
        		SessionTracker.setCountry(context, "未知");
        		SessionTracker.setProvince(context, "未知");
                SessionTracker.setCity(context, "未知");
                SessionTracker.setRegion(context, "未知");
        	}
        	if (handler != null) {
                // Message 1 is sent even when the fields were already "未知" and nothing was
                // written.
                handler.sendEmptyMessage(1);
            }
        }
    }
}
