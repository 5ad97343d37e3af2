/*
 * Turns RSS-style XML streams into lists of Comment or ShootElements, building one object from the
 * direct children of each "item" element. A null stream gives an empty list, and so does any
 * configuration, parse, IO or number-format failure, so callers get either every item or none.
 * Both list parsers build a fresh DocumentBuilderFactory and pass it through
 * disableExternalEntities before parsing. The getChild helpers read single values from an already
 * parsed Element. All of them go through getTextContent, which takes the first matching
 * descendant's first child.
 */
package cn.welravia.external.xm.shoot.utils;

import cn.welravia.config.Constants;
import cn.welravia.external.xm.shoot.entity.Comment;
import cn.welravia.external.nd.shoot.entity.HTMLEntity;
import cn.welravia.external.xm.shoot.entity.ShootElements;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * XML解析器
 *
 */
public class XmlParser {

	/**
	 * 解析xml
	 */
	public static List<Comment> parseComments(InputStream in){
		List<Comment> comments;
		if(in == null){
			comments = Collections.emptyList();
		}else{
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				disableExternalEntities(factory);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc = builder.parse(in);
				if(doc == null){
					comments = Collections.emptyList();
				}else{
					Element ele = doc.getDocumentElement();
					if(ele == null){
						comments = Collections.emptyList();
					}else{
						// getElementsByTagName returns every descendant "item" in document order,
						// not only direct children, and the list is sized to that count.
						NodeList nodelist = ele.getElementsByTagName("item");  
						comments = new ArrayList<Comment>(nodelist.getLength());
						for(int i = 0; i < nodelist.getLength(); i++){
							Node node = nodelist.item(i);
							// Child nodes include whitespace text nodes; their names (such as
							// "#text") match no tag below, so they are skipped.
							NodeList childList = node.getChildNodes();
							Comment element = new Comment();
							for(int j = 0; j < childList.getLength(); j++){
								Node item = childList.item(j);
								String nodeName = item.getNodeName();
								Node firstChild = item.getFirstChild();
								
								// Only the first child's value is read, and an empty tag like
								// <author/> has none, so that field keeps its default.
								if(firstChild != null)
								{
									if ("description".equals(nodeName)) {
										element.setmContent(firstChild.getNodeValue());
									}
									
									if ("guid".equals(nodeName)) {
										// A non-numeric or empty guid throws
										// NumberFormatException, which is caught below and
										// yields an empty list.
										element.setmShootId(Long.parseLong(firstChild.getNodeValue()));
									}
									
									if ("author".equals(nodeName)) {
										element.setmAuth(firstChild.getNodeValue());
									}

									if ("pubDate".equals(nodeName)) {
										element.setmPubDate(firstChild.getNodeValue());
									}
								}
							
							}
							// An entry is added for every item, even one with no recognised tags.
							comments.add(element);
						}
					}
				}	
						
			} catch (ParserConfigurationException e) {
				comments = Collections.emptyList();
			} catch (SAXException e) {
				comments = Collections.emptyList();
			} catch (IOException e) {
				comments = Collections.emptyList();
			} catch (NumberFormatException e) {
				comments = Collections.emptyList();
			}
		}
		// The empty results come from Collections.emptyList(), which is immutable, so callers must
		// not add to the returned list.
		return comments;
	}
	
	/**
	 * 解析xml
	 */
	public static List<ShootElements> parse(InputStream in){
		List<ShootElements> entities;
		if(in == null){
			entities = Collections.emptyList();
		}else{
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				disableExternalEntities(factory);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc = builder.parse(in);
				if(doc == null){
					entities = Collections.emptyList();
				}else{
					Element ele = doc.getDocumentElement();
					if(ele == null){
						entities = Collections.emptyList();
					}else{
						NodeList nodelist = doc.getDocumentElement().getElementsByTagName("item");  
						entities = new ArrayList<ShootElements>(nodelist.getLength());
						for(int i = 0; i < nodelist.getLength(); i++){
							Node node = nodelist.item(i);
							NodeList childList = node.getChildNodes();
							ShootElements element = new ShootElements();
							for(int j = 0; j < childList.getLength(); j++){
								Node item = childList.item(j);
								String nodeName = item.getNodeName();
								Node firstChild = item.getFirstChild();
								
								if(firstChild != null){
									if ("title".equals(nodeName)){
										element.setTitle(firstChild.getNodeValue());
									}
									if ("link".equals(nodeName)) {
										String link = firstChild.getNodeValue();
										// Any value that contains "http" anywhere counts as
										// absolute. Other values get the server root prefixed,
										// e.g. "/img/a.jpg" becomes root + "/img/a.jpg".
										if(link.indexOf("http") == -1){
											link = Constants.UrlConfig.GET_SERVER_ROOT_URL() + link;
										}
										element.setLink(link);
									}
										
									if ("thumbnail".equals(nodeName)) {
										String thumbnail = firstChild.getNodeValue();
										// Same absolute-or-relative rule as link.
										if(thumbnail.indexOf("http") == -1){
											thumbnail = Constants.UrlConfig.GET_SERVER_ROOT_URL() + thumbnail;
										}
										element.setThumbnail(thumbnail);
									}
										
									if ("description".equals(nodeName)) {
										element.setDescription(firstChild.getNodeValue());
									}
										
									if ("guid".equals(nodeName)) {
										// A malformed guid throws NumberFormatException, which is
										// caught below and yields an empty list.
										element.setGuid(Integer.parseInt(firstChild.getNodeValue()));
									}
										
									
									if ("author".equals(nodeName)) {
										element.setAuthor(firstChild.getNodeValue());
									}
										
									if ("category".equals(nodeName)) {
										element.setType(firstChild.getNodeValue());
									}
										
									if ("pubDate".equals(nodeName)) {
										element.setPubDate(firstChild.getNodeValue());
									}
									
									if ("clickCount".equals(nodeName)) {
										element.setClickCount(firstChild.getNodeValue());
									}
								}
							}
							entities.add(element);
						}
					}
				}	
						
			} catch (ParserConfigurationException e) {
				entities = Collections.emptyList();
			} catch (SAXException e) {
				entities = Collections.emptyList();
			} catch (IOException e) {
				entities = Collections.emptyList();
			} catch (NumberFormatException e) {
				entities = Collections.emptyList();
			}
		}
		return entities;
	
	}

	// keep the parser from resolving external entities where supported
	private static void disableExternalEntities(DocumentBuilderFactory factory) {
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser
		}
	}
	
	/**
	 * Blank or literal "null" text gives -1, e.g. <id>null</id> gives -1 and <id>42</id> gives 42.
	 * Non-numeric text throws NumberFormatException, which is not caught here.
	 */
	public static long getChildLong(String tag, Element parent) {
		String prop = getTextContent(tag, parent);
		if (prop != null && !"".equals(prop) && !"null".equals(prop)) {
			return Long.valueOf(prop);
		}
		return -1;
	}
	
	/**
	 * The raw text, which is "" when the tag is missing, is passed through HTMLEntity.unescape.
	 */
	public static String getChildText(String tag,Element parent){
		return HTMLEntity.unescape(getTextContent(tag, parent));
	}
	
	/**
	 * get first node content
	 */
	public static String getTextContent(String tag, Element parent){
	    // The search covers all descendants, not just direct children, so a same-named tag nested
	    // deeper can be the one returned.
	    NodeList nodelist = parent.getElementsByTagName(tag);
	    if (nodelist.getLength() > 0) {
	      Node node = nodelist.item(0).getFirstChild();
	      if (node != null) {
	        String nodeValue = node.getNodeValue();
	        if (nodeValue != null)
	          return nodeValue;
	      }
	    }
	    // A missing tag, an empty element or a null node value all come back as "", never as null.
	    return "";	
	}
}
