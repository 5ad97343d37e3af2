/*
 * Holds one comment read from an XML element. The id, content, author and publication date each
 * come from the first descendant element with that tag name. The text fields go through
 * HTMLEntity.unescape, and the id is parsed to a long, with -1 when it is absent. The no-argument
 * constructor leaves every field at its default until init or the setters fill it.
 */
package cn.welravia.external.news.entity;

import cn.welravia.external.nd.shoot.entity.HTMLEntity;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Comments {

	private long mShootId;
	private String mContent;
	private String mAuth;
	private String mPubDate;
	
	public Comments(){
		
	}
	
	public Comments(Element dom){
		init(dom);
	}
	
	/**
	 * Can be called again on the same object, and each call replaces all four fields from the
	 * given element.
	 */
	public void init(Element dom) {
		mShootId = getChildLong("id", dom);
		mContent = getChildText("content", dom);
		mAuth = getChildText("auth", dom);
		mPubDate = getChildText("pubDate", dom);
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
	public String getPubDate(){
		return mPubDate;
	}
	
	/**
	 * Returns -1 when the text is empty or the literal "null". Otherwise Long.valueOf parses it,
	 * so "<id>42</id>" gives 42, while text such as "12a" throws NumberFormatException.
	 */
	protected static long getChildLong(String name, Element element){
		String longString = getTextContent(name, element);
		return  (longString != null && !"".equals(longString) && !"null".equals(longString))? 
				Long.valueOf(longString) : -1;
	}
	
	/**
	 * Text is passed through HTMLEntity.unescape, so entities such as &amp; reach callers already
	 * decoded.
	 */
	protected static String getChildText(String name, Element element){
		return HTMLEntity.unescape(getTextContent(name, element));
	}
	
	/**
	 * getElementsByTagName searches all descendants, so the first match in document order wins
	 * even if it is nested deeper. Returns "" when the tag is absent, has no child, or its first
	 * child's value is null, and never returns null.
	 */
	protected static String getTextContent(String name, Element element){
		NodeList list = element.getElementsByTagName(name);
		if (list.getLength() > 0){
			Node node = list.item(0).getFirstChild();
			if (node != null){
				String value = node.getNodeValue();
				return value != null ? value : "";
			}
		}
		return "";
	}

	/**
	 * Reads the same field as getShootId.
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
