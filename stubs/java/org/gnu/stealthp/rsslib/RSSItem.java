package org.gnu.stealthp.rsslib;

/**
 * Stand-in for the RSS library's feed item (RSSLib4J, not served by a registry): one RSS item
 * with the fields the app's feed entities read (filled by the feed parser, which the app no longer
 * calls). Only the members the app calls.
 */
public class RSSItem {

	private String title;
	private String link;
	private String description;
	private String author;
	private String comments;
	private String pubDate;
	private String thumbnail;
	private long guid;

	/**
	 * Nothing in this stub sets the fields, so every getter gives null and getGuid gives 0, unlike
	 * RSSLib4J, whose parser fills them.
	 */
	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getDescription() {
		return description;
	}

	public String getAuthor() {
		return author;
	}

	public String getComments() {
		return comments;
	}

	public String getPubDate() {
		return pubDate;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public long getGuid() {
		return guid;
	}
}
