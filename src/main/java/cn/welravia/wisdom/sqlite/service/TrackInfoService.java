/*
 * Lazily created singleton exposing one existence lookup over a static track-info DAO, built from
 * the first Context passed to getInstance.
 */
package cn.welravia.wisdom.sqlite.service;

import android.content.Context;

import cn.welravia.wisdom.sqlite.dao.impl.TrackInfoDaoImpl;

public class TrackInfoService {

    private static TrackInfoService trackInfoService;

    private static TrackInfoDaoImpl trackInfoDao;

    private TrackInfoService(Context ctx) {
        if (trackInfoDao == null) {
            trackInfoDao = new TrackInfoDaoImpl(ctx);
        }

    }

    public static TrackInfoService getInstance(Context context) {
        if (trackInfoService == null) {
            trackInfoService = new TrackInfoService(context);
        }
        return trackInfoService;
    }

    /**
     * Returns the DAO's answer for this address, type and big track type combination, with all
     * three passed unchanged.
     */
    public boolean contain(String track_addr, String ttype, String bigTrackType) {
        return trackInfoDao.isExist(track_addr, ttype, bigTrackType);
    }

}
