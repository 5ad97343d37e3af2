/*
 * Holds a channel entry's title, channel, rsscode and description, read from the first matching
 * descendants of an XML element. The getters for channel, rsscode and description return "" in
 * place of null, while getTitle can return null.
 */
package cn.welravia.external.news.entity;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NewsItem {

	private String title;
	private String channel;
	private String rsscode;
	private String des;

	public String getTitle() {
		return title;
	}

	public NewsItem(Element dom) {
		title = getChildText(dom, "title");
		channel = getChildText(dom, "channel");
		rsscode = getChildText(dom, "rsscode");
		des = getChildText(dom, "description");
	}

	/**
	 * Returns "" when the tag is missing or has no first child, but passes a null node value
	 * through.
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

	/**
	 * Leaves all fields null until the setters run, though the guarded getters still return "".
	 */
	public NewsItem() {
	}

	public void setTitle(String strTitle) {
		this.title = strTitle;
	}

	public String getChannel() {
		return this.channel != null ? this.channel : "";
	}

	public void setChannel(String strChannel) {
		this.channel = strChannel;
	}

	public String getRsscode() {
		return this.rsscode != null ? this.rsscode : "";
	}

	public void setRsscode(String strRsscode) {
		this.rsscode = strRsscode;
	}

	public String getDes() {
		return this.des != null ? this.des : "";
	}

	public void setDes(String strDes) {
		this.des = strDes;
	}
}
