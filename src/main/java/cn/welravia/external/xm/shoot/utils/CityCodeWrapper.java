/*
 * Maps nine four-digit codes, "3501" through "3509", to three-digit codes by exact string match.
 * Any other value, including null, is returned unchanged.
 */
package cn.welravia.external.xm.shoot.utils;

public class CityCodeWrapper {
    public static String cityCodeWrapper(String cityCodeTemp) {
        if ("3501".equals(cityCodeTemp)) {
            cityCodeTemp = "591";
        } else if ("3502".equals(cityCodeTemp)) {
            cityCodeTemp = "592";
        } else if ("3503".equals(cityCodeTemp)) {
            cityCodeTemp = "594";
        } else if ("3504".equals(cityCodeTemp)) {
            cityCodeTemp = "598";
        } else if ("3505".equals(cityCodeTemp)) {
            cityCodeTemp = "595";
        } else if ("3506".equals(cityCodeTemp)) {
            cityCodeTemp = "596";
        } else if ("3507".equals(cityCodeTemp)) {
            cityCodeTemp = "599";
        } else if ("3508".equals(cityCodeTemp)) {
            cityCodeTemp = "597";
        } else if ("3509".equals(cityCodeTemp)) {
            cityCodeTemp = "593";
        }

        // For example, "3504" becomes "598", while "3510" or "591" pass through as given.
        return cityCodeTemp;
    }
}
