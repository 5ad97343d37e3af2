/*
 * Holds one laid-out line of a page: the text it shows, its y position, and where it starts in the
 * chapter's text.
 */
package com.welrivio.sdk.view;

/** One line of a page that PageFactory lays out: its text, its y and its offset in the chapter. */
public class PageLine {
	final PageFactory factory;
	public String text;
	public int y;
	public int offset;

	public PageLine(PageFactory factory, String text, int y, int offset) {
		this.factory = factory;
		this.text = text;
		this.y = y;
		this.offset = offset;
	}
}
