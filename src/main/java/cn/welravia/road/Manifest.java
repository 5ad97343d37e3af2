/*
 * Declares the permission name string that the app uses for the Baidu location service.
 */
package cn.welravia.road;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
    }
}
