/*
 * Serializable camera type holding only its type code, which stays null until setTypeCode is
 * called.
 */
package com.welravia.surfingscene.entity;

import java.io.Serializable;

/**
 * 全景眼类型
 */
public class GeyeType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String typeCode;

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
}
