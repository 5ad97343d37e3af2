/*
 * Holds one readable chapter: its order index, title, body and the ids of the chapters before and
 * after it. parseWap pulls these out of a page with the shared "chapter_page" HtmlParser.
 * parseData reads JSON and turns the HTML markup in the body into plain line breaks. save writes
 * the fields as JSON to rootdir/bid/cid.iqi, and load reads that file back through parseData, so
 * the JSON keys used by toJsonString and parseData must stay identical.
 */
package com.welrivio.sdk.chapter;

import android.text.TextUtils;

import com.welrivio.sdk.BookHelper;
import com.welrivio.sdk.util.ByteUrl;
import com.welrivio.sdk.util.Configure;
import com.welrivio.sdk.util.ParserManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class ContentChapter extends Chapter {
	
	private int index;
	private String name;
	private String content;
	private String prevCid;
	private String nextCid;
	
	public ContentChapter() {
		setIndex(0);
		setName(null);
		setContent(null);
		setPrevCid(null);
		setNextCid(null);
	}
	
	/**
	 * Uses the static htmlParser, so parseWap must assign it before calling this.
	 */
	private void parseContent(String wap) {
		this.content = htmlParser.parse("content for wml", wap);
		if (this.content == null) {
			return;
		}
		// "<br/>" is five characters, so substring(5) drops exactly that leading tag.
		if(this.content.startsWith("<br/>")){//去掉 返回结果中转码后 内容 多出来的 换行符
			this.content = this.content.substring(5);
		}
		
		{//转码
			this.content = this.content.replaceAll("&nbsp;", " ");
			this.content = this.content.replaceAll("&quot;", "\"");
			this.content = this.content.replaceAll("&lt;", "<");
			this.content = this.content.replaceAll("&gt;", ">");
		}
		String BLANK = null;//全角空格
		try {
			byte[] bs = {(byte)227,(byte)128,(byte)128};
			BLANK = new String(bs, "utf8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Line-break tags become CRLF only after the entities are decoded, so a body holding
		// "&lt;br/&gt;" also ends up as a line break.
		this.content = this.content.replaceAll("<br/>", "\r\n");
		this.content = this.content.replaceAll("<br>", "\r\n");
		// Must run after the &nbsp; decoding above, so decoded spaces are widened too.
		this.content = this.content.replaceAll(" ", BLANK);
	}
	
	private void parseNextCid(String wap) {
		String url = htmlParser.parse("next url", wap);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		
		// A relative link gets the fixed host prefix, and &amp; is then decoded, so that the link
		// is a full URL whose query pairs are split by plain "&" before ByteUrl.parseValue reads
		// cid from it.
		if (url.startsWith("/")) {
			url = "http://wap.cmread.com" + url;
		}
		url = url.replaceAll("&amp;", "&");
		nextCid = ByteUrl.parseValue(url, "cid");
	}
	
	private void parsePrevCid(String wap) {
		String url = htmlParser.parse("prev url", wap);
		// This checks only for null, while parseNextCid also skips an empty link.
		if (url == null) {
			return;
		}
		
		if (url.startsWith("/")) {
			url = "http://wap.cmread.com" + url;
		}
		url = url.replaceAll("&amp;", "&");
		prevCid = ByteUrl.parseValue(url, "cid");
	}
	
	/**
	 * Keys with null values are left out. Because parseData reads them with optString, a missing
	 * key comes back as "" rather than null after a save/load round trip.
	 */
	private String toJsonString() {
		String jsonString = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("chapterSort", index);
			if (name != null) {
				jsonObject.put("name", name);
			}
			if (prevCid != null) {
				jsonObject.put("preChapterId", prevCid);
			}
			if (nextCid != null) {
				jsonObject.put("nextChapterId", nextCid);
			}
			if (content != null) {
				jsonObject.put("content", content);
			}
			jsonString = jsonObject.toString();
		} catch(Exception e) {
			jsonString = null;
			e.printStackTrace();
		}
		return jsonString;
	}
	
	public String getContent() {
		return content;
	}
	
	public int getIndex() {
		return index;
	}
	
	public String getName() {
		return name;
	}
	
	public String getNextCid() {
		return nextCid;
	}
	
	public String getPrevCid() {
		return prevCid;
	}
	
	/**
	 * Reads the file written by save, appending "\n" after each line. A missing or unreadable
	 * file, or an empty one, returns false without touching the fields.
	 */
	public boolean load() {
		String rootdir = Configure.getRootdir();
		String fileName = rootdir + File.separator + bid + File.separator + cid + ".iqi";
		String jsonString = "";
		try {
			BufferedReader reader = new BufferedReader(new FileReader(fileName));
			String line = null;
			while((line = reader.readLine()) != null)
			{
				jsonString += line + "\n";
			}
			reader.close();
		} catch(Exception e) {

			return false;
		}
		if (!TextUtils.isEmpty(jsonString)) {
			return parseData(jsonString);
		}else{
			return false;
		}
	}
	
	/**
	 * When data is empty or contains "<?xml", no field is assigned, but the body cleanup still
	 * runs and the method returns true.
	 */
	public boolean parseData(String data) {
		System.out.println("内容章节要解析的数据位： " + data);
		try {
			if (!TextUtils.isEmpty(data) && !data.contains("<?xml")) {
				JSONObject jsonObject = new JSONObject(data);
				String indexString = jsonObject.optString("chapterSort");
				if (TextUtils.isEmpty(indexString)){
					setIndex(0);
				}else{
					// Thousands separators are removed before parsing, so "1,234" becomes 1234. A
					// non-numeric value makes parseInt throw, and the method returns false.
					indexString = indexString.trim().replaceAll(",", "");
					setIndex(Integer.parseInt(indexString));
				}
				setName(jsonObject.optString("name"));
				setContent(jsonObject.optString("content"));
				setPrevCid(jsonObject.optString("preChapterId"));
				setNextCid(jsonObject.optString("nextChapterId"));
			}
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		if (content != null) {
			String BLANK = null;
			try {
				byte[] bs = {(byte)227,(byte)128,(byte)128,(byte)227,(byte)128,(byte)128};
				BLANK = new String(bs, "utf8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Four &nbsp; must be replaced before single &nbsp;, or the run would already be split
			// into plain spaces.
			content = content.replaceAll("&nbsp;&nbsp;&nbsp;&nbsp;", BLANK);
			content = content.replaceAll("&nbsp;", " ");
			// Opening <p> and <span> tags are dropped, whatever their attributes. Each </p>
			// becomes a line break followed by BLANK, so "<p class=x>Hi</p>" becomes "Hi", then
			// CRLF, then BLANK.
			content = content.replaceAll("<p[^>]*>", "");
			content = content.replaceAll("</p>", "\r\n"+BLANK);
			content = content.replaceAll("<span[^>]*>", "");
			content = content.replaceAll("</span>", "");
			content = content.replaceAll("<br/>", "\r\n");
			content = content.replaceAll("<br>", "\r\n");
		}
		return true;
	}
	
	public boolean parseWap(String wap) {
		// This replaces the static parser shared by every Chapter instance, so it must come before
		// the three parse helpers, which all read it.
		htmlParser = ParserManager.instance(null).getParser("chapter_page");
		parseContent(wap);
		parsePrevCid(wap);
		parseNextCid(wap);
		// Succeeds only when a non-empty body was found. Missing neighbour ids do not fail the
		// parse.
		return valid();
	}
	
	/**
	 * Refuses to write a chapter without a body. It creates the book directory first, because
	 * FileOutputStream does not create missing parent directories.
	 */
	public boolean save() {
		if (TextUtils.isEmpty(content)) {
			return false;
		}
		
		String jsonString = toJsonString();
		if (jsonString == null) {
			return false;
		}
		
		boolean saved = false;
		
		BookHelper.makeBookDir(bid);
		
		try {
			String rootdir = Configure.getRootdir();
			String fileName = rootdir + File.separator + bid + File.separator + cid + ".iqi";
			OutputStream os = new FileOutputStream(fileName);
			// No charset is given here, and load uses FileReader, so both sides use the platform
			// default encoding.
			OutputStreamWriter writer = new OutputStreamWriter(os);
			writer.write(jsonString);
			writer.close();
			os.close();
			saved = true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return saved;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setNextCid(String nextCid) {
		this.nextCid = nextCid;
	}
	
	public void setPrevCid(String prevCid) {
		this.prevCid = prevCid;
	}
	
	public boolean valid() {
		return !TextUtils.isEmpty(content);
	}
}
