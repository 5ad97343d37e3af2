/*
 * Wraps WifiManager and ConnectivityManager to check Wi-Fi state, toggle the adapter, hold a Wi-Fi
 * lock and move the device onto the network whose SSID is ChinaNet. Connection details come from a
 * WifiInfo snapshot taken in the constructor. disconnectWifi drops that snapshot, after which the
 * getters return "NULL" or 0. creatWifiLock must run before acquireWifiLock or releaseWifiLock.
 * The saved configuration list stays empty until connectChinaNet fills it. Several methods block
 * by spinning until the connection state changes.
 */
package cn.welravia.wifi.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.WifiLock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * WIFI校验类
 */
public class WifiTools {

	private List<WifiConfiguration> mWifiConfiguration = new ArrayList<WifiConfiguration>(
			0);

	private WifiInfo mWifiInfo;

	private WifiManager mWifiManager;

	private List<ScanResult> listResult;

	private static final String TAG = "WifiAdmin";

	WifiLock mWifiLock;

	public WifiTools(Context context) {

		this.mWifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		this.mWifiInfo = this.mWifiManager.getConnectionInfo();
	}

	public static boolean isWiFiActive(Context inContext) {
		ConnectivityManager connectivity = (ConnectivityManager) inContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// Matches on the type name string "WIFI" and requires that network to be
					// connected; every other network type is ignored.
					if (info[i].getTypeName().equals("WIFI")
							&& info[i].isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void acquireWifiLock() {
		mWifiLock.acquire();
	}

	public boolean checkNetworkConnection(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		State wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.getState();
		return wifi.name().equals("CONNECTED");
	}

	public int checkWifiState() {
		return mWifiManager.getWifiState();
	}

	public void closeNetCard() {
		if (mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(false);
		}
	}

	public void connectChinaNet(Context context) {
		disconnectWifi();
		mWifiManager.enableNetwork(getNetworkId(), false);
		// Spins on the calling thread until the Wi-Fi network no longer reports CONNECTED, so the
		// later connect starts from a dropped link.
		while (checkNetworkConnection(context))
			;
		mWifiConfiguration = mWifiManager.getConfiguredNetworks();
		for (WifiConfiguration config : mWifiConfiguration) {
			// The SSID is compared with its quotes included. Only the first matching configuration
			// is enabled, with disableOthers true, and the method then waits until connected. With
			// no match it returns without reconnecting.
			if (!config.SSID.equals("\"ChinaNet\""))
				continue;
			mWifiManager.enableNetwork(config.networkId, true);
			mWifiManager.reconnect();
			while (!checkNetworkConnection(context))
				;
			break;
		}
	}

	public void connectConfiguration(int index) {
		// Indexes at or past the list size are ignored; the list is whatever connectChinaNet last
		// loaded.
		if ((index >= mWifiConfiguration.size()))
			return;
		mWifiManager.enableNetwork(mWifiConfiguration.get(index).networkId,
				true);
	}

	public void creatWifiLock() {
		mWifiLock = mWifiManager.createWifiLock("Test");
	}

	public void disconnectWifi() {
		int networkId = getNetworkId();
		mWifiManager.disableNetwork(networkId);
		mWifiManager.disconnect();
		mWifiInfo = null;
	}

	public String getBSSID() {
		return mWifiInfo == null ? "NULL" : mWifiInfo.getBSSID();
	}

	public List<WifiConfiguration> getConfiguration() {
		return mWifiConfiguration;
	}

	public int getIPAddress() {
		return mWifiInfo == null ? 0 : mWifiInfo.getIpAddress();
	}

	public String getMacAddress() {
		return (mWifiInfo == null) ? "NULL" : mWifiInfo.getMacAddress();
	}

	public int getNetworkId() {
		return (mWifiInfo == null) ? 0 : mWifiInfo.getNetworkId();
	}

	public String getWifiInfo() {
		return (mWifiInfo == null) ? "NULL" : mWifiInfo.toString();
	}

	public boolean isChinaNetConnect() {
		String ssid = "\"" + this.mWifiInfo.getSSID() + "\"";

		return "\"ChinaNet\"".equals(ssid);
	}

	public void openNetCard(Context context) {
		if (!mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(true);
			while (!checkNetworkConnection(context))
				;
		}
	}

	public void releaseWifiLock() {
		if (mWifiLock.isHeld()) {
			mWifiLock.release();
		}
	}

	public int scan(Context context) {

		if ("\"ChinaNet\"".equals(this.mWifiInfo.getSSID())) {
			return 1;
		} else {

			mWifiManager.startScan();

			listResult = mWifiManager.getScanResults();

			// Removes non-matching entries in place. The i-- makes the loop re-check the slot the
			// next element shifted into, e.g. [A, ChinaNet, B] becomes [ChinaNet].
			for (int i = 0; i < listResult.size(); i++) {

				String ssid = "\"" + listResult.get(i).SSID + "\"";
				if (!ssid.equals("\"ChinaNet\"")) {
					listResult.remove(i);
					i--;
				}
			}

			if (listResult.size() > 0) {

				// Returns 1 after connectChinaNet finishes waiting; 0 means no matching network
				// was in the scan results.
				connectChinaNet(context);
				return 1;
			} else {

				Log.i(TAG, "当前区域没有无线网络");
			}

		}

		return 0;
	}
}
