/*
 * Singleton HTTP client for the news module, built on WisdomHttpClient's get. downloadNews builds
 * an RSS feed URL from the channel, offset, max and city and parses it. It then either stores the
 * items through NewsInfoService and reads a page back, or returns them directly. getMore chooses
 * between that download and the cached rows by row count and by compareTime, while getNewsFromDb
 * reads only the cache. Other methods fetch article HTML, image sources, comments, notices and
 * news items, parsing XML with DOM and external entities turned off. Several URLs and the cache
 * reads take the city from the static NewsRead.cityCode, and getNewsFromDb, getMore and
 * downloadNews are synchronized on the single instance.
 */
package cn.welravia.external.news.bo;

import android.content.Context;
import android.util.Log;

import cn.welravia.external.news.city.NewsRead;
import cn.welravia.external.news.entity.CurCityInfo;
import cn.welravia.external.news.entity.NewsComments;
import cn.welravia.external.news.entity.NewsElements;
import cn.welravia.external.news.entity.NewsItem;
import cn.welravia.external.news.entity.NoticeItem;
import cn.welravia.external.news.httpclient.ParseNewsContent;
import cn.welravia.external.news.httpclient.Response;
import cn.welravia.external.news.sqlite.service.NewsInfoService;
import cn.welravia.external.news.utils.WisdomHttpClient;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.gnu.stealthp.rsslib.RSSException;
import org.gnu.stealthp.rsslib.RSSHandler;
import org.gnu.stealthp.rsslib.RSSItem;
import org.gnu.stealthp.rsslib.RSSParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * API访问类，单例模式。
 */
public class ServerAPI extends WisdomHttpClient {

	private ServerAPI() {

	}

	/**
	 * Created eagerly when the class loads; getInstance always hands back this one object.
	 */
	private static ServerAPI mServerObj = new ServerAPI();

	public static ServerAPI getInstance() {
		return mServerObj;
	}

	/** 3.获取频道的新闻列表 **/
	public synchronized List<NewsElements> getNewsFromDb(Context context,String rss,
			String channel, int offset, int max) throws SocketTimeoutException {
		
		List<NewsElements> listNews;
		// Bad arguments give null rather than an empty list, so callers must check for null.
		if (channel == null || max == 0) {
			Log.i("NewsPersistence", "parameter channel or max is error!");
			return null;
		}
		/** 从数据库里便利 **/
		List<NewsElements> newListCache = new ArrayList<NewsElements>();
		// Reads only the local cache for the current city; no network request is made.
		newListCache = newListCache = NewsInfoService.getInstance(context).readNewsFromCache(NewsRead.cityCode, channel, offset, max);
		
			if(newListCache == null || newListCache.size() == 0){
				// An absent or empty cache yields the immutable empty list, so callers cannot add
				// to the result.
				listNews = Collections.emptyList();
			}else{
				listNews = newListCache;
			}

			return listNews;
	}

	/** 4.下拉要数据 **/
	public synchronized List<NewsElements> getMore(Context context,String rss,String channel ,int offset,int max ) throws SocketTimeoutException, RSSException {
		
		List<NewsElements> listNews;
		
		if (channel == null || max == 0) {
			Log.i("NewsPersistence", "parameter channel or max is error!");
			return null;
		}
		/** 从数据库里便利 **/
		List<NewsElements> newListCache = new ArrayList<NewsElements>();
		newListCache = NewsInfoService.getInstance(context).readNewsFromCache(NewsRead.cityCode,channel, offset, max);
		
		//判断是否少于10条
			if(newListCache.size()<10){
				listNews = downloadNews(context,rss,channel, offset,max, true);
			}else{
				// compareTime returns true when the server's newest item is not later than the
				// cache, so false means newer data exists and the cache is refreshed.
				if(!compareTime(context,rss,channel, offset))//服务器有更新的数据
				{
					//本地最新数据与服务器数据对比
					listNews = downloadNews(context,rss,channel, offset,max, true);
					
				}else{
					listNews = newListCache;
				}

			}
			
			return listNews;
		}

	
	/**
	 * 从服务器查询新闻
	 * 
	 * @param channel
	 * @param offset
	 * @param max
	 * @return
	 * */
	public synchronized List<NewsElements> downloadNews(Context context,String rss,String channel,
			int offset, int max, boolean isCache) throws SocketTimeoutException, RSSException {

		List<NewsElements> listNews = new ArrayList<NewsElements>();
		RSSHandler hand = new RSSHandler();
		try {
			String path;
			// Picks the separator so an existing query string survives: "feed" with channel c,
			// offset 0 and max 10 gives "feed?rsscode=c&offset=0&max=10", and "feed?a=1" gives
			// "feed?a=1&rsscode=c&offset=0&max=10".
			if (rss.indexOf('?') == -1) {
				path = new StringBuilder(rss).append("?rsscode=")
						.append(channel).append("&offset=").append(offset)
						.append("&max=").append(max).toString();
			} else {
				path = new StringBuilder(rss).append("&rsscode=")
						.append(channel).append("&offset=").append(offset)
						.append("&max=").append(max).toString();
			}
			// 增加城市参数
			path = addCityCode(path);

			Log.v("path", path);
			Log.v("offset", String.valueOf(offset));
			// A failed fetch or parse is thrown to the caller; a URL failure is only printed and goes
			// on with the empty handler, so the lines below must cope with a channel that has no items.
			RSSParser.parseXmlFile(new URL(path), hand, false);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (RSSException e) {
			e.printStackTrace();
			throw e;
		}
		LinkedList<RSSItem> linkList = hand.getRSSChannel().getItems();
		if (isCache) {
			// The null check sits in the loop condition, so a feed with no item list inserts
			// nothing.
			for (int i = 0; linkList != null && i < linkList.size(); i++) {
                  NewsInfoService.getInstance(context).insertToDb(new NewsElements(context,linkList.get(i),channel), NewsRead.cityCode, channel);
			}
			
			// Duplicates are removed only after all inserts, before the page is read back.
			NewsInfoService.getInstance(context).deleteTheSameData();
			
			List<NewsElements>newListCache = new ArrayList<NewsElements>();
			// The page read back is fixed at 10 rows from offset, whatever max was: max 20 still
			// returns at most 10.
			newListCache = NewsInfoService.getInstance(context).readNewsFromCache(NewsRead.cityCode, channel, offset, 10);
			if(newListCache == null || newListCache.size() == 0){
				listNews = Collections.emptyList();
			}else{
				listNews = newListCache;
			}
			
		}else{
			
			// Without caching, items are only converted and the database is not touched.
			for (int i = 0; linkList != null && i < linkList.size(); i++) {
				listNews.add(new NewsElements(context,linkList.get(i), channel));
			}
		}
		
		return listNews;
	}
	
	/**
	 * 从服务器拿到本地进行对比时间
	 * 
	 * @param context
	 *            程序上下文
	 * @param channel
	 *            频道名称
	 * @param offset
	 *            偏移量
	 * @return 服务器最新时间不晚于本地缓存时返回true
	 * @throws SocketTimeoutException
	 * */

	public boolean compareTime(Context context,String rss,String channel, int offset) throws SocketTimeoutException, RSSException {
		String newTime;
		String CacheTime;
		// Fetches just one item, without caching; an empty feed makes get(0) throw
		// IndexOutOfBoundsException.
		List<NewsElements> listNews = downloadNews(context,rss,channel, offset,1, false);
		newTime = listNews.get(0).getPubDate();
		CacheTime = NewsInfoService.getInstance(context).getNewestNewsTime( channel, offset,NewsRead.cityCode);
		Log.v("newTime", newTime);
		Log.v("CacheTime", CacheTime);
		// Times are compared as strings, which matches time order only when both use one
		// fixed-width, most-significant-first format such as yyyy-MM-dd HH:mm:ss; equal times
		// count as not newer.
		if(newTime.compareTo(CacheTime)<=0){
			return true;
		}
		return false;
	}

	/** 收藏内容 **/

	public boolean getSendFavoritResult(Context context,
                                        String categoryName) throws SocketTimeoutException,
			ConnectTimeoutException {

		/** 发送记录地址 **/
		String url = "http://news-log.example/menuApp/log";
		// The IMSI is appended without URL encoding.
		String catalog;
		try {
			// Java guarantees the UTF-8 charset, so the fallback to the raw name does not run in
			// practice.
			catalog = URLEncoder.encode(categoryName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			catalog = categoryName;
		}
		url = new StringBuilder(url).append("?catalog=").append(catalog)
				.append("&imsi=").append(NewsConfig.getIMSI(context))
				.append("&type=collect").toString();
		get(url, null);
		// The response is not read; the method returns true whenever get returns without throwing.
		return true;
	}

	/** 获取新闻内容 **/
	public String getNewsContents(String url) throws SocketTimeoutException,
			ConnectTimeoutException {
		/** 增加城市参数 */
		url = addCityCode(url);
		Response response = this.get(url, null);

		// A null response gives null, not an empty string.
		if (response != null) {
			ParseNewsContent parseNC = new ParseNewsContent(response);
			return parseNC.formatImgElement();
		}
		return null;
	}
	
	/** 获取新闻内容中的图片 **/
	public List<String> getNewsContentsImgs(String url)
			throws SocketTimeoutException, ConnectTimeoutException {
		url = addCityCode(url);
		Response response = this.get(url, null);
		if (response != null) {
			// The body is read into text first, and the image sources are then pulled from that
			// text.
			String s = (ParseNewsContent.processEntity(response.asStream())).toString();
			return ParseNewsContent.getImamgeSrcList(s);
		}
		return Collections.emptyList();
	}

	/**
	 * 进行临时评论
	 * 
	 * @param url
	 *            访问地址
	 * @param mobile
	 *            手机
	 * @param content
	 *            内容
	 * @param pubData
	 *            发布时间
	 * @param newsId
	 *            新闻ID
	 * @return 服务器返回的内容
	 * @throws ConnectTimeoutException
	 * @throws SocketTimeoutException
	 * */
	public String publishComments(String url, String mobile, String content,
			String pubData, String newsId) throws SocketTimeoutException,
			ConnectTimeoutException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// mobile is always sent, while content, pub_date and newsid are sent only when they are
		// non-null.
		params.add(new BasicNameValuePair("mobile", mobile));
		if (content != null)
			params.add(new BasicNameValuePair("content", content));
		if (pubData != null)
			params.add(new BasicNameValuePair("pub_date", pubData));
		if (newsId != null)
			params.add(new BasicNameValuePair("newsid", newsId));
		Response response = this.get(url, params);
		// The response is used without a null check, so a null response ends in
		// NullPointerException here.
		StringBuffer buff = ParseNewsContent.processEntity(response.asStream());
		return buff.toString();
	}

	/**
	 * 获取最新通知
	 * 
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 * */
	public NoticeItem getNotice(String url, Context context)
			throws ParserConfigurationException, SAXException, IOException {
		NoticeItem reValue = null;
		String s = addCityCode(url);
		// addCityCode has already added a query string, so '&' is the correct joiner for imsi.
		Response respone = this.get(s + "&imsi=" + NewsConfig.getIMSI(context),
				null);

		if (respone != null) {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			disableExternalEntities(factory);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(respone.asStream());
			NodeList list = doc.getDocumentElement().getChildNodes();

			/** 信息填充 */
			for (int i = 0; i < list.getLength(); i++) {
				Node node = list.item(i);
				if (node.getNodeName().equals("notice")) {
					reValue = new NoticeItem((Element) node);
				}
			}
			return reValue;
		}
		return reValue;
	}

	/**
	 * 获取用户评论
	 * 
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 * */
	public List<NewsComments> getNewsComments(String url)
			throws ParserConfigurationException, SAXException, IOException {
		Response encoded = this.get(url, null);

		if (encoded != null) {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			disableExternalEntities(factory);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(encoded.asStream());
			NodeList list = doc.getDocumentElement().getChildNodes();
			// Sized by all child nodes, text nodes included, so the capacity can exceed the number
			// of comments.
			List<NewsComments> reValue = new ArrayList<NewsComments>(
					list.getLength());

			/** 信息填充 */
			for (int i = 0; i < list.getLength(); i++) {
				Node node = list.item(i);
				// Only element children named item become comments; whitespace text and other
				// nodes are skipped.
				if (node.getNodeName().equals("item")) {
					reValue.add(new NewsComments((Element) node));
				}
			}
			return reValue;
		}
		// A null response gives an immutable empty list instead of null.
		return Collections.emptyList();
	}

	/**
	 * 返回新闻对象
	 * 
	 * @throws SocketTimeoutException
	 * @throws ConnectTimeoutException
	 */
	public List<NewsItem> getNewsItem(Context context, String url)
			throws SocketTimeoutException, ConnectTimeoutException {

		Response response = this.get(addCityCode(url), null);

		if (response != null) {
			return NewsItemManager.parse(response.asStream());
		}
		return Collections.emptyList();
	}

	private String addCityCode(String url) {
		// The city comes from the static NewsRead.cityCode, passed through
		// CurCityInfo.cityCodeWrapper.
		String cityCode = CurCityInfo.cityCodeWrapper(NewsRead.cityCode);
		// "page" becomes "page?city=X" and "page?id=1" becomes "page?id=1&city=X", where X is the
		// wrapped code.
		if (url.indexOf('?') == -1) {
			url = new StringBuilder(url).append("?city=").append(cityCode)
					.toString();
		} else {
			url = new StringBuilder(url).append("&city=").append(cityCode)
					.toString();
		}
		return url;
	}

	/** 禁止解析外部实体，解析器不支持时保持默认设置 */
	private static void disableExternalEntities(DocumentBuilderFactory factory) {
		try {
			// If the first feature is accepted and the second is not, the first stays disabled,
			// and the catch below also stops entity expansion.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// A parser that lacks these features raises ParserConfigurationException, and then
			// only entity-reference expansion is turned off.
			factory.setExpandEntityReferences(false);
		}
	}
	
	
	
	
}
