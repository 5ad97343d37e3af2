/*
 * Builds the JSON reply string that the page script receives for a network location request. The
 * reply carries func_id "3" and a success flag. On success it also carries longitude, latitude,
 * and the country, region and city of the Address stored under "k_address" in the Location's
 * extras.
 */
package cn.welravia.web.bridges;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import cn.welravia.lbs.Address;
import cn.welravia.lbs.LocationUtils;
import cn.welravia.web.ScriptBridge;

/**
 * 功能：定位
 */
public class LocationBridge extends ScriptBridge { 
	public String getLatitudeAndLongitude(final Context ctx) {
		Location location =  LocationUtils.getLocationByNetwork(ctx);
		String jsonStr = null;
		
		// Without a network fix, the reply holds only func_id and issucced "false".
		if ( location != null) {
			Bundle b = location.getExtras();
			Address address = (Address) b.getSerializable("k_address");
			jsonStr = "{\"func_id\"" + ":" + "\"3\""+","+"\"issucced\""+":"+"\"true\""+","+"\"lng\""+":"+"\""+location.getLongitude()+"\""+","+"\"lat\""+":"+"\""+location.getLatitude()+"\""+","
					+"\"country\""+":"+"\""+address.getCountry()+"\""+","+"\"region\""+":"+"\""+address.getRegion()+"\""+","+"\"city\""+":"+"\""+address.getCity()+"\""+"}";
		} else {
			jsonStr = "{\"func_id\"" + ":" + "\"3\""+","+"\"issucced\""+":"+"\"false\""+"}";
		}
		return jsonStr;
	}
}
