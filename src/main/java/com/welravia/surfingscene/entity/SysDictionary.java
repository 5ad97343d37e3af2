/*
 * Serializable dictionary entry that exposes only a name, with no setter in this class.
 */
package com.welravia.surfingscene.entity;

import java.io.Serializable;

/**
 * 系统字典项
 */
public class SysDictionary implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}
}
