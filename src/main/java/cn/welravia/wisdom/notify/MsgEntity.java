/*
 * Serializable push message: title, idmMsgId and a nested Content object. Content is a non-static
 * inner class, so every Content instance holds a reference to an enclosing MsgEntity and is
 * created as msg.new Content(). Content has setters for all eleven fields but a getter only for
 * city_code, so the other values cannot be read back through this class.
 */
package cn.welravia.wisdom.notify;

import java.io.Serializable;

/**
 * 推送消息：标题、消息id和内容（跳转地址、城市编码等）
 */
public class MsgEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String idmMsgId;
	/**
	 * Null until setContent is called, so getContent().getCity_code() throws on a message without
	 * content.
	 */
	private Content content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIdmMsgId() {
		return idmMsgId;
	}

	public void setIdmMsgId(String idmMsgId) {
		this.idmMsgId = idmMsgId;
	}

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * 消息内容
	 */
	public class Content implements Serializable {

		private static final long serialVersionUID = 1L;

		private String msgId;
		private String msgContent;
		private String jump_url;
		private String city_code;
		private String isNew;
		private String activity;
		private String origin;
		private String destination;
		private String start_name;
		private String end_name;
		private String desc;

		/**
		 * The only field of Content that can be read back through a getter.
		 */
		public String getCity_code() {
			return city_code;
		}

		public void setMsgId(String msgId) {
			this.msgId = msgId;
		}

		public void setMsgContent(String msgContent) {
			this.msgContent = msgContent;
		}

		public void setJump_url(String jump_url) {
			this.jump_url = jump_url;
		}

		public void setCity_code(String city_code) {
			this.city_code = city_code;
		}

		public void setIsNew(String isNew) {
			this.isNew = isNew;
		}

		public void setActivity(String activity) {
			this.activity = activity;
		}

		public void setOrigin(String origin) {
			this.origin = origin;
		}

		public void setDestination(String destination) {
			this.destination = destination;
		}

		public void setStart_name(String start_name) {
			this.start_name = start_name;
		}

		public void setEnd_name(String end_name) {
			this.end_name = end_name;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}
	}
}
