/*
 * Read-only post record with text, time, source, thumbnail and a User author, and an optional
 * reposted Topic nested inside.
 */
package cn.welravia.external.xm.shoot.entity;

/**
 * 一条新浪微博（statuses 里的一项），可带转发的原微博。
 */
public class Topic {

	private String text;
	private String created_at;
	private String source;
	private String thumbnail_pic;
	private User user;
	/**
	 * Same type as the outer post, so a chain can nest; code that walks it must stop at null.
	 */
	private Topic retweeted_status;

	public String getText() {
		return text;
	}

	public String getCreated_at() {
		return created_at;
	}

	public String getSource() {
		return source;
	}

	public String getThumbnail_pic() {
		return thumbnail_pic;
	}

	public User getUser() {
		return user;
	}

	public Topic getRetweeted_status() {
		return retweeted_status;
	}

	/** 微博的作者 */
	public static class User {

		private String name;
		private String profile_image_url;

		public String getName() {
			return name;
		}

		public String getProfile_image_url() {
			return profile_image_url;
		}
	}
}
