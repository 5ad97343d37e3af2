/*
 * Holds a response whose data is one object, not a list: a comment count, a like count and the
 * list of comments. Each comment carries its text, mobile, status, ids and creation time, and
 * members only store and return values.
 */
package cn.welravia.external.trafficbroadcast.entity;

import java.util.List;

public class RoadGeyeComment {

	/**
	 * A single DataEntity, unlike the list-based responses elsewhere in this package; it stays
	 * null until setData is called.
	 */
	private DataEntity data;
	private String request_id;
	private String result_code;
	private String result_desc;
	private String timestamp;

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setRequest_id(String request_id) {
		this.request_id = request_id;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public void setResult_desc(String result_desc) {
		this.result_desc = result_desc;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public DataEntity getData() {
		return data;
	}

	public String getRequest_id() {
		return request_id;
	}

	public String getResult_code() {
		return result_code;
	}

	public String getResult_desc() {
		return result_desc;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public static class DataEntity {

		/**
		 * comments_num is set on its own and never computed from comments, so it can differ from
		 * comments.size(); nothing here keeps the two equal.
		 */
		private int comments_num;
		private List<CommentsEntity> comments;
		private int thumbs_up_num;

		public void setThumbs_up_num(int thumbs_up_num) {
			this.thumbs_up_num = thumbs_up_num;
		}

		public void setComments_num(int comments_num) {
			this.comments_num = comments_num;
		}

		public void setComments(List<CommentsEntity> comments) {
			this.comments = comments;
		}

		public int getThumbs_up_num() {
			return thumbs_up_num;
		}

		public int getComments_num() {
			return comments_num;
		}

		public List<CommentsEntity> getComments() {
			return comments;
		}

		public static class CommentsEntity {

			private String title;
			/**
			 * geye_id and id are ints and read 0 when a comment never had them set.
			 */
			private int geye_id;
			private String comment_content;
			private String mobile;
			private String puid;
			/**
			 * status is an int whose values this class does not interpret.
			 */
			private int status;
			private int id;
			/**
			 * create_time is kept as a string here, so ordering comments by time needs parsing
			 * first.
			 */
			private String create_time;

			public void setId(int id) {
				this.id = id;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public void setGeye_id(int geye_id) {
				this.geye_id = geye_id;
			}

			public void setPuid(String puid) {
				this.puid = puid;
			}

			public void setMobile(String mobile) {
				this.mobile = mobile;
			}

			public void setComment_content(String comment_content) {
				this.comment_content = comment_content;
			}

			public void setStatus(int status) {
				this.status = status;
			}

			public void setCreate_time(String create_time) {
				this.create_time = create_time;
			}

			public int getId() {
				return id;
			}

			public String getTitle() {
				return title;
			}

			public int getGeye_id() {
				return geye_id;
			}

			public String getPuid() {
				return puid;
			}

			public String getMobile() {
				return mobile;
			}

			public String getComment_content() {
				return comment_content;
			}

			public int getStatus() {
				return status;
			}

			public String getCreate_time() {
				return create_time;
			}
		}
	}
}
