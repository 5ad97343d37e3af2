/*
 * Serializable type with no fields, only a fixed serialVersionUID.
 */
package cn.welravia.external.tourism.hour24;

import java.io.Serializable;

/**
 * 24小时美图
 * 
 */
public class Hour24Entity implements Serializable {

	private static final long serialVersionUID = 1133591215178386410L;

}
