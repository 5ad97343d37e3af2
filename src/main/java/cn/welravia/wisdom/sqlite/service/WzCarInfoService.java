/*
 * Lazily created singleton over a static DAO of saved cars, built from the first Context given to
 * getInstance. Most methods delegate directly to the DAO. update adds an upsert keyed on the car
 * number: it saves unknown cars and rewrites known ones in place.
 */
package cn.welravia.wisdom.sqlite.service;

import android.content.Context;

import cn.welravia.wisdom.sqlite.dao.WzCarInfoDao;
import cn.welravia.wisdom.sqlite.dao.impl.WzCarInfoDaoImpl;
import cn.welravia.wisdom.sqlite.model.WzCarInfo;

import java.util.Date;
import java.util.List;

/**
 * 违章车辆service
 */
public class WzCarInfoService {
    private static WzCarInfoService wzCarInfoService;
    private static WzCarInfoDao wzCarInfoDao;

    private WzCarInfoService(Context ctx) {
        if (wzCarInfoDao == null) {
            wzCarInfoDao = new WzCarInfoDaoImpl(ctx);
        }
    }

    public static WzCarInfoService getInstance(Context ctx) {
        if (wzCarInfoService == null) {
            wzCarInfoService = new WzCarInfoService(ctx);
        }
        return wzCarInfoService;
    }

    /**
     * 查询所有车辆信息
     * 
     * @return
     */
    public List<WzCarInfo> findAll() {

        return this.wzCarInfoDao.findAll();

    }

    /**
     * 添加车辆信息
     * 
     * @param carInfo
     */
    public void save(WzCarInfo carInfo) {

        wzCarInfoDao.save(carInfo);

    }

    public void remove(WzCarInfo carInfo) {
        this.wzCarInfoDao.remove(carInfo);
    }

    /**
     * 获取车辆列表条数
     * 
     * @return
     */
    public int getWzCarListSize() {

        return wzCarInfoDao.getWzCarListSize();

    }

    public boolean isExist(WzCarInfo info) {
        return this.wzCarInfoDao.isExist(info);
    }

    /**
     * 根据车牌号查询车辆信息
     * 
     * @param carNo
     * @return
     */
    public WzCarInfo findByCarNo(String carNo) {

        return this.wzCarInfoDao.findByCarNo(carNo);

    }

    /**
     * 更新车辆数据
     * 
     * @param carInfo
     */
    public void update(WzCarInfo carInfo) {
        // A null carInfo is ignored. Lookup is by car number: with no stored match the car is
        // saved as new, otherwise the stored record is updated with the incoming fields.
        if (carInfo != null) {
            WzCarInfo existInfoInTb = this.findByCarNo(carInfo.getCarNo());

            if (existInfoInTb == null) {
                this.save(carInfo);
            } else {
                // Fields of the stored record that are not copied here keep their stored values.
                existInfoInTb.setCarLast4Code(carInfo.getCarLast4Code());
                existInfoInTb.setCarNo(carInfo.getCarNo());
                existInfoInTb.setCarType(carInfo.getCarType());
                existInfoInTb.setCityCode(carInfo.getCityCode());
                // Every update marks the car as new again with 1 and resets insertDate to the
                // current epoch milliseconds as text, so an updated car looks freshly added.
                existInfoInTb.setIsNew(1);
                existInfoInTb.setWzCarInfo(carInfo.getWzCarInfo());
                existInfoInTb.setInsertDate(String.valueOf(new Date().getTime()));
                wzCarInfoDao.update(existInfoInTb);
            }
        }

    }

}
