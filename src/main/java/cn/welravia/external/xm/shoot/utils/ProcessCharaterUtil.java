/*
 * String helpers for HTTP bodies and HTML: reading a UTF-8 stream into text line by line,
 * stripping opening tags of a given name, and extracting the http image sources from img tags.
 * getImamgeSrcList chains getImageElements and getImageSrc.
 */
package cn.welravia.external.xm.shoot.utils;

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
	 * 处理body 
	 * @param stream
	 * @return
	 */
	public static StringBuffer processEntity(InputStream stream){
		if(stream == null){
			return null;
		}
		StringBuffer content = new StringBuffer();
		InputStreamReader in = null ;
		try{
			in = new  InputStreamReader(stream, "utf-8") ;
			BufferedReader reader = new BufferedReader(in);
			String line = null;
			while((line=reader.readLine())!=null) {
				content.append(line).append("\n");
			}
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return content;
	}
	
	
	/**
	 *  过滤html中指定的标签
	 *   	<\\s*" + tag + "\\s+([^>]*)\\s*>
	 * @param str
	 * @param tag 过滤的标签
	 * @return
	 */
	public static String fiterHtmlTag(String str, String tag) {
		// The tag is inserted into the regex unescaped and matched case-sensitively. \s+ requires
		// whitespace after the name, so tag "p" removes "<p class=x>" but not "<p>". Closing tags
		// are left in place.
		String regxp = "<\\s*" + tag + "\\s+([^>]*)\\s*>";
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
	
	/**
	 * 获取含有img标签的字符串列表中图片标签中的路径列表
	 * @param html
	 * @return
	 */
	public static List<String> getImamgeSrcList(String html){
		List<String> list = new ArrayList<String>();
		List<String> listElement = getImageElements(html);
		for(int i=0;i<listElement.size();i++){
			String imgElement = listElement.get(i);
			String imgSrc = getImageSrc(imgElement);
			if (imgSrc != null) {
				list.add(imgSrc);
			}
		}
		return list;
	}
	
	
	/**
	 * 获取含有img标签的字符串列表中图片标签列表
	 * @param html
	 * @return
	 */
	public static List<String> getImageElements(String html) {
		List<String> resultList = new ArrayList<String>();
		Pattern p = Pattern.compile("<\\s*img\\s+([^>]*)\\s*>", Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(html);
		while(m.find()) {
			resultList.add(m.group());
		}
		return resultList; 
	}
	
	public static String getImageSrc(String img) {
		String reValue = null;
		Pattern p1 = Pattern.compile("src\\s*=\\s*\"http://([^\"]*)\\s*\"", Pattern.CASE_INSENSITIVE);
		Matcher m1 = p1.matcher(img);
		if (m1.find()) {
			reValue = m1.group(1);
		}
		return reValue;
	}
}
