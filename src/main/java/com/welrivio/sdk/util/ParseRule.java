/*
 * Compiles one rule line into a pattern and applies it to a page's text, either rewriting the text
 * or pulling out one piece of it.
 */
package com.welrivio.sdk.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One rule line of a parser file. "regex\treplacement" replaces every match; a line with no tab
 * keeps the first match (its first group if it has one), or gives null when nothing matches.
 */
public class ParseRule {
	private final HtmlParser parser;
	private final Pattern pattern;
	private final String replacement;

	public ParseRule(HtmlParser parser, String line) {
		this.parser = parser;
		int tab = line.indexOf('\t');
		// DOTALL lets . match line breaks, so one pattern can span several lines of HTML.
		this.pattern = Pattern.compile(tab < 0 ? line : line.substring(0, tab), Pattern.DOTALL);
		this.replacement = tab < 0 ? null : line.substring(tab + 1);
	}

	public String apply(String html) {
		Matcher matcher = pattern.matcher(html);
		if (replacement != null) {
			// The replacement follows Matcher.replaceAll rules, so $1 stands for a group and a
			// backslash escapes.
			return matcher.replaceAll(replacement);
		}
		if (!matcher.find()) {
			return null;
		}
		// Example: pattern <b>(.*?)</b> on "x<b>hi</b>" gives "hi". Without a group it would give
		// "<b>hi</b>".
		return matcher.groupCount() > 0 ? matcher.group(1) : matcher.group();
	}
}
