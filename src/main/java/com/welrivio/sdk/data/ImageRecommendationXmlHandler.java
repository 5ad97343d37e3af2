/*
 * A SAX handler that fills ImageRecommendationManager from the cached XML. update_time sets
 * imageRecommendationsDate, and each recommendation element becomes an ImageRecommendation built
 * field by field. The text buffer is cleared at every start and end tag, so each value holds only
 * its own element's text. A finished item loads its cached image before it is appended to
 * imageRecommendationsList.
 */
package com.welrivio.sdk.data;

import com.welrivio.sdk.util.DateFormatUtil;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads image_recommendation.xml (update_time, then recommendation{id,type,content}) into the
 * manager, loading each entry's cached image.
 */
class ImageRecommendationXmlHandler extends DefaultHandler {
	private final ImageRecommendationManager manager;
	private final StringBuilder text = new StringBuilder();
	/**
	 * The item being built; it is null outside a recommendation element, so id, type and content
	 * tags found there are ignored.
	 */
	private ImageRecommendation item;

	ImageRecommendationXmlHandler(ImageRecommendationManager manager) {
		this.manager = manager;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
		if ("recommendation".equals(qName)) {
			item = new ImageRecommendation();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may deliver one element's text in several pieces, so the pieces are appended.
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String t = text.toString();
		text.setLength(0);
		if ("update_time".equals(qName)) {
			manager.imageRecommendationsDate = DateFormatUtil.parse("yyyy-MM-dd kk:mm:ss", t);
		} else if (item == null) {
			return;
		} else if ("id".equals(qName)) {
			// Integer.parseInt throws on empty or non-numeric text, which ends the parse.
			item.setId(Integer.parseInt(t));
		} else if ("type".equals(qName)) {
			item.setType(Integer.parseInt(t));
		} else if ("content".equals(qName)) {
			item.setContent(t);
		} else if ("recommendation".equals(qName)) {
			item.loadImageFromLocal();
			manager.imageRecommendationsList.add(item);
			// Reset so that later tags are not applied to a finished item.
			item = null;
		}
	}
}
