/*
 * Plain serializable holder for the result code, description and timestamp that road HTTP
 * responses share.
 */
package cn.welravia.road.resp;

import java.io.Serializable;

/**
 * Http请求返回的基础类
 */
public class BaseRoadResp implements Serializable {
	private static final long serialVersionUID = -2865193016606010864L;
	public String result_code;
	public String result_desc;
	public String timestamp;
}
