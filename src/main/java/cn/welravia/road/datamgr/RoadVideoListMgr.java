/*
 * Process-wide singleton, created eagerly, that holds the last road camera list. Its getter and
 * setter synchronize on the instance, and the list is null until first set.
 */
package cn.welravia.road.datamgr;

import com.welravia.surfingscene.entity.GlobalEyeEntity;

import java.util.List;

/**
 * 路况摄像头列表的内存缓存：取过一次后，地图与列表页直接复用。
 */
public class RoadVideoListMgr {

	private static final RoadVideoListMgr instance = new RoadVideoListMgr();
	private List<GlobalEyeEntity> gloList;

	private RoadVideoListMgr() {
	}

	public static RoadVideoListMgr getInstance() {
		return instance;
	}

	public synchronized List<GlobalEyeEntity> getGloList() {
		return gloList;
	}

	public synchronized void setGloList(List<GlobalEyeEntity> list) {
		gloList = list;
	}
}
