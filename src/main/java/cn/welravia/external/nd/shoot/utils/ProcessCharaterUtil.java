/*
 * Text helpers for server and HTML content. They read a UTF-8 stream into a buffer line by line,
 * strip opening tags of a given name, and use regular expressions to pull http image sources out
 * of img tags.
 */
package cn.welravia.external.nd.shoot.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProcessCharaterUtil {
	/**
	 * 将查询到的流转换成字符串
	 * 
	 * @param in
	 * @return
	 */
	public static StringBuffer processEntity(InputStream in) {
		if (in == null)
			return null;
		StringBuffer buffer = new StringBuffer();
		String line = null;
		InputStreamReader iReader = null;
		try {
			iReader = new InputStreamReader(in, "utf-8");
			BufferedReader reader = new BufferedReader(iReader);

			// Each line gets a trailing \n, the last one included; on a read error the lines read
			// so far are returned.
			while ((line = reader.readLine()) != null) {
				buffer.append(line).append("\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				iReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return buffer;
	}
	
	
	/**
	 * 
	 * 通过正则表达式过滤掉HTML标签
	 * @param str
	 * @param tag
	 * @return
	 */
	public static String fiterHtmlTag(String str, String tag){
		// Removes only opening tags whose name is followed by whitespace, case-sensitively: with
		// tag "img", "a<img src=x>b" becomes "ab", but "<img>" stays. The tag is put into the
		// pattern unescaped.
		String regxp = "<\\s*"+tag+"\\s+([^>]*)\\s*>";  
		Pattern pattern = Pattern.compile(regxp);  
		Matcher matcher = pattern.matcher(str);  
		StringBuffer sb = new StringBuffer();  
		boolean found = matcher.find();  
		while (found) {  
		  matcher.appendReplacement(sb, "");
		  found = matcher.find();  
		}
		matcher.appendTail(sb);
		return sb.toString();
	}
	
	
	public static List<String> getImamgeSrcList(String html){
		List<String> list = new ArrayList<String>();
		List<String> listElement = getImageElements(html);
		for (int i = 0; i < listElement.size(); i++) {
			String imgElement = listElement.get(i);
			String imgSrc = getImageSrc(imgElement);
			if (imgSrc != null) {
				list.add(imgSrc);
			}
		}
		return list;
	}
	
	public static List<String> getImageElements(String html){
		List<String> resultList = new ArrayList<String>();
		Pattern p = Pattern.compile("<\\s*img\\s+([^>]*)\\s*>",Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(html);
		while (m.find()) {
			resultList.add(m.group());
		}
		return resultList;
	}
	
	
	public static String getImageSrc(String img){
		String reValue = null;
		Pattern p1 = Pattern.compile("src\\s*=\\s*\"http://([^\"]*)\\s*\"",Pattern.CASE_INSENSITIVE);
		Matcher m1 = p1.matcher(img);
		if (m1.find()) {
			reValue = m1.group(1);
		}
		return reValue;
	}
}
