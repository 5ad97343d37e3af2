/*
 * Exposes the Android camera permission string as a compile-time constant.
 */
package cn.welravia.wisdom.city;

public final class Manifest {
  public static final class permission {
    public static final String CAMERA = "android.permission.CAMERA";
  }
}
