/*
 * Keeps the user's saved vehicles in t_wz_car_info, with car_no as the key for existence checks
 * and single-row reads. Listing and counting share one query: getWzCarListSize loads the full list
 * through findAll and takes its size.
 */
package cn.welravia.wisdom.sqlite.dao.impl;

import android.content.Context;

import cn.welravia.sqlite.dao.impl.BaseDaoImpl;
import cn.welravia.wisdom.sqlite.dao.WzCarInfoDao;
import cn.welravia.wisdom.sqlite.model.WzCarInfo;
import cn.welravia.wisdom.sqlite.util.DBHelper;

import java.util.List;

/**
 * 违章车辆操作实现类
 */
public class WzCarInfoDaoImpl extends BaseDaoImpl<WzCarInfo> implements WzCarInfoDao {

    public WzCarInfoDaoImpl(Context ctx) {
        super(new DBHelper(ctx));
    }

    /**
     * 查找所有车辆信息
     *
     * @return
     */
    @Override
    public List<WzCarInfo> findAll() {
        // Newest saved vehicle first; no arguments are bound.
        String sql ="select * from t_wz_car_info order by insert_date desc";
        String[] selectionArgs = null;
        return super.rawQuery(sql, selectionArgs);
    }

    /**
     * 保存车辆
     *
     * @param info
     */
    @Override
    public void save(WzCarInfo info) {
        // No duplicate check; isExist by plate number is the separate test.
        super.insert(info);
    }

    /**
     * 移除车辆
     *
     * @param wzCarInfo
     */
    @Override
    public void remove(WzCarInfo wzCarInfo) {
        // Deletes by the entity's id, so the argument must be non-null and carry its stored id.
        super.delete(wzCarInfo.getId());
    }

    /**
     * 查找保存的车辆数
     *
     * @return
     */
    @Override
    public int getWzCarListSize() {
        List<WzCarInfo> wzCarInfoList = findAll();
        return wzCarInfoList.size();
    }

    /**
     * 是否存在
     *
     * @param wzCarInfo
     * @return
     */
    @Override
    public boolean isExist(WzCarInfo wzCarInfo) {
        // Requires a non-null vehicle; only the plate number is compared.
        String sql = "select * from t_wz_car_info where car_no=?";
        String[] selectionArgs = {wzCarInfo.getCarNo()};
        return isExist(sql, selectionArgs);
    }

    /**
     * 根据车牌号查找相应的车辆信息
     *
     * @param carNo
     * @return
     */
    @Override
    public WzCarInfo findByCarNo(String carNo) {
        String sql = "select * from t_wz_car_info where car_no=?";
        String[] selectionArgs = {carNo};
        List<WzCarInfo> wzCarInfoList = rawQuery(sql, selectionArgs);
        // Returns the first matching row, or null when the query yields a null or empty list.
        return wzCarInfoList != null && wzCarInfoList.size() > 0 ? wzCarInfoList.get(0) : null;
    }

}
