/*
 * Starts and ends ChinaNet portal sessions. Before handing off to PortalClient it checks
 * authorization, validates the form input and confirms the device is on the ChinaNet Wi-Fi
 * network. Results reach the Handler as Messages with what 0 and an arg1 code: 4 for rejected
 * input and 3 for the wrong network are sent here, while PortalClient's worker reports 0, 1, 2 or
 * 5. The PortalClient is a static field that each constructor call replaces, so logout goes
 * through whichever LoginManager was built last.
 */
package cn.welravia.logincn.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import cn.welravia.logincn.LoginPrefs;

public class LoginManager
{
    private Context context;
    private Handler handler;
    private cn.welravia.logincn.AuthChecker helper;
    private static PortalClient portalClient;
    
    /**
     * Must run before any login or logout call, since it creates the PortalClient they use;
     * LoginPrefs.initLogin runs on every construction.
     */
    public LoginManager(Context context,Handler handler)
    {
        super();
        this.context = context;
        this.handler = handler;
        this.helper = new cn.welravia.logincn.AuthChecker(this.context);
        LoginPrefs.initLogin();
        // Overwrites the static client, so every LoginManager shares the most recently created
        // one, together with that instance's Context and Handler.
        portalClient = new PortalClient(this.context,this.handler);
    }
    
    public void generalLoginCN(String account,String password,String areaText,String userTypeText)
    {
        // When authorization fails the method returns without sending a Message, so the Handler
        // hears nothing about the attempt.
        if (this.helper.checkAuthorized(this.context))
        {
            // Input is checked before the network, so a bad form reports code 4 even when the
            // device is off Wi-Fi.
            boolean isValidate = validateInput(account,password,areaText,userTypeText);
            if (!isValidate)
            {
                Message m = new Message();
                m.what = 0;
                m.arg1 = 4;
                handler.sendMessage(m);
                return;
            }
            
            boolean isWifi = false;
            boolean isChinaNetWifi = false;
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Only a Wi-Fi network in the CONNECTED state counts. A network that is still
            // connecting, or mobile data alone, leaves currentSsid null and leads to code 3.
            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED)
            {
                isWifi = true;
            }
            else
            {
                isWifi = false;
            }
            String currentSsid = null;
            if (isWifi)
            {
                WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null && wifiManager.getConnectionInfo() != null)
                {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    currentSsid = wifiInfo.getSSID();
                }
            }
            // The SSID is compared exactly, accepting the bare name or the name wrapped in
            // quotes as newer Android versions report it.
            if (currentSsid != null && (currentSsid.equals("ChinaNet") || currentSsid.equals("\"ChinaNet\"")))
            {
                isChinaNetWifi = true;
            }
            else
            {
                isChinaNetWifi = false;
            }
            if (!isChinaNetWifi)
            {
                Message m = new Message();
                m.what = 0;
                m.arg1 = 3;
                handler.sendMessage(m);
                return;
            }
            // Returns at once; the portal exchange runs on a new thread and its outcome arrives
            // later through the Handler.
            portalClient.login(account,password,areaText,userTypeText);
        }
    }
    
    /**
     * Runs the logoff request on the calling thread, so it blocks for the HTTP round trip; it
     * returns false when no LoginManager has been constructed yet.
     */
    public boolean generalLogoutCN()
    {
        return portalClient != null ? portalClient.logout() : false;
    }
    
    /**
     * Returns true only when all four strings are non-empty, account and password are at most 50
     * characters, the user type is one of the three listed names and the area is one of the listed
     * areas. For example, a 51-character account fails before either list is consulted.
     */
    private static boolean validateInput(String account,String password,String areaText,String userTypeText)
    {
        final String[] userTypes = new String[]{"天翼手机号","天翼宽带帐号","时长卡"};
        final String[] areas = new String[]{"全国中心","北京","天津","重庆","上海","河北","山西","辽宁","吉林","黑龙江","江苏","浙江","安徽","福建","江西","山东","河南","湖北","湖南","广东","海南","四川","贵州","云南","陕西","甘肃","青海","台湾","内蒙古","广西","宁夏","新疆","西藏"};
        boolean result = false;
        try
        {
            // A null argument throws here and is caught below, giving a false result instead of
            // reaching the caller.
            if (account.equals("") || password.equals("") || userTypeText.equals("") || areaText.equals(""))
            {
                return false;
            }
            else
            {
                if (account.length() > 50)
                {
                    return false;
                }
                if (password.length() > 50)
                {
                    return false;
                }
            }
        }
        catch (NullPointerException e)
        {
            return false;
        }
        boolean usertypeFlag = false;
        for (String type : userTypes)
        {
            if (type.equals(userTypeText))
            {
                usertypeFlag = true;
            }
        }
        if (usertypeFlag)
        {
            boolean areaFlag = false;
            for (String area : areas)
            {
                if (area.equals(areaText))
                {
                    areaFlag = true;
                }
            }
            if (areaFlag)
            {
                result = true;
            }
        }
        else
        {
            return false;
        }
        return result;
    }
}
