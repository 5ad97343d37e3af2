/*
 * Declares no fields, so JSON parsed into it or its DataEntity keeps no values.
 */
package cn.welravia.external.trafficbroadcast.entity;

/**
 * 附近路况(getGdNearRoadList)：路线地图上路况标记所带的对象。
 */
public class NewRoadInfo {

	public static class DataEntity {
	}
}
