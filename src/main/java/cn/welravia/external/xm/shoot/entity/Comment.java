/*
 * Holds one comment read from an XML element. init fills the id, content, auth and pubDate fields
 * from child tags of those names and HTML-unescapes the text fields through HTMLEntity. A missing
 * tag yields empty text, or an id of -1. The m-prefixed getters and setters read and write the
 * same fields as the plain getters.
 */
package cn.welravia.external.xm.shoot.entity;

import cn.welravia.external.nd.shoot.entity.HTMLEntity;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Comment{

	private long mShootId;
	private String mContent;
	private String mAuth;
	private String mPubDate;

	/**
	 * Leaves the fields at their defaults until init or the setters fill them.
	 */
	public Comment() {

	}
	
	public Comment(Element elem) {
		init(elem);
	}
	
	public void init(Element elem) {
		mShootId = getChildLong("id", elem);
		mContent = getChildText("content", elem);
		mAuth = getChildText("auth", elem);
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
     * Returns -1 when the tag is missing, empty, or holds the literal text "null", and 42 for a
     * tag containing "42". Any other non-numeric text makes Long.valueOf throw
     * NumberFormatException.
     */
    protected static long getChildLong(String tagName, Element destElem) {
    	String longValue = getTextContent(tagName, destElem);
        if (longValue != null && !"".equals(longValue) && !"null".equals(longValue)) {
            return Long.valueOf(longValue).longValue();
        }
        return -1;
    }
    
    protected static String getChildText(String tagName, Element destElem) {
        return HTMLEntity.unescape(getTextContent(tagName, destElem));
    }
    
    protected static String getTextContent(String tagName, Element destElem) {
        // getElementsByTagName searches all descendants in document order, so a same-named tag
        // nested inside an earlier child is found before a later direct child.
        NodeList nodeList = destElem.getElementsByTagName(tagName);
        String nodeValue = "";
        Node node;
        if (nodeList.getLength() > 0) {
            // Only the first child node's value is read, so text split across several nodes, such
            // as text around a nested element, returns just its first piece.
            node = nodeList.item(0).getFirstChild();
            if (node != null) {
                nodeValue = node.getNodeValue();
                if (nodeValue != null)
                    return nodeValue;
                else
                    return "";
            }
        }
        return nodeValue;

    }
    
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
