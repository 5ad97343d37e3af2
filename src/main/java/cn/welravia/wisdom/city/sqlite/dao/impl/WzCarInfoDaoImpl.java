/*
 * Implements the violation store over an ORMLite RuntimeExceptionDao on table t_wz_car_info,
 * mostly through raw SQL that binds the plate number and ticket code as parameters. The DAO sits
 * in a static field created by the first constructor call, so every instance shares it. Status
 * columns are driven per plate: flag becomes 0 through updateWzDeal and 2 through updateNoDealWz,
 * and isRelevance can be cleared for all rows, set for chosen plates, and then the still-cleared
 * rows bulk-deleted.
 */
package cn.welravia.wisdom.city.sqlite.dao.impl;

import android.content.Context;

import cn.welravia.wisdom.city.breakrules.entity.WZCarDBEntity;
import cn.welravia.wisdom.city.sqlite.DBManager;
import cn.welravia.wisdom.city.sqlite.dao.WzCarInfoDao;
import cn.welravia.wisdom.city.sqlite.model.WzCarInfo;
import cn.welravia.wisdom.tools.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WzCarInfoDaoImpl implements WzCarInfoDao {
    /**
     * Shared by all instances; created once from the first Context's DBManager helper and reused
     * afterwards.
     */
    private static RuntimeExceptionDao<WzCarInfo, Integer> wzDao;

    public WzCarInfoDaoImpl(Context context) {
        if (WzCarInfoDaoImpl.wzDao == null) {
            WzCarInfoDaoImpl.wzDao = DBManager.getHelper(context).getRuntimeExceptionDao(WzCarInfo.class);
        }
    }

    @Override
    public void allIsNoRelevance() {
        // Clears the relevance mark on every row; together with updateRelevance and
        // deleteAllNoRelevance this lets a caller keep only the plates it re-marks.
        wzDao.executeRaw("update t_wz_car_info set isRelevance=0");
    }

    @Override
    public void delDealWzInfo(String carNo) {
        // Removes only this plate's rows with flag 0, the value updateWzDeal writes.
        wzDao.executeRaw("delete from t_wz_car_info where car_no=? and flag=0", carNo);
    }

    @Override
    public void deleteAll() {
        wzDao.executeRaw("delete from t_wz_car_info");
    }

    @Override
    public void deleteAllNoRelevance() {
        wzDao.executeRaw("delete from t_wz_car_info where isRelevance=0");
    }

    @Override
    public List<WzCarInfo> findAll() {
        // Newest first by wz_date; the DAO's raw row mapper turns each result row into a
        // WzCarInfo.
        GenericRawResults<WzCarInfo> results = wzDao.queryRaw("select * from t_wz_car_info order by wz_date desc",
                wzDao.getRawRowMapper());
        if (results != null) {
            try {
                return results.getResults();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Reached on a SQLException or null results; Collections.emptyList is immutable, so
        // callers must not add to it.
        return Collections.emptyList();
    }

    @Override
    public List<WzCarInfo> findByCarNo(String carNo) {
        List<WzCarInfo> list = new ArrayList<WzCarInfo>();
        try {
            QueryBuilder<WzCarInfo, Integer> qb = wzDao.queryBuilder();
            qb.where().eq("car_no", carNo);
            qb.orderBy("wz_date", false);
            list = qb.query();
            if (null != list && list.size() > 0) {
                return list;
            } else {
                // No rows yields null, while an exception leaves the initial empty ArrayList, so
                // callers must handle both null and empty.
                list = null;
            }
        } catch (Exception eex) {
            Log.i("findMsgByMsgType()--数据库无相关信息。");
        }

        return list;
    }

    @Override
    public WzCarInfo findByWzBh(String carNo, String wzTzSh) {
        List<WzCarInfo> list = new ArrayList<WzCarInfo>();
        try {
            QueryBuilder<WzCarInfo, Integer> qb = wzDao.queryBuilder();
            // Plate and ticket code must both match; if several rows match, the first returned is
            // used.
            qb.where().eq("car_no", carNo).and().eq("wz_tz_sh", wzTzSh);
            list = qb.query();
            if (null != list && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception eex) {
            Log.i("findMsgByMsgType()--数据库无相关信息。");
        }

        return null;
    }

    @Override
    public int getWzCarListSize() {
        return findAll().size();
    }

    @Override
    public boolean isExist(WzCarInfo wz) {
        if (wz == null) {
            Log.e("wz is null");
            return false;
        } else {
            // Filters on car_no only, so any row for the plate counts as existing whatever its
            // ticket code.
            Map<String, Object> filedValues = new HashMap<String, Object>();
            filedValues.put("car_no", wz.getCarNo());
            List<WzCarInfo> list = wzDao.queryForFieldValues(filedValues);
            if (list != null && list.size() > 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void remove(WZCarDBEntity wzCarEntity) {
        // wzCarEntity is dereferenced unchecked and must be non-null.
        String carNo = wzCarEntity.getCarNo();
        wzDao.executeRaw("delete from t_wz_car_info where car_no=?", carNo);
    }

    @Override
    public void save(WzCarInfo wz) {
        // Inserts unconditionally; WzCarInfoService.update looks the ticket up first to avoid a
        // second row.
        wzDao.create(wz);
    }

    @Override
    public void updateNoDealWz(String carNo, String wzTzSh) {
        // Marks one ticket of this plate with flag 2.
        wzDao.executeRaw("update t_wz_car_info set flag=2 where car_no=? and wz_tz_sh=?", carNo, wzTzSh);
    }

    @Override
    public void updateRelevance(WzCarInfo wzCarInfo) {
        wzDao.executeRaw("update t_wz_car_info set isRelevance=1 where car_no=?"
                , wzCarInfo.getCarNo());
    }

    @Override
    public void updateWzDeal(String carNo) {
        // Sets flag 0 on every row of the plate, which delDealWzInfo later deletes.
        wzDao.executeRaw("update t_wz_car_info set flag=0 where car_no=?", carNo);
    }

    @Override
    public void wzCarNoNew(String carNo) {
        wzDao.executeRaw("update t_wz_car_info set is_new=0 where car_no=?", carNo);
    }
}
