/*
 * Holds app-wide settings as mutable statics: the page size sent with list requests, a count
 * value, and photo directories on external storage. The directory paths stay null until init runs,
 * which builds a root from the storage directory plus a resource string and then appends one
 * resource string per subfolder.
 */
package cn.welravia.external.photo.common;

import android.content.Context;

import cn.welravia.external.photo.R;
import cn.welravia.wisdom.tools.SdCardTool;

public class Config {
    public static String SDCARD_PHOTO_ROOT;
    public static String SDCARD_PHOTO_CACHE;
    public static String SDCARD_PHOTO_SAVE;
    public static String SDCARD_PHOTO_SHARE;
    public static String SDCARD_PHOTO_HEAD;

    /**
     * Kept as a String because it goes straight into request parameter maps.
     */
    public static String PAGE_NUMBER = "15";

    public static int COMMENT_TOTAL = 140;

    public static void init(Context context) {
        SDCARD_PHOTO_ROOT = SdCardTool.getSdcardDir()
                + context.getString(R.string.sdcard_photo_root);
        SDCARD_PHOTO_CACHE = SDCARD_PHOTO_ROOT
                + context.getString(R.string.sdcard_photo_chche);

        SDCARD_PHOTO_SAVE = SDCARD_PHOTO_ROOT
                + context.getString(R.string.sdcard_photo_save);
        SDCARD_PHOTO_SHARE = SDCARD_PHOTO_ROOT
                + context.getString(R.string.sdcard_photo_share);
        SDCARD_PHOTO_HEAD = SDCARD_PHOTO_ROOT
                + context.getString(R.string.sdcard_photo_head);
        SDCARD_PHOTO_DETAIL = SDCARD_PHOTO_ROOT
                + context.getString(R.string.sdcard_photo_detail_max);
    }

    public static String SDCARD_PHOTO_DETAIL;

}
