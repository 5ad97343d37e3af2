/*
 * Holds one comment's content, date and author, read from the first matching descendant elements
 * of an XML element. The fields are public, and the class declares Serializable.
 */
package cn.welravia.external.news.entity;

import java.io.Serializable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NewsComments implements Serializable{

	public String mContent;
	public String pubData;
	public String auth;
	
	public NewsComments(Element dom){
		mContent = getChildText(dom, "content");
		pubData = getChildText(dom, "pubDate");
		auth = getChildText(dom, "auth");
	}
	
	public NewsComments(){
		
	}
	
	/**
	 * Returns "" when the tag is missing or has no first child, but passes a null node value
	 * through as null.
	 */
	public String getChildText(Element dom, String n) {
		String text = "";
		NodeList list = dom.getElementsByTagName(n);
		if (list.getLength() > 0) {
			Node node = list.item(0).getFirstChild();
			if (node != null)
				text = node.getNodeValue();
		}
		return text;
	}
	
}
