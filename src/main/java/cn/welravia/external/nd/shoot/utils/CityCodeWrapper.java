/*
 * Translates a code string through a fixed table of nine four-digit inputs to three-digit outputs;
 * any other value, including null, is returned unchanged.
 */
package cn.welravia.external.nd.shoot.utils;

public class CityCodeWrapper {
	public static String cityCodeWrapper(String cityCode){
		if ("3501".equals(cityCode)) {
			cityCode = "591";
		} else if ("3502".equals(cityCode)) {
			cityCode = "592";
		} else if ("3503".equals(cityCode)) {
			cityCode = "594";
		} else if ("3504".equals(cityCode)) {
			cityCode = "598";
		} else if ("3505".equals(cityCode)) {
			cityCode = "595";
		} else if ("3506".equals(cityCode)) {
			cityCode = "596";
		} else if ("3507".equals(cityCode)) {
			cityCode = "599";
		} else if ("3508".equals(cityCode)) {
			cityCode = "597";
		} else if ("3509".equals(cityCode)) {
			cityCode = "593";
		}
		// Example: "3504" comes back as "598", while "3510" matches no branch and comes back as
		// "3510".
		return cityCode;
	}
}
