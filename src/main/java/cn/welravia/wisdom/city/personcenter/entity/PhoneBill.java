/*
 * Mutable holder for a phone bill: balance, amount owed and the address of a details page, with
 * plain getters and setters and no checks. Both amounts are primitive doubles, so they read as 0.0
 * until set.
 */
package cn.welravia.wisdom.city.personcenter.entity;

import java.io.Serializable;

/**
 * 话费：余额、欠费，以及话费详情页地址
 */
public class PhoneBill implements Serializable {

	private static final long serialVersionUID = 1L;

	private double balance;
	private double arrearage;
	private String url;

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public double getArrearage() {
		return arrearage;
	}

	public void setArrearage(double arrearage) {
		this.arrearage = arrearage;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
