/*
 * Serializable type that has no fields of its own.
 */
package com.welravia.surfingscene.entity;

import java.io.Serializable;

/**
 * 景点的备用全景眼（网关应答 buckupActionGeye）。
 */
public class ActionGeye implements Serializable {

	private static final long serialVersionUID = 1L;
}
