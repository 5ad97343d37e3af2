/*
 * Plain holder that pairs a scenery name with an integer type.
 */
package cn.welravia.external.tourism.entity;

public class SceneryEntity {
	public String sceneryName;
	public int sceneryType;

}
