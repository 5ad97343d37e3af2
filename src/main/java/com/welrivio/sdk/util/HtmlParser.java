/*
 * Loads named chains of text-extraction rules and runs a chain over an HTML string. Rule text
 * comes from parser/<filename> under Configure.getRootdir(), or from the bundled asset of that
 * name if the file can't be read. The asset replaces the file's rules when its version is higher.
 * The first line holds the version. Each block after it is a key line, one ParseRule per line, and
 * an empty line that stores the block. A line starting with #end stops reading.
 */
package com.welrivio.sdk.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HtmlParser {
	
	private int version = 0;
	private String filename;
	private Map parser;
	
	public HtmlParser(String filename) {
		this.filename = filename;
		this.parser = new HashMap();
		
		this.load();
	}
	
	private int getAssetsParserVersion() {
		String filename = "parser" + File.separator + this.filename;
		
		AssetParserContentManager manager = AssetParserContentManager.instance(null);
		List<String> list = manager.getAssetContent(filename);
		if (list.isEmpty()) {
			return 1;
		}
		
		Iterator it = list.iterator();
		String line = (String) it.next();
		// parseVersion writes the version field, so the field is saved and restored to read the
		// asset's version without disturbing the loaded one. An empty asset counts as version 1.
		int versionOld = version;
		this.parseVersion(line);
		int versionNew = version;
		version = versionOld;
		
		return versionNew;
	}
	
	private void load() {
		if (!this.loadFromFile()) {
			this.loadFromAssets();
		} else {
			int versionNew = getAssetsParserVersion();
			// Example: the file is at version 3 and the asset at 5, so the file's rules are
			// cleared and the asset's are loaded, leaving version 5.
			if (versionNew > version) {
				parser.clear();
				this.loadFromAssets();
			}
		}
	}
	
	private void loadFromAssets() {
		String filename = "parser" + File.separator + this.filename;
		
		AssetParserContentManager manager = AssetParserContentManager.instance(null);
		List<String> list = manager.getAssetContent(filename);
		this.loadFromList(list);
	}
	
	private boolean loadFromFile() {
		List<String> list = new LinkedList();
		try {
			String filename = Configure.getRootdir() + File.separator + "parser" + File.separator + this.filename;
			BufferedReader reader = new BufferedReader(new FileReader(filename));
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					break;
				}
				list.add(line);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		this.loadFromList(list);
		
		return true;
	}
	
	private void loadFromList(List list) {
		boolean needRuleKey = true;
		String key = null;
		List rules = null;
		
		Iterator it = list.iterator();
		if (!it.hasNext()) {
			return;
		}
		
		String line = (String) it.next();
		this.parseVersion(line);
		
		while (it.hasNext()) {
			line = (String) it.next();
			if (line.startsWith("#end")) {
				break;
			}
			
			if (needRuleKey) {
				key = line.trim();
				rules = new LinkedList();
				needRuleKey = false;
			} else {
				// Only a truly empty line closes a block, so a line of spaces becomes a rule. A
				// block still open at #end or at the end of input is not stored, and a repeated
				// key replaces the earlier block.
				if (line.length() == 0) {
					parser.put(key, rules);
					needRuleKey = true;
				} else {
					ParseRule rule = new ParseRule(this, line);
					rules.add(rule);
				}
			}
		}
	}
	
	private boolean parseVersion(String line) {
		boolean result = false;
		
		int pos = line.indexOf(":");
		if (pos != -1) {
			// Text after the first colon is parsed, so "version: 7" gives 7. With no colon or no
			// number, the field is left as it was and false is returned.
			line = line.substring(pos + 1).trim();
			try {
				version = Integer.parseInt(line);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	public int getVersion() {
		return version;
	}
	
	public String parse(String key, String html) {
		List<ParseRule> rule = (List<ParseRule>) parser.get(key);
		if (rule == null || rule.isEmpty()) {
			return null;
		}
		
		String result = html;
		Iterator<ParseRule> it = rule.iterator();
		// Each rule's output feeds the next. Once a rule yields null or an empty string, the rest
		// are skipped and that value is returned. An unknown key or an empty chain gives null.
		while (it.hasNext() && !TextUtils.isEmpty(result)) {
			ParseRule parseRule = it.next();
			result = parseRule.apply(result);
		}
		
		return result;
	}
}
