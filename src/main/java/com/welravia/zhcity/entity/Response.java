/*
 * Generic reply holder: result, api, message and sequence can only be written here, and
 * getEntities returns the live list itself, so parsed entities are added to it directly.
 */
package com.welravia.zhcity.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口返回的公共字段（code、api、message、sequenceNo）及解析出的实体列表。
 */
public class Response<T> {

	private String result;
	private String api;
	private String message;
	private String sequence;
	/**
	 * Starts as an empty list and is never reassigned, so getEntities never returns null.
	 */
	private List<T> entities = new ArrayList<T>();

	public List<T> getEntities() {
		return entities;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setApi(String api) {
		this.api = api;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
}
