/*
 * Holds one notification to display as a plain mutable bean: an integer id, title and content
 * text, and a NotificationEntity.Message body. Each field is read and written through its own
 * getter and setter, with no checks.
 */
package cn.welravia.notify;

/**
 * 一条待显示的通知：编号、标题、内容和消息体
 */
public class NotificationIQ {
	private int id;
	private String title;
	private String content;
	private NotificationEntity.Message message;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public NotificationEntity.Message getMessage() {
		return message;
	}

	public void setMessage(NotificationEntity.Message message) {
		this.message = message;
	}
}
