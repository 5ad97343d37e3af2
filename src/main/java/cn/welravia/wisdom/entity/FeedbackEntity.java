/*
 * Serializable model of a feedback reply list: the outer object holds only a list of nested items,
 * each with three plain string fields.
 */
package cn.welravia.wisdom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 意见反馈回复列表：{list:[{advice, reply, time}]}
 */
public class FeedbackEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setList is called, so callers must check it before iterating.
	 */
	private List<FeedbackItem> list;

	public List<FeedbackItem> getList() {
		return list;
	}

	public void setList(List<FeedbackItem> list) {
		this.list = list;
	}

	public static class FeedbackItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private String advice;
		private String reply;
		/**
		 * Stored as a plain string; no date parsing or formatting happens here.
		 */
		private String time;

		public String getAdvice() {
			return advice;
		}

		public void setAdvice(String advice) {
			this.advice = advice;
		}

		public String getReply() {
			return reply;
		}

		public void setReply(String reply) {
			this.reply = reply;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}
}
