/*
 * A SAX handler that appends cached books to subject.bookList and sets subject.booklistDate from
 * update_time. Each book element starts a Ranking whose index is the list size at that moment.
 * Books are therefore numbered in file order after any already in the list, for example 0, 1, 2
 * for an empty list. Status starts at -1 until a status tag sets it.
 */
package com.welrivio.sdk.data;

import com.welrivio.sdk.data.cmread.Ranking;
import com.welrivio.sdk.util.DateFormatUtil;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** Reads a subject's cached book list (as writeBooklistToLocal writes it) back into the subject. */
class SubjectBooksXmlHandler extends DefaultHandler {
	private final Subject subject;
	private final StringBuilder text = new StringBuilder();
	private Ranking book;

	SubjectBooksXmlHandler(Subject subject) {
		this.subject = subject;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
		if ("book".equals(qName)) {
			book = new Ranking(subject.bookList.size(), null, null, -1, null, null, null, null);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String t = text.toString();
		if ("update_time".equals(qName)) {
			subject.booklistDate = DateFormatUtil.parse("yyyy-MM-dd kk:mm:ss", t);
		} else if (book == null) {
			return;
		} else if ("bid".equals(qName)) {
			book.setBid(t);
		} else if ("name".equals(qName)) {
			book.setName(t);
		} else if ("status".equals(qName)) {
			// Integer.parseInt throws on empty or non-numeric status text, which ends the parse.
			book.setStatus(Integer.parseInt(t));
		} else if ("words".equals(qName)) {
			book.setWords(t);
		} else if ("author".equals(qName)) {
			book.setAuthor(t);
		} else if ("coverUrl".equals(qName)) {
			book.setCoverUrl(t);
		} else if ("introduction".equals(qName)) {
			book.setIntroduction(t);
		} else if ("book".equals(qName)) {
			// A book is appended only when its element closes, so a partly read book never reaches
			// the list.
			subject.bookList.add(book);
			book = null;
		}
		text.setLength(0);
	}
}
