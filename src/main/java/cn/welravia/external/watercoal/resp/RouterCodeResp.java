/*
 * Response whose data is a list of name and code pairs; the list stays null if never set.
 */
package cn.welravia.external.watercoal.resp;

import java.util.List;

public class RouterCodeResp {

	private List<RouterCode> data;

	public List<RouterCode> getData() {
		return data;
	}

	public void setData(List<RouterCode> data) {
		this.data = data;
	}

	/**
	 * One entry: a display name and its code, both plain strings.
	 */
	public static class RouterCode {

		private String name;
		private String code;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}
	}
}
