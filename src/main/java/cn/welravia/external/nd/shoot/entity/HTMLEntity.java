/*
 * Replaces HTML character references in text with their characters. It handles the six listed
 * named entities and both decimal and hex numeric forms. Null text, or text without an ampersand,
 * is returned as given.
 */
package cn.welravia.external.nd.shoot.entity;

/**
 * HTML 实体的还原，如 &amp;amp; &amp;lt; &amp;#39;。
 */
public class HTMLEntity {

	private static final String[][] NAMED = { { "&lt;", "<" }, { "&gt;", ">" }, { "&quot;", "\"" },
			{ "&apos;", "'" }, { "&nbsp;", " " }, { "&amp;", "&" } };

	public static String unescape(String text) {
		if (text == null || text.indexOf('&') < 0) {
			return text;
		}
		StringBuilder sb = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			int end = c == '&' ? text.indexOf(';', i) : -1;
			// Only a semicolon within ten characters after the ampersand ends an entity. An
			// unknown name or a longer run is copied one character at a time.
			if (end > i && end - i <= 10) {
				String entity = text.substring(i, end + 1);
				String value = decode(entity);
				if (value != null) {
					sb.append(value);
					i = end + 1;
					continue;
				}
			}
			sb.append(c);
			i++;
		}
		return sb.toString();
	}

	private static String decode(String entity) {
		if (entity.startsWith("&#")) {
			try {
				boolean hex = entity.charAt(2) == 'x' || entity.charAt(2) == 'X';
				// Example: &#39; parses 39 in base 10 and &#x27; parses 27 in base 16, and both
				// give an apostrophe.
				int code = Integer.parseInt(entity.substring(hex ? 3 : 2, entity.length() - 1), hex ? 16 : 10);
				return new String(Character.toChars(code));
			} catch (RuntimeException e) {
				// A malformed number or an invalid code point leaves the text literal.
				return null;
			}
		}
		for (String[] pair : NAMED) {
			if (pair[0].equals(entity)) {
				return pair[1];
			}
		}
		return null;
	}
}
