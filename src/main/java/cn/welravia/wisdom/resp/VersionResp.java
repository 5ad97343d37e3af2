/*
 * Update-check response: the needupdate flag plus download_url, update_desc, version_name and
 * update_type strings, each with a getter and setter. It is Serializable as well as a BaseResp;
 * fields inherited from BaseResp are serialized only if that class is Serializable too.
 */
package cn.welravia.wisdom.resp;

import cn.welravia.http.BaseResp;
import cn.welravia.wisdom.entity.*;

import java.io.Serializable;

public class VersionResp extends BaseResp implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive boolean, so it reads false when it was never set.
	 */
	private boolean needupdate;
	private String download_url;
	private String update_desc;
	private String version_name;
	/**
	 * Kept as a string; this class never interprets its value.
	 */
	private String update_type;

	public boolean getNeedupdate() {
		return needupdate;
	}

	public void setNeedupdate(boolean needupdate) {
		this.needupdate = needupdate;
	}

	public String getDownload_url() {
		return download_url;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}

	public String getUpdate_desc() {
		return update_desc;
	}

	public void setUpdate_desc(String update_desc) {
		this.update_desc = update_desc;
	}

	public String getVersion_name() {
		return version_name;
	}

	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}

	public String getUpdate_type() {
		return update_type;
	}

	public void setUpdate_type(String update_type) {
		this.update_type = update_type;
	}

}
