/*
 * Keeps one HtmlParser per known page name, built from "<name>.txt", and acts as a ServerParam so
 * the server can push updated parser files. getClientParam reports the version of each loaded
 * parser; parseResult receives a blob of files, writes each into the parser directory under the
 * configured root, then rebuilds the matching HtmlParser so later getParser calls see the new
 * file. The parsers map is static and shared; destroy empties it and drops the singleton, and the
 * next instance call builds it again.
 */
package com.welrivio.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.welrivio.sdk.interf.ServerParam;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

public class ParserManager implements ServerParam {
	public static final String INDEX_PAGE_PARSER = "index_page";
	public static final String COMMENT_PAGE_PARSER = "comment_page";
	public static final String CHAPTER_PAGE_PARSER = "chapter_page";
	public static final String REGISTER_PARSER = "register";
	public static final String MY_SPACE_PARSER = "my_space";
	public static final String YUEDUHUI_PARSER = "yueduhui";
	public static final String MONTHLY_PARSER = "monthly";
	public static final String DIRECTORY_PARSER = "directory";
	public static final String LOGIN_PARSER = "login";
	public static final String READ_RECORD_PARSER = "order_record";

	private final static String TAG = "ParserManager";
	/**
	 * Fixed list that sets both which parsers are built at load time and the order of the version
	 * report.
	 */
	private String parserNames[] = {INDEX_PAGE_PARSER,
			COMMENT_PAGE_PARSER,
			CHAPTER_PAGE_PARSER,
			REGISTER_PARSER,
			MY_SPACE_PARSER,
			YUEDUHUI_PARSER,
			MONTHLY_PARSER,
			DIRECTORY_PARSER,
			LOGIN_PARSER,
			READ_RECORD_PARSER};

	private static ParserManager _instance = null;
	private static Map parsers;

	public static void destroy() {

		// The map is cleared only while an instance exists; until instance is called again,
		// getParser returns null for every name.
		if (_instance != null) {

			if (parsers != null) {
				parsers.clear();
			}

			_instance = null;
		}
	}

	public static ParserManager instance(final Context context) {

		if (_instance == null) {
			_instance = new ParserManager(context);
		}

		return _instance;
	}

	private ParserManager(final Context context) {

		Log.i(TAG,"ParserManager"+context);
		// With a null context nothing is built, and the map stays as it was, possibly null until
		// getParser creates an empty one.
		if (null != context) {
			load(context);
		}

	}


	private void loadFromLocal(){

		// load all parsers from local
		parsers = new HashMap();
		for(int i=0;i<parserNames.length;++i){
			parsers.put(parserNames[i], new HtmlParser(parserNames[i]+".txt"));
		}
	}


	private void processParserFromServer(String parserString) {

		this.makeLocalParserDir();

		int end = -1;
		// Each file ends with a line containing the end marker; the text up to that line's newline
		// is one file, marker line included, and the loop continues on the rest. Text after the
		// last marker is never processed.
		while ((end = parserString.indexOf("#end of file")) != -1) {

			int newLine = parserString.indexOf("\n", end);
			if (newLine != -1) {
				this.processSingleParser(parserString.substring(0, newLine));
				parserString = parserString.substring(newLine + 1);
			} else {
				// last parser has no trailing newline
				this.processSingleParser(parserString);
				break;
			}
		}
	}

	private void makeLocalParserDir(){
		// setup the dir
		File file = new File(Configure.getRootdir()+File.separator+"parser");
		if(file.exists()==false){
			file.mkdir();
		}
	}

	private void processSingleParser(String parser){

		// The first line is the file name and the rest is the content, e.g. "login.txt\n..."
		// writes login.txt and then rebuilds the parser named login.
		int line = parser.indexOf("\n");
		if (line != -1) {

			String filename = parser.substring(0, line);
			this.writeToLocal(filename, parser.substring(line + 1));
			Log.i(TAG, "processSingleParser(): " + filename);

			// The parser name is the file name up to its first dot; a name without a dot is still
			// written, but no parser is rebuilt.
			int dot = filename.indexOf(".");
			if(-1!=dot){
				String parserName = filename.substring(0, dot);
				this.reloadFromFile(parserName);
			}
		}
	}

	private void reloadFromFile(String parserName){

		Log.i(TAG, "reloadFromFile(): " + parserName);
		// Only names already in the map are rebuilt, so a pushed file with an unknown name is
		// stored on disk but not loaded.
		if(parsers.containsKey(parserName)==false){

			// no parser exists
			Log.i(TAG, "reloadFromFile(): no parser exists!");
		}
		else{

			parsers.remove(parserName);
			parsers.put(parserName, new HtmlParser(parserName+".txt"));
		}
	}

	private void writeToLocal(String filename, String content) {

		Log.i(TAG, "writeToLocal(): " + filename);
		String parserDir = Configure.getRootdir() + File.separator + "parser";
		File file = new File(parserDir);
		if (file.exists() == false) {
			file.mkdirs();
		}

		BufferedWriter writer;
		try {

			// Colons are removed, and the canonical path must start with the parser directory's
			// path, so a name that resolves outside it, e.g. through "..", is not written.
			filename = filename.replaceAll(":", "");
			File target = new File(parserDir + File.separator + filename);
			String dirPath = file.getCanonicalPath() + File.separator;
			if (!target.getCanonicalPath().startsWith(dirPath)) {
				Log.i(TAG, "writeToLocal(): outside parser dir: " + filename);
				return;
			}
			// Overwrites any existing file of that name; any failure is only printed, and the
			// caller still rebuilds the parser.
			writer = new BufferedWriter(new FileWriter(target));
			writer.write(content);
			writer.close();
		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	@Override
	public String getClientParam() {

		Log.i(TAG,"getClientParam()");
		String paramString = "";
		// Builds comma-joined "name:version" pairs in parserNames order, e.g.
		// "index_page:3,comment_page:1"; names with no loaded parser are left out.
		for(int i=0;i<parserNames.length;++i){

			HtmlParser parser = (HtmlParser) parsers.get(parserNames[i]);
			if(parser==null){

				// parser not loaded
				continue;
			}

			int version = parser.getVersion();
			if(i>0){
				paramString += ",";
			}
			paramString += parserNames[i]+":"+String.valueOf(version);
		}

		return paramString;
	}

	@Override
	public void parseResult(String result) {

		Log.i(TAG,"parseResult(): "+result);
		if (TextUtils.isEmpty(result) == true) {
			return;
		}

		this.processParserFromServer(result);
	}


	public HtmlParser getParser(String name){

		// Creates an empty map when nothing was built, so the lookup returns null instead of
		// throwing.
		if(null==parsers){
			parsers = new HashMap();
		}

		return (HtmlParser) parsers.get(name);
	}


	public void load(final Context context){

		// Replaces the whole shared map with newly built parsers, one per name in parserNames; the
		// context itself is not used.
		this.loadFromLocal();
	}

}
