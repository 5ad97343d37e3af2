/*
 * Serializable holder for two configuration strings, BASE_URL and softsharesms, each read and
 * written only through its own getter and setter.
 */
package cn.welravia.wisdom.entity;

import java.io.Serializable;

public class ConfigParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String BASE_URL;
	private String softsharesms;

	public String getBASE_URL() {
		return BASE_URL;
	}

	public void setBASE_URL(String BASE_URL) {
		this.BASE_URL = BASE_URL;
	}

	public String getSoftsharesms() {
		return softsharesms;
	}

	public void setSoftsharesms(String softsharesms) {
		this.softsharesms = softsharesms;
	}

}
