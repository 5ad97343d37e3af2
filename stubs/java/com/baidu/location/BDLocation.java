// Stand-in for the Baidu location SDK (com.baidu.location), which locates through the vendor's servers:
// a plain result holder; this app builds none itself. Only the members this app calls. See README
// "Stand-ins".
package com.baidu.location;

/** One location result; getLocType() tells a GPS, network or cached fix from a failure. */
public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeCacheLocation = 65;
	public static final int TypeNetWorkLocation = 161;

	private int mLocType;
	private double mLatitude;
	private double mLongitude;
	private String mCity;
	private String mDistrict;
	private String mStreet;

	public int getLocType() {
		return mLocType;
	}

	public void setLocType(int locType) {
		mLocType = locType;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public void setLatitude(double latitude) {
		mLatitude = latitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public void setLongitude(double longitude) {
		mLongitude = longitude;
	}

	public String getCity() {
		return mCity;
	}

	public String getDistrict() {
		return mDistrict;
	}

	public String getStreet() {
		return mStreet;
	}

	/** Sets the address parts of the fix. */
	public void setAddress(String city, String district, String street) {
		mCity = city;
		mDistrict = district;
		mStreet = street;
	}
}
