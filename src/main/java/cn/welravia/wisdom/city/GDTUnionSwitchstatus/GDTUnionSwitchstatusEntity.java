/*
 * Serializable data holder for one switch entry: a city code, a switch type and an integer status.
 * Each field is read and written only through its plain getter and setter, with no checks and no
 * defaults beyond Java's own.
 */
package cn.welravia.wisdom.city.GDTUnionSwitchstatus;

import java.io.Serializable;

public class GDTUnionSwitchstatusEntity implements Serializable {
	private static final long serialVersionUID = 8194777869182509865L;
	private String city_code;
	private String switch_type;
	private int status;
	
	
	public String getCity_code() {
		return city_code;
	}
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}
	public String getSwitch_type() {
		return switch_type;
	}
	public void setSwitch_type(String switch_type) {
		this.switch_type = switch_type;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	

}
