/*
 * Keeps collected road entries and eyes entries as two in-memory lists in a lazily created shared
 * instance, along with two Handlers that other code registers and reads back. The addAll methods
 * replace a list's contents, the remove methods delete from it, and the getters return the live
 * lists, so every caller sees and can change the same objects.
 */
package cn.welravia.external.trafficbroadcast.util;

import android.os.Handler;

import cn.welravia.external.trafficbroadcast.entity.CollectionRoadInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TrafficManager {

    public static TrafficManager trafficManager;
    public static final int COLLECTED_EYES_SUCCESS = 1;
    public static final int CANCLE_EYES_SUCCESS = 2;

    private List<CollectionRoadInfo.DataEntity> roadCollectedList = new ArrayList<CollectionRoadInfo.DataEntity>();
    private List<CollectionRoadInfo.DataEntity> eyesCollectedList = new ArrayList<CollectionRoadInfo.DataEntity>();

    private Handler collectHandler;
    private Handler eyesHandler;

    /**
     * Created on the first call; both lists start empty.
     */
    public static TrafficManager getIntance() {
        if (trafficManager == null) {
            trafficManager = new TrafficManager();
        }
        return trafficManager;
    }

    public List<CollectionRoadInfo.DataEntity> getRoadList() {
        return roadCollectedList;
    }

    public List<CollectionRoadInfo.DataEntity> getEyesList() {
        return eyesCollectedList;
    }

    /**
     * Empties both lists in place, so references obtained from the getters see the cleared
     * contents.
     */
    public void clear() {
        if (roadCollectedList != null && roadCollectedList.size() > 0) {
            roadCollectedList.clear();
        }
        if (eyesCollectedList != null && eyesCollectedList.size() > 0) {
            eyesCollectedList.clear();
        }
    }

    public void addRoadAll(List<CollectionRoadInfo.DataEntity> roadList) {
        // Replaces rather than appends: with [A, B] held, addRoadAll([C]) leaves [C], and a null
        // or empty argument leaves the list empty.
        if (roadCollectedList != null && roadCollectedList.size() > 0) {
            roadCollectedList.clear();
        }
        if (roadList != null && roadList.size() > 0) {
            roadCollectedList.addAll(roadList);
        }
    }

    public void addEyesAll(List<CollectionRoadInfo.DataEntity> eyesList) {
        if (eyesCollectedList != null && eyesCollectedList.size() > 0) {
            eyesCollectedList.clear();
        }
        if (eyesList != null && eyesList.size() > 0) {
            eyesCollectedList.addAll(eyesList);
        }
    }

    public void removeRoadItem(String title) {
        //遍历集合，判断title是否存在，如果存在，remove当前对象。
        if (roadCollectedList != null && roadCollectedList.size() > 0) {
            // An explicit iterator is needed to remove while looping; removing through the list
            // inside a for-each would throw ConcurrentModificationException. Every entry whose
            // title equals the argument is removed, not just the first.
            Iterator<CollectionRoadInfo.DataEntity> iterator = roadCollectedList.iterator();
            while (iterator.hasNext()) {
                CollectionRoadInfo.DataEntity item = iterator.next();
                if (item.getTitle().equals(title)) {
                    iterator.remove();
                }
            }
        }
    }

    public void removeRoadItem(CollectionRoadInfo.DataEntity item) {
        // List.remove drops only the first element equal to item under its equals method.
        if (roadCollectedList != null && roadCollectedList.size() > 0) {
            roadCollectedList.remove(item);
        }
    }

    public void removeEyesItem(CollectionRoadInfo.DataEntity item) {
        if (eyesCollectedList != null && eyesCollectedList.size() > 0) {
            eyesCollectedList.remove(item);
        }
    }

    public Handler getCollectHandler() {
        return collectHandler;
    }

    public void setCollectHandler(Handler collectHandler) {
        this.collectHandler = collectHandler;
    }

    public Handler getEyesHandler() {
        return eyesHandler;
    }

    public void setEyesHandler(Handler eyesHandler) {
        this.eyesHandler = eyesHandler;
    }
}
