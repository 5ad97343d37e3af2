package cn.welravia.wisdom.city;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "cn.welravia.wisdom.city";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "3gqq";
    public final static int VERSION_CODE = 7150;
    public final static String VERSION_NAME = "7.1.5.0";
}
