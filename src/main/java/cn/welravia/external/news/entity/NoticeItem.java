/*
 * Holds one notice's title, link and description, read once from the first title, link and desc
 * descendants of an XML element. It has no setters.
 */
package cn.welravia.external.news.entity;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NoticeItem {

	private String mTitle;
	private String mUrl;
	private String mDes;
	
	public NoticeItem(Element dom){
		mTitle = getChildText(dom, "title");
    	mUrl = getChildText(dom, "link");
    	mDes = getChildText(dom, "desc");
	}
	
    public String getTitle(){
    	return mTitle;
    }
    public String getUrl(){
    	return mUrl;
    }
    public String getDes(){
    	return mDes;
    }

    /**
     * Returns "" for a missing tag or an empty element, and returns null when the first child's
     * node value is null.
     */
    public String getChildText(Element dom, String n){
    	String text = "";
    	NodeList list = dom.getElementsByTagName(n);
    	if(list.getLength() > 0){
    		Node node = list.item(0).getFirstChild();
    		if(node != null)
    			text = node.getNodeValue();
    	}
    	return text;
    }
}
