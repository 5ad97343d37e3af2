/*
 * Holds the latest subscribed-route entity and its data and roads lists in one shared instance,
 * set and read by other code through plain setters and getters.
 */
package cn.welravia.external.trafficbroadcast.util;

import cn.welravia.external.trafficbroadcast.entity.TrafficOrderRoadInfoEntity;

import java.util.List;

/**
 * 订阅路线列表管理类
 *
 *
 */
public class TrafficOrderRoadListMgr {
    /**
     * Created when the class loads, so getInstance returns it without creating another.
     */
    private static TrafficOrderRoadListMgr mInstance = new TrafficOrderRoadListMgr();

    public static TrafficOrderRoadListMgr getInstance() {
        if(mInstance == null){
            mInstance = new TrafficOrderRoadListMgr();
        }
        return mInstance;
    }

    private TrafficOrderRoadInfoEntity toriEntity = null;
    private List<TrafficOrderRoadInfoEntity.DataEntity> toriDataList = null;
    private List<TrafficOrderRoadInfoEntity.RoadsEntity> toriRoadsList = null;

    public void setToriEntity(TrafficOrderRoadInfoEntity toriEntity) {
        this.toriEntity = toriEntity;
    }

    public void setToriDataList(List<TrafficOrderRoadInfoEntity.DataEntity> toriDataList) {
        this.toriDataList = toriDataList;
    }

    public void setToriRoadsList(List<TrafficOrderRoadInfoEntity.RoadsEntity> toriRoadsList) {
        // This setter alone locks on the instance; the matching getter and the other accessors do
        // not.
        synchronized (this){
            this.toriRoadsList = toriRoadsList;
        }

    }

    public TrafficOrderRoadInfoEntity getToriEntity() {
        return toriEntity;
    }

    public List<TrafficOrderRoadInfoEntity.DataEntity> getToriDataList() {
        return toriDataList;
    }

    public List<TrafficOrderRoadInfoEntity.RoadsEntity> getToriRoadsList() {
        return toriRoadsList;
    }

    /**
     * Drops both lists but keeps toriEntity, so getToriEntity still returns the last entity set.
     */
    public void clearData() {
        toriDataList = null;
        toriRoadsList = null;
    }

}
