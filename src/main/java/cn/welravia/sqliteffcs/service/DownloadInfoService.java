/*
 * Wraps one DownloadInfoDao in a lazily created singleton and screens out empty keys and null
 * records before they reach the DAO. Both fields are static and created once, so only the Context
 * from the first getInstance call is ever used.
 */
package cn.welravia.sqliteffcs.service;

import android.content.Context;

import cn.welravia.sqliteffcs.dao.DownloadInfoDao;
import cn.welravia.sqliteffcs.dao.impl.DownloadInfoDaoImpl;
import cn.welravia.sqliteffcs.model.DownloadInfo;
import cn.welravia.tools.StringUtil;

public class DownloadInfoService {
    private static DownloadInfoService downloadInfoService = null;

    private static DownloadInfoDao dao = null;

    private DownloadInfoService(Context ctx){
        if (dao == null){
            dao = new DownloadInfoDaoImpl(ctx);
        }
    }
    public static DownloadInfoService getInstance(Context ctx){
        if (downloadInfoService == null){
            downloadInfoService = new DownloadInfoService(ctx);
        }
        return downloadInfoService;
    }

    public DownloadInfo loadByKey(String key){
        // An empty or null key returns null without touching the DAO.
        return StringUtil.isEmpty(key) ? null : dao.loadByKey(key);
    }
    /**
     * Uses the same empty-key guard as loadByKey.
     */
    public DownloadInfo findByKey(String key) {
        return StringUtil.isEmpty(key) ? null : dao.findByKey(key);
    }

    /**
     * A null record returns 0 without inserting; otherwise the DAO's insert result is passed back.
     */
    public long save(DownloadInfo info){
        return info == null? 0: dao.insert(info);
    }

    public void update(DownloadInfo info){
        if(info != null){
            dao.update(info);
        }
    }

    /**
     * The id goes straight to the DAO with no check.
     */
    public void delete(int id){
        dao.delete(id);
    }

}
