package cn.welravia.external.news.httpclient;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;

public class ParseNewsContent {
	public static final String TAG = "ParseNewsContent";
	private Response mResponse;
	
	public ParseNewsContent(Response response){
		this.mResponse = response;
	}
	/**
	 * 处理，返回新格式(格式化图片路径)的新闻
	 * @return
	 */
	public String formatImgElement(){
		
		if(mResponse == null){
			Log.w(TAG, "response is null!");
			return null;
		}
		String newContents;
		// The whole body becomes one string, with each line followed by "\n".
		String html = processEntity(mResponse.asStream()).toString();
		List<String> imgs = getImageElements(html);
		for(int i=0; i < imgs.size(); ++i){
			String img = imgs.get(i);
			String src = getImageSrc(imgs.get(i));
			if(src == null){
				continue;
			}
			newContents = html;
			Log.v("newContents",img);			
			html = newContents.replace(img, "<center><img width=200 height=150 src=\"http://"+src+"\" /></center>");
		}
		return html;
	}
	/**
	 * 得到帖子中所有图片节点（如：<img ...>）
	 * @param html
	 * @return element
	 */
	public static List<String> getImageElements(String html) {  
        String img = "";  
        Pattern p_image;  
        Matcher m_image;  
        List<String> pics = new ArrayList<String>();  
        // Matches "<", optional spaces, IMG, at least one space, then everything up to the first
        // ">". A bare <img> with no attributes is therefore not matched.
        String regEx_img = "<\\s*IMG\\s+([^>]*)\\s*>";  // 图片的正则表达式  
        p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);  
        m_image = p_image.matcher(html);  
        while (m_image.find()) {  
            img = m_image.group();  
            pics.add(img);  
        }  
        return pics;  
    }
	/**
	 * 得到图片的src
	 * @param img 图片节点
	 * @return src
	 */
	public static String getImageSrc(String img) {  
        String str_src = null;  
        String regEx_src = "src\\s*=\\s*\"http://([^\"]*)\\s*\"";

        Pattern p_src = Pattern.compile(regEx_src, Pattern.CASE_INSENSITIVE);  
        Matcher m_src = p_src.matcher(img);  
        if (m_src.find()) {  
        	str_src = m_src.group(1); 
        }
        return str_src;  
    }
	
	/**
	 * 得到帖子内图片的src列表
	 * @param html
	 * @return
	 */
	public static List<String> getImamgeSrcList(String html){
		List<String> listsrc = new ArrayList<String>();
		List<String> listElement = getImageElements(html);
		for(int i=0;i < listElement.size(); ++i){
			String element = listElement.get(i);
			String src = getImageSrc(element);
			// A null is added for each tag without a matching src, so the list keeps one entry per
			// matched img tag.
			listsrc.add(src);
		}
		return listsrc;
	}
	public static StringBuffer processEntity(InputStream in){
		if(in == null){
			return null;
		}
		StringBuffer result = new StringBuffer();
		InputStreamReader isr = null;
		try{
			// Reading line by line turns "\r\n" endings into "\n" and adds "\n" after a final line
			// that had none. On a read error, the text read so far is returned.
			isr = new InputStreamReader(in, "utf-8");
			BufferedReader reader = new BufferedReader(isr);
			String temp = null;
			while((temp = reader.readLine()) != null){
				result.append(temp).append("\n");
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				isr.close();
			}catch(IOException ioE){
				ioE.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * Works like the stream version, but takes the stream from getContent and closes the reader
	 * only when it was opened.
	 */
	public static StringBuffer processEntity(HttpEntity entity  ) {
		StringBuffer sb = new StringBuffer();
		InputStreamReader isr=null;
		try {
			isr = new InputStreamReader(entity.getContent(),"utf-8");
			BufferedReader reader = new BufferedReader(isr);
			String temp = null;
			while((temp = reader.readLine()) != null) {
				sb.append(temp).append("\n");
			}           
			
		} 
		catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (isr != null) {
					isr.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return sb;
	}
	/**
	 * 过滤html标签
	 * @param html
	 * @param tag
	 * @return
	 */
	public static String fiterHtmlTag(String html, String tag){
		// tag is inserted into the pattern as regex text. The match is case-sensitive and needs
		// whitespace after the name, so with "img" it removes <img src=x> but keeps <IMG src=x>,
		// <img> and closing tags.
		String regxp = "<\\s*"+tag+"\\s+([^>]*)\\s*>";
		Pattern pat = Pattern.compile(regxp);
		Matcher mat = pat.matcher(html);
		StringBuffer sb = new StringBuffer();
		boolean result1 = mat.find();
		while(result1){
			// Replacing each match with "" drops the opening tag, while appendReplacement copies
			// the text between matches and appendTail adds the text after the last one.
			mat.appendReplacement(sb, "");
			result1 = mat.find();
		}
		mat.appendTail(sb);
		return sb.toString();
	}
}
