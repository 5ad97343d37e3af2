/*
 * Turns RSS-style XML feeds into entity lists and reads single values from DOM elements.
 * parseComments and parse follow one pattern: build a DOM from the stream, take every item element
 * under the root, copy the text of known child elements into a new entity, and return the list. A
 * parse failure or a malformed number yields an empty list rather than a partial one. getChildLong
 * and getChildText build on getTextContent, which finds the first matching descendant of a given
 * element.
 */
package cn.welravia.external.nd.shoot.utils;

import android.util.Log;

import cn.welravia.config.Constants;
import cn.welravia.external.nd.shoot.entity.Comment;
import cn.welravia.external.nd.shoot.entity.HTMLEntity;
import cn.welravia.external.nd.shoot.entity.ShootElements;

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

public class XmlParser  {
	/**
	 * Maps each item's description, guid, author and pubDate children onto a Comment; unknown
	 * children are ignored, and a missing child leaves that field at the Comment's default.
	 */
	public static List<Comment> parseComments(InputStream is) {
        if (is == null) {
                    return Collections.emptyList();
        }

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);
            if (doc == null) {
                return Collections.emptyList();
            }

            Element articleList = doc.getDocumentElement();
            if (articleList == null) {
                return Collections.emptyList();
            }

            // getElementsByTagName searches all descendants, so item elements nested at any depth
            // are included, in document order.
            NodeList nodes = articleList.getElementsByTagName("item");
            List<Comment> articles = new ArrayList<Comment>(nodes.getLength());
            for (int i = 0; i < nodes.getLength(); ++i) {
            	Node node = nodes.item(i);
                NodeList children = node.getChildNodes();
                Comment article = new Comment();
                for (int j = 0; j < children.getLength(); ++j) {
                	Node child = children.item(j);
                    String nodeName = child.getNodeName();
                    // Only the first child node is read, so text split across several nodes, such
                    // as plain text followed by a CDATA section, keeps just its first piece.
                    Node childNode = child.getFirstChild();

                    // Whitespace text nodes between elements, and empty elements, have no first
                    // child and are skipped here.
                    if (childNode == null) {
                        continue;
                    }

                    if ("description".equals(nodeName)) {
                    	article.setmContent(childNode.getNodeValue());
                    }
                    if ("guid".equals(nodeName)) {
                    	// guid must be a decimal long; otherwise NumberFormatException aborts the
                    	// whole parse and the caller gets an empty list.
                    	article.setmShootId(Long.parseLong(childNode.getNodeValue()));
                    }
                    if ("author".equals(nodeName)) {
                    	article.setmAuth(childNode.getNodeValue());
                    }
                    if ("pubDate".equals(nodeName)) {
                    	article.setmPubDate(childNode.getNodeValue());
                    }
                }
                articles.add(article);
            }
            return articles;
        } catch (ParserConfigurationException e) {
        	Log.d("ServerAPI", e.toString());
        } catch (SAXException e) {
        	Log.d("ServerAPI", e.toString());
        } catch (IOException e) {
        	Log.d("ServerAPI", e.toString());
        } catch (NumberFormatException e) {
        	Log.d("ServerAPI", e.toString());
        }
        return Collections.emptyList();
    }
	/**
	 * Same walk as parseComments but filling ShootElements, with guid parsed as an int and with
	 * link and thumbnail made absolute.
	 */
	public static List<ShootElements> parse(InputStream is) {
        if (is == null) {
                    return Collections.emptyList();
        }

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);
            if (doc == null) {
                return Collections.emptyList();
            }

            Element articleList = doc.getDocumentElement();
            if (articleList == null) {
                return Collections.emptyList();
            }

            NodeList nodes = doc.getDocumentElement().getElementsByTagName("item");
            List<ShootElements> articles = new ArrayList<ShootElements>(nodes.getLength());
            for (int i = 0; i < nodes.getLength(); ++i) {
            	Node node = nodes.item(i);
                NodeList children = node.getChildNodes();
                ShootElements article = new ShootElements();
                for (int j = 0; j < children.getLength(); ++j) {
                	Node child = children.item(j);
                    String nodeName = child.getNodeName();
                    Node childNode = child.getFirstChild();

                    if (childNode == null) {
                        continue;
                    }

                    if ("title".equals(nodeName)) {
                    	article.setTitle(childNode.getNodeValue());
                    }
                    if ("link".equals(nodeName)) {
                    	String body = childNode.getNodeValue();
                    	// A value with no "http" anywhere in it is treated as server-relative and
                    	// prefixed with the server root, e.g. "/img/1.jpg" becomes root +
                    	// "/img/1.jpg"; any value containing "http" is kept as it is.
                    	if(body.indexOf("http") ==-1)
                    		body = Constants.UrlConfig.GET_SERVER_ROOT_URL() + body;
                    	article.setLink(body);
                    }
                    if ("thumbnail".equals(nodeName)) {
                    	String body = childNode.getNodeValue();
                    	if(body.indexOf("http") ==-1){
                    		body = Constants.UrlConfig.GET_SERVER_ROOT_URL() + body;
                    	}
                    	article.setThumbnail(body);
                    }
                    if ("description".equals(nodeName)) {
                    	article.setDescription(childNode.getNodeValue());
                    }
                    if ("guid".equals(nodeName)) {
                    	// A guid that is non-numeric or outside int range throws
                    	// NumberFormatException, which empties the whole result.
                    	article.setGuid(Integer.parseInt(childNode.getNodeValue()));
                    }
                    if ("author".equals(nodeName)) {
                    	article.setAuthor(childNode.getNodeValue());
                    }
                    if ("category".equals(nodeName)) {
                    	article.setType(childNode.getNodeValue());
                    }
                    if ("pubDate".equals(nodeName)) {
                    	article.setPubDate(childNode.getNodeValue());
                    }
                    if ("clickCount".equals(nodeName)) {
                    	article.setClickCount(childNode.getNodeValue());
                    }
                }
                articles.add(article);
            }
            return articles;
        } catch (ParserConfigurationException e) {
        	Log.d("ServerAPI", e.toString());
        } catch (SAXException e) {
        	Log.d("ServerAPI", e.toString());
        } catch (IOException e) {
        	Log.d("ServerAPI", e.toString());
        } catch (NumberFormatException e) {
        	Log.d("ServerAPI", e.toString());
        }
        return Collections.emptyList();
    }
		
	/**
	 * Returns -1 for a missing, empty or literal "null" value; other text goes to Long.valueOf, so
	 * "12" gives 12 while "abc" throws NumberFormatException to the caller.
	 */
	public static long getChildLong(String pTag, Element pParents) {
		String strValue = getTextContent(pTag, pParents);
		
		if (strValue == null || "".equals(strValue) || "null".equals(strValue))
			return -1L;
		
		return Long.valueOf(strValue).longValue();
	}

	/**
	 * Passes the raw text through HTMLEntity.unescape; a missing tag reaches unescape as an empty
	 * string, never as null.
	 */
	public static String getChildText(String pTag, Element pParents) {
		String strValue = getTextContent(pTag, pParents);
		return HTMLEntity.unescape(strValue);
	}
	/**
	 * Returns the first text piece of the first descendant named pTag at any depth, not only among
	 * direct children. An absent tag, an empty element, or a first child with a null value all
	 * give an empty string, so the result is never null.
	 */
	public static String getTextContent(String pTag, Element pParents) {
		String strValue = "";
		NodeList tags = pParents.getElementsByTagName(pTag);
		if (tags.getLength() > 0) {
			Node value = tags.item(0).getFirstChild();
			if (value != null) {
				strValue = value.getNodeValue();
				if (strValue == null) {
					strValue = "";
				}
			}
		}
		return strValue;
	}
}
