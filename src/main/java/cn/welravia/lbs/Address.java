/*
 * Serializable address parts from a location result, all kept as strings with no checks.
 */
package cn.welravia.lbs;

import java.io.Serializable;

/**
 * 定位得到的地址
 */
public class Address implements Serializable {

	/**
	 * A fixed id keeps older serialized addresses readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * country and country_code are separate fields, and nothing here keeps them consistent.
	 */
	private String country;
	private String country_code;
	private String region;
	private String city;
	private String street;
	private String street_number;

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountry_code() {
		return country_code;
	}

	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getStreet_number() {
		return street_number;
	}

	public void setStreet_number(String street_number) {
		this.street_number = street_number;
	}
}
