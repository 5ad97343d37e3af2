/*
 * Serializable wrapper around one nested Propaganda object, matching the nested shape in the class
 * comment; the wrapper has no other state.
 */
package cn.welravia.wisdom.entity;

import java.io.Serializable;

/**
 * 宣传信息：{propaganda:{is_show, id, link}}
 */
public class PublicityEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set, so getPropaganda().getLink() throws on an empty wrapper.
	 */
	private Propaganda propaganda;

	public Propaganda getPropaganda() {
		return propaganda;
	}

	public void setPropaganda(Propaganda propaganda) {
		this.propaganda = propaganda;
	}

	public static class Propaganda implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * A string flag, not a boolean; this class never interprets its value.
		 */
		private String is_show;
		private String id;
		private String link;

		public String getIs_show() {
			return is_show;
		}

		public void setIs_show(String is_show) {
			this.is_show = is_show;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}
	}
}
