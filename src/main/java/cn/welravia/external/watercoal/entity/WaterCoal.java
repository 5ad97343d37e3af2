package cn.welravia.external.watercoal.entity;

public class WaterCoal {
	public static final String WATER = "0";//水
	public static final String ELECTRIC = "1";//电	
	public static final String COAL = "2";//煤气
}
