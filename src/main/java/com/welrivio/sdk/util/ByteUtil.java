/*
 * Static Android helpers that read device, SIM, operator, build and network details from system
 * services, convert text sizes, extract zip archives and delete directory trees. The methods share
 * no state, and each one queries its system service again on every call. Zip extraction runs
 * through upZipFile, which vets each entry name with checkEntryName before getRealFileName builds
 * the target path. Most lookups report failure as null, a sentinel number or a fixed string rather
 * than by throwing.
 */
package com.welrivio.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ByteUtil {
    /**
     * Falls back in a fixed order: telephony device id, then the Wi-Fi MAC address, then the
     * literal "Unknown". The result is therefore never null, even with no telephony or Wi-Fi
     * service.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceid = null;
        if (tm != null) {
            deviceid = tm.getDeviceId();
        }
        if (deviceid == null) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null) {
                    deviceid = info.getMacAddress();
                }
            }
        }
        if (deviceid == null) {
            deviceid = "Unknown";
        }
        return deviceid;
    }

    /**
     * Returns null when there is no telephony service or the subscriber id is unavailable.
     */
    public static String getImsi(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = null;
        if (tm != null) {
            imsi = tm.getSubscriberId();
        }
        return imsi;
    }

    /**
     * A CDMA phone yields a fixed label without reading the operator code. A GSM phone maps four
     * known numeric codes to labels and otherwise returns the operator's display name. Any other
     * phone type, or a GSM phone with an empty code, yields null.
     */
    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null)
            return null;
        int netType = tm.getPhoneType();
        String networkOperatorCode = tm.getNetworkOperator();
        switch (netType) {
        case TelephonyManager.PHONE_TYPE_CDMA: {
            return "china_telcom";
        }
        case TelephonyManager.PHONE_TYPE_GSM: {
            if (networkOperatorCode.length() <= 0)
                return null;
            if (networkOperatorCode.equals("46000") || networkOperatorCode.equals("46002")) {
                return "china_mobile";
            }
            if (networkOperatorCode.equals("46001")) {
                return "china_unicom";
            }
            if (networkOperatorCode.equals("46003")) {
                return "china_telcom";
            }
            return tm.getNetworkOperatorName();
        }
        }
        return null;
    }

    /**
     * Converts sp to pixels using the display's scaledDensity. For example, 14 sp at a
     * scaledDensity of 2.0 gives 28.0.
     */
    public static float getSpTextSize(Context context, float spvalue) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return spvalue * outMetrics.scaledDensity;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacture() {
        return Build.MANUFACTURER;
    }

    /**
     * Returns null, after logging the stack trace, if the package lookup fails.
     */
    public static String getClientVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        String versionName = null;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Splits the entry name on "/" and creates every segment except the last as a directory under
     * baseDir, then returns the last segment as a file in it. For example, baseDir "/x" with name
     * "a/b/c.txt" creates /x/a/b and returns /x/a/b/c.txt.
     */
    private static File getRealFileName(String baseDir, String absFileName) {
        String[] dirs = absFileName.split("/");
        File ret = new File(baseDir);
        if (dirs.length > 0) {
            for (int i = 0; i < dirs.length - 1; i++) {
                String ss = dirs[i];
                try {
                    // Encodes the segment to ISO-8859-1 bytes and decodes those bytes as GB2312.
                    // If either charset is unsupported, the segment stays unchanged.
                    ss = new String(ss.getBytes("8859_1"), "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ret = new File(ret, ss);
            }

            if (!ret.exists())
                ret.mkdirs();
            String ss = dirs[dirs.length - 1];
            try {
                ss = new String(ss.getBytes("8859_1"), "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ret = new File(ret, ss);
        }

        return ret;
    }

    /**
     * Rejects a name if any segment split on "/" or "\" is exactly "..". So "a/../b" throws, while
     * "a..b" passes.
     */
    private static void checkEntryName(String entryName) throws IOException {
        String[] parts = entryName.split("[/\\\\]");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].equals("..")) {
                throw new IOException("Invalid zip entry: " + entryName);
            }
        }
    }

    /**
     * Extracts every entry in archive order and returns 0 on success. Because a bad entry name
     * throws only when that entry is reached, earlier entries are already on disk when it does.
     */
    public static int upZipFile(File zipFile, String folderPath) throws IOException {
        /**
         * 得到zip文件输入流
         */
        ZipFile zfile = new ZipFile(zipFile);
        Enumeration<? extends ZipEntry> zList = zfile.entries();
        ZipEntry ze = null;
        byte[] buf = new byte[1024];
        while (zList.hasMoreElements()) {
            ze = zList.nextElement();
            checkEntryName(ze.getName());
            if (ze.isDirectory()) {
                // Joins folderPath and the entry name with no separator, so folderPath must end
                // with one here. mkdir creates only the last level, but file entries still get
                // their parents through getRealFileName.
                String dirstr = folderPath + ze.getName();
                dirstr = new String(dirstr.getBytes("8859_1"), "GB2312");
                File f = new File(dirstr);
                f.mkdir();
                continue;
            }
            // Buffers are copied 1024 bytes at a time, and read's actual count is written, so a
            // short final chunk is not padded.
            OutputStream os = new BufferedOutputStream(new FileOutputStream(getRealFileName(folderPath,
                    ze.getName())));
            InputStream is = new BufferedInputStream(zfile.getInputStream(ze));
            int readLen = 0;
            while ((readLen = is.read(buf, 0, 1024)) != -1) {
                os.write(buf, 0, readLen);
            }
            is.close();
            os.close();
        }
        zfile.close();
        return 0;
    }

    /**
     * Builds a prefix, then the manufacturer and product joined by "_". For example, version
     * "2.1.I" with manufacturer "M" and product "P" gives "I_A_M_P", and any other version gives
     * "C_A_M_P". Returns null if the package lookup fails.
     */
    public static String getTerminalModel(Context ctx) {
        PackageManager manager = ctx.getPackageManager();
        String versionName = null;
        try {
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // manu_pronumber
        String model = "C_A_";
        if (versionName != null && versionName.endsWith(".I")) {
            model = "I_A_";
        }
        model += Build.MANUFACTURER + "_" + Build.PRODUCT;
        return model;
    }

    /**
     * 取apn类型
     */
    public static int getAPNType(Context context) {
        // Result codes: -1 means no active network, 1 Wi-Fi, 3 a mobile extra containing "cmnet",
        // 2 one containing "cmwap", and 4 anything else. The extra is lower-cased before the
        // checks, and "cmnet" is tested first, so an extra containing both strings gives 3.
        int netType = 0;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return -1;
        }
        int nType = activeNetInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {

            String extra = activeNetInfo.getExtraInfo();
            if (extra != null) {
                String lowExtra = extra.toLowerCase();
                if (lowExtra.contains("cmnet")) {
                    netType = 3;
                } else if (lowExtra.contains("cmwap")) {
                    netType = 2;
                } else {
                    netType = 4;
                }
            } else {
                netType = 4;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else {
            netType = 4;
        }
        return netType;
    }

    /**
     * Returns false for a null context or when there is no active network. Otherwise it returns
     * whether that network is available.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Deletes files and recurses into subdirectories before deleting dir itself, because
     * File.delete removes only empty directories. Returns true whenever dir existed and was not a
     * file, whether or not each delete succeeded.
     */
    public static boolean delDir(File dir) {
        boolean bRtn = false;
        if (dir != null && dir.exists() && !dir.isFile()) {
            File[] files = dir.listFiles();
            for (File fChild : files) {
                if (fChild.isFile()) {
                    fChild.delete();
                } else if (fChild.isDirectory()) {
                    delDir(fChild);
                }
            }
            dir.delete();
            bRtn = true;
        }

        return bRtn;
    }

    /**
     * Strips tabs, newlines and carriage returns from the number; a null number is returned as
     * null.
     */
    public static String getPhoneNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumber = tm.getLine1Number();
        if (phoneNumber != null)
            phoneNumber = phoneNumber.replaceAll("[\\t\\n\\r]", "");
        return phoneNumber;
    }

    /**
     * Returns the API level of the running platform from Build.VERSION.SDK_INT.
     */
    public static int getAndroidVersion(Context context) {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Reads the "UMENG_CHANNEL" meta-data value as an int first. Bundle.getInt returns the default
     * -1 when the key is absent or not an int, and that case falls through to a string lookup. Any
     * exception in the lookup makes the method return null.
     */
    public static String getUmengChannel(Context context){
    	 try {
             ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
             if (appInfo != null) {
             	int resultInt = appInfo.metaData.getInt("UMENG_CHANNEL", -1);
             	//for int
             	if(resultInt != -1){
             		return String.valueOf(resultInt);
             	}
             	// for String
             	String resultString = null;
             	try{
             		 resultString = appInfo.metaData.getString("UMENG_CHANNEL");
             	}catch (Exception e) {
             		e.printStackTrace();
				}
             	// Null when the key is missing or holds neither an int nor a String.
             	return resultString;
             }
         } catch (Exception e) {
             return null;
         }
    	return null;
    }
}
