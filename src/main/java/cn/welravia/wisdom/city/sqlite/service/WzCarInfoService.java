/*
 * Singleton layer over the violation DAO that callers use instead of the DAO; most methods
 * delegate directly, and several skip the call when the plate or ticket code is empty. The
 * instance and its DAO are static and are created once, under sInstanceSync, from the Context
 * first passed to getInstance. update combines a lookup with a write, inserting a new ticket or
 * re-flagging an existing one.
 */
package cn.welravia.wisdom.city.sqlite.service;

import android.content.Context;

import cn.welravia.wisdom.city.breakrules.entity.WZCarDBEntity;
import cn.welravia.wisdom.city.sqlite.dao.WzCarInfoDao;
import cn.welravia.wisdom.city.sqlite.dao.impl.WzCarInfoDaoImpl;
import cn.welravia.wisdom.city.sqlite.model.WzCarInfo;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.List;

public class WzCarInfoService {
    private static WzCarInfoDao wzCarInfoDao;
    private static WzCarInfoService wzCarInfoService;

    /**
     * Lock that keeps concurrent first calls from building two instances.
     */
    static final Object sInstanceSync = new Object();

    private WzCarInfoService(Context context) {
        if (wzCarInfoDao == null) {
            wzCarInfoDao = new WzCarInfoDaoImpl(context);
        }
    }

    /**
     * Contexts passed after the first call are ignored.
     */
    public static WzCarInfoService getInstance(Context context) {
        synchronized (sInstanceSync) {
            if (wzCarInfoService == null) {
                wzCarInfoService = new WzCarInfoService(context);
            }
        }
        return wzCarInfoService;
    }

    public void allIsNoRelevance() {
        wzCarInfoDao.allIsNoRelevance();
    }

    /**
     * An empty or null plate makes this a no-op, so no rows are deleted.
     */
    public void delDealWzInfo(String carNo) {
        if (!StringUtil.isEmpty(carNo)) {
            wzCarInfoDao.delDealWzInfo(carNo);
        }
    }

    public void deleteAllNoRelevance() {
        wzCarInfoDao.deleteAllNoRelevance();
    }

    public void deleteAllWz() {
        wzCarInfoDao.deleteAll();
    }

    public List<WzCarInfo> findAll() {
        return wzCarInfoDao.findAll();
    }

    public List<WzCarInfo> findByCarNo(String carNo) {
        return wzCarInfoDao.findByCarNo(carNo);
    }

    public WzCarInfo findByWzBh(String carNo, String wzTzSh) {
        return wzCarInfoDao.findByWzBh(carNo, wzTzSh);
    }

    public int getWzCarListSize() {
        return wzCarInfoDao.getWzCarListSize();
    }

    public boolean isExist(WzCarInfo fi) {
        return wzCarInfoDao.isExist(fi);
    }

    public void remove(WZCarDBEntity wzCarEntity) {
        wzCarInfoDao.remove(wzCarEntity);
    }

    public void save(WzCarInfo fi) {
        wzCarInfoDao.save(fi);
    }

    /**
     * 更新违章信息，车牌号首字符非单字节时才保存或更新
     * 
     * @param wz
     * @return 1 已处理，0 未处理
     */
    public int update(WzCarInfo wz) {
        // Result is 1 when a row was saved or updated, 0 when wz is null, the plate is empty or
        // its first character is single-byte.
        boolean state = true;
        if (wz == null || StringUtil.isEmpty(wz.getCarNo())) {
            state = false;
        } else {
            String checkWz = wz.getCarNo().substring(0, 1);
            // Compares the first character's byte count under the default charset with its char
            // count: with UTF-8, "京A12345" gives 3 against 1 and proceeds, while "A12345" gives 1
            // against 1 and returns 0.
            if (checkWz.getBytes().length != checkWz.length()) {
                // Unknown plate-and-ticket pairs are inserted; known ones get flag 2, which
                // updateNoDealWz skips if the ticket code is empty.
                if (findByWzBh(wz.getCarNo(), wz.getWzTzSh()) == null) {
                    this.save(wz);
                } else {
                    this.updateNoDealWz(wz.getCarNo(), wz.getWzTzSh());
                }
            } else {
                state = false;
            }
        }
        return state ? 1 : 0;
    }

    public void updateNoDealWz(String carNo, String wzTzSh) {
        // Both the plate and the ticket code are required, otherwise nothing is written.
        if (!StringUtil.isEmpty(carNo) && !StringUtil.isEmpty(wzTzSh)) {
            wzCarInfoDao.updateNoDealWz(carNo, wzTzSh);
        }
    }

    public void updateRelevance(WzCarInfo wzCarInfo) {
        wzCarInfoDao.updateRelevance(wzCarInfo);
    }

    public void updateWzDeal(String carNo) {
        if (!StringUtil.isEmpty(carNo)) {
            wzCarInfoDao.updateWzDeal(carNo);
        }
    }

    public void wzCarNoNew(String carNo) {
        if (!StringUtil.isEmpty(carNo)) {
            wzCarInfoDao.wzCarNoNew(carNo);
        }
    }
}
