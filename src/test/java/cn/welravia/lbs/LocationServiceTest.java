package cn.welravia.lbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

	/** The serving CDMA cell is looked up and its position and address are broadcast under the given action. */
	@Test
	public void cellPositionIsBroadcast() {
		Wait.server();
		Context app = RuntimeEnvironment.getApplication();
		CdmaCellLocation cell = new CdmaCellLocation();
		cell.setCellLocationData(4321, 0, 0, 14136, 2);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCellLocation(cell);
		shadowOf(tm).setNetworkOperator("46003");

		Intent[] got = new Intent[1];
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got[0] = intent;
			}
		}, new IntentFilter("cn.welravia.location.LocationManager"));
		LocationService task = new LocationService(null, app);
		task.setParams("cn.welravia.location.LocationManager");
		task.execute();
		Wait.until(() -> got[0] != null);
		assertEquals(26.0745, got[0].getDoubleExtra("k_location_lat", 0), 1e-6);
		assertEquals(119.2965, got[0].getDoubleExtra("k_location_lng", 0), 1e-6);
		assertEquals("福州市", ((Address) got[0].getSerializableExtra("k_location_addr")).getCity());
	}
}
