/*
 * Carries one curr_integral value as a package-private String with accessors.
 */
package cn.welravia.wisdom.city.personcenter.entity;

public class TianyiBill {
	
	String curr_integral;

	public String getCurr_integral() {
		return curr_integral;
	}

	public void setCurr_integral(String curr_integral) {
		this.curr_integral = curr_integral;
	}
	

}
