/*
 * Serializable holder for broadcast preferences: a membership flag, interval, range, voice choice,
 * maximum item count and push time, each with a plain getter and setter.
 */
package cn.welravia.external.trafficbroadcast.entity;

import java.io.Serializable;

public class PianHaoInfo implements Serializable{

	/**
	 * A fixed id keeps saved instances readable after compatible changes to the class; changing it
	 * makes older serialized data fail to load.
	 */
	private static final long serialVersionUID = 3483728479837984L;
	/**
	 * 是否是会员
	 */
	private boolean is_vip;
	/**
	 * 播报间隔
	 */
	private int interval_time;
	/**
	 * 播报路况范围
	 */
	private String distance;
	/**
	 * 音系偏好
	 */
	private int voice;
	/**
	 * 设置播报路况最大条数
	 */
	private int max_num;
	
	/**
	 * push_time reads null until set, while the numeric and boolean fields read 0 or false.
	 */
	private String push_time;
	
	public boolean is_vip() {
		return is_vip;
	}
	public void setIs_vip(boolean is_vip) {
		this.is_vip = is_vip;
	}
	public int getInterval_time() {
		return interval_time;
	}
	public void setInterval_time(int interval_time) {
		this.interval_time = interval_time;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public int getVoice() {
		return voice;
	}
	public void setVoice(int voice) {
		this.voice = voice;
	}
	public int getMax_num() {
		return max_num;
	}
	public void setMax_num(int max_num) {
		this.max_num = max_num;
	}
	public String getPush_time() {
		return push_time;
	}
	public void setPush_time(String push_time) {
		this.push_time = push_time;
	}
	
}
