/*
 * Holds one second-level category, its id and name, plus the third-level entries added beneath it
 * in insertion order.
 */
package com.welrivio.sdk.data;

import java.util.ArrayList;
import java.util.List;

public class SecondClassification {
	private String id;
	private String name;
	private List thirdList;

	public SecondClassification(String id, String name) {
		super();
		this.id = id;
		this.name = name;
	}

	public void add(ThirdClassification third) {
		// The list is created lazily, so getThirdList() returns null until the first add().
		if (thirdList == null) {
			thirdList = new ArrayList();
		}
		thirdList.add(third);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List getThirdList() {
		return thirdList;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
