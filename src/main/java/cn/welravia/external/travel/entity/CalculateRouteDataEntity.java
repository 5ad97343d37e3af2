/*
 * Serializable holder with no logic; duration, distance and taxi cost are kept as strings, so
 * callers parse them before doing arithmetic.
 */
package cn.welravia.external.travel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一种策略的驾车路线：策略、时长(秒)、距离(米)、途经道路、打车费用
 */
public class CalculateRouteDataEntity implements Serializable {
	private String strategy;
	private String duration;
	private String distance;
	/**
	 * Null until set; an empty list means no roads were given.
	 */
	private List<String> roads;
	/**
	 * Getter and setter keep the underscored name as written.
	 */
	private String taxi_cost;

	public String getStrategy() {
		return strategy;
	}

	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public List<String> getRoads() {
		return roads;
	}

	public void setRoads(List<String> roads) {
		this.roads = roads;
	}

	public String getTaxi_cost() {
		return taxi_cost;
	}

	public void setTaxi_cost(String taxi_cost) {
		this.taxi_cost = taxi_cost;
	}
}
