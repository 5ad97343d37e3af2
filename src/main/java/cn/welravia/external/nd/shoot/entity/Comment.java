/*
 * Builds a comment from a DOM element. init reads the id, content, auth and pubDate tags through
 * getTextContent, turning the id into a long and unescaping the three text fields. The no-argument
 * constructor leaves the fields at their defaults for the setters. Both getter families read the
 * same four fields.
 */
package cn.welravia.external.nd.shoot.entity;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Comment{
	private long mShootId;					//shootID
	private String mContent;	    	    //contenet
	private String mAuth;					//auth
	private String mPubDate; 				//pubdate
	
	public Comment() {
	}
	
	public Comment(Element elem) {
		init(elem);
	}
	
	/**
	 * 初始化评论
	 * 
	 * @param elem 评论元素
	 */
	public void init(Element elem) {
		mShootId = getChildLong("id", elem);
		mContent = getChildText("content", elem);
		mAuth=getChildText("auth", elem);
		mPubDate = getChildText("pubDate", elem);
	}
	
	public long getShootId() {
		return mShootId;
	}
	
	public String getContent() {
		return mContent;
	}
	
	public String getAuth() {
		return mAuth;
	}
	
	public String getPubDate() {
		return mPubDate;
	}
	
	/**
	 * Returns -1 when the tag is missing, empty or holds the literal "null". Any other non-numeric
	 * text makes Long.valueOf throw NumberFormatException.
	 */
	protected static long getChildLong(String rootTag, Element element) {
		String id = getTextContent(rootTag, element);
		if (id == null || "".equals(id) || "null".equals(id)) {
			return -1;
		}
		return Long.valueOf(id).longValue();
	}
	
	protected static String getChildText(String rootTag, Element element) {
		String text = getTextContent(rootTag, element);
		// Text is unescaped after extraction, so entities such as &amp; arrive decoded in the
		// getters.
		text = HTMLEntity.unescape(text);
		return text;
	}
	
	/**
	 * getElementsByTagName searches all descendants, not only direct children, and only the first
	 * match's first child node is read, so <content>hi<b>x</b></content> yields "hi". Returns ""
	 * rather than null when the tag or its text is absent.
	 */
	protected static String getTextContent(String rootTag, Element element) {
		NodeList children = element.getElementsByTagName(rootTag);
		String result = "";
		if (children.getLength() > 0) {
			Node node = children.item(0).getFirstChild();
			if (node != null) {
				result = node.getNodeValue();
				if (result == null) {
					result = "";
				}
			}
		}
		return result;
	}

	/**
	 * These m-prefixed accessors share fields with getShootId and the others; the setters let a
	 * comment be filled without an element.
	 */
	public long getmShootId() {
		return mShootId;
	}

	public void setmShootId(long mShootId) {
		this.mShootId = mShootId;
	}

	public String getmContent() {
		return mContent;
	}

	public void setmContent(String mContent) {
		this.mContent = mContent;
	}

	public String getmAuth() {
		return mAuth;
	}

	public void setmAuth(String mAuth) {
		this.mAuth = mAuth;
	}

	public String getmPubDate() {
		return mPubDate;
	}

	public void setmPubDate(String mPubDate) {
		this.mPubDate = mPubDate;
	}
}
