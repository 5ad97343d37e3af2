/*
 * A SAX handler that rebuilds NewRankingListManager's static rankingMap and rankingDateMap from a
 * saved ranking file. A rankingname element sets the key under which later update_time and list
 * elements are filed, so it must come before them. Each ranking element becomes a Ranking filled
 * from its child tags and appended to the current list. That list is put into rankingMap when its
 * list tag closes.
 */
package com.welrivio.sdk.data;

import com.welrivio.sdk.data.cmread.Ranking;
import com.welrivio.sdk.util.DateFormatUtil;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.LinkedList;
import java.util.List;

/** Reads a ranking file, as NewRankingListManager.save writes it, into the manager's maps. */
class RankingListXmlHandler extends DefaultHandler {
	private final NewRankingListManager manager;
	private final StringBuilder text = new StringBuilder();
	/**
	 * The key for both maps: update_time and list are stored under whatever name was read last.
	 */
	private String rankingName;
	private List list;
	private Ranking ranking;

	RankingListXmlHandler(NewRankingListManager manager) {
		this.manager = manager;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
		if ("list".equals(qName)) {
			// Each list element starts a fresh list, so entries of an earlier list are not carried
			// into the next one.
			list = new LinkedList();
		} else if ("ranking".equals(qName)) {
			ranking = new Ranking();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String t = text.toString();
		text.setLength(0);
		if ("rankingname".equals(qName)) {
			rankingName = t;
		} else if ("update_time".equals(qName)) {
			NewRankingListManager.rankingDateMap.put(rankingName, DateFormatUtil.parse("yyyy-MM-dd kk:mm:ss", t));
		} else if ("list".equals(qName)) {
			NewRankingListManager.rankingMap.put(rankingName, list);
		} else if (ranking == null) {
			return;
		} else if ("ranking".equals(qName)) {
			list.add(ranking);
			ranking = null;
		} else if ("index".equals(qName)) {
			// Integer.parseInt throws on empty or non-numeric text for index, status and
			// classification, which ends the parse.
			ranking.setIndex(Integer.parseInt(t));
		} else if ("bid".equals(qName)) {
			ranking.setBid(t);
		} else if ("status".equals(qName)) {
			ranking.setStatus(Integer.parseInt(t));
		} else if ("classification".equals(qName)) {
			ranking.setClassification(Integer.parseInt(t));
		} else if ("name".equals(qName)) {
			ranking.setName(t);
		} else if ("words".equals(qName)) {
			ranking.setWords(t);
		} else if ("author".equals(qName)) {
			ranking.setAuthor(t);
		} else if ("coverUrl".equals(qName)) {
			ranking.setCoverUrl(t);
		} else if ("introduction".equals(qName)) {
			ranking.setIntroduction(t);
		}
	}
}
