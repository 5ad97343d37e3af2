/*
 * Holds a region as three strings that are never null, because every setter turns null into an
 * empty string. The emptiness checks and normalizeAddress rely on this, so they call length, trim
 * and endsWith without null checks.
 */
package cn.welravia.android.usragent.cell;

/**
 * 定位得到的地区：国家、省、市。
 */
public final class AddressInfo {
	private String country = "";
	private String province = "";
	private String city = "";

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country == null ? "" : country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province == null ? "" : province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city == null ? "" : city;
	}

	/** 国家、省、市都没有 */
	public boolean isEmpty() {
		return country.length() == 0 && province.length() == 0 && city.length() == 0;
	}

	/** 国家、省、市中有缺项 */
	public boolean isIncomplete() {
		// Example: a country with an empty province is not empty, but it is incomplete.
		return country.length() == 0 || province.length() == 0 || city.length() == 0;
	}

	/** 去掉空白和省、市后缀，使基站与IP两种结果写法一致 */
	public void normalizeAddress() {
		// The country is only trimmed, while the province and city also lose one trailing suffix.
		country = country.trim();
		province = strip(province.trim(), "省");
		city = strip(city.trim(), "市");
	}

	private static String strip(String s, String suffix) {
		// The suffix is removed only when text remains before it, so 江苏省 becomes 江苏 but a lone 市
		// is kept as it is.
		return s.length() > suffix.length() && s.endsWith(suffix) ? s.substring(0, s.length() - suffix.length()) : s;
	}

	@Override
	public String toString() {
		return country + " " + province + " " + city;
	}
}
