/*
 * Supplies this app's database settings to MyDBHelper through its constructor: a fixed file name,
 * version 1 and the seven model classes held in clazz.
 */
package cn.welravia.wisdom.sqlite.util;

import android.content.Context;

import cn.welravia.external.news.sqlite.model.NewsInfo;
import cn.welravia.sqlite.util.MyDBHelper;
import cn.welravia.wisdom.sqlite.model.CommunityInfo;
import cn.welravia.wisdom.sqlite.model.FavoriteInfo;
import cn.welravia.wisdom.sqlite.model.HistoryRecord;
import cn.welravia.wisdom.sqlite.model.NotificationTable;
import cn.welravia.wisdom.sqlite.model.TrackInfo;
import cn.welravia.wisdom.sqlite.model.WzCarInfo;

public class DBHelper extends MyDBHelper {

    private static final String DBNAME = "wisdomcity_v5.db";

    private static final int DBVERSION = 1;

    /**
     * Passed to the base constructor in this order; NewsInfo comes from the external news model
     * package and the other six from this module's model package.
     */
    @SuppressWarnings("unchecked")
    private static final Class<?>[] clazz = {FavoriteInfo.class,
            CommunityInfo.class, HistoryRecord.class, TrackInfo.class, NotificationTable.class, WzCarInfo.class,
            NewsInfo.class};

    public DBHelper(Context context) {
        super(context, DBNAME, null, DBVERSION, clazz);
    }

}
