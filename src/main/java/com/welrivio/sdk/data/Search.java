/*
 * Runs a paged book search against a remote interface and keeps the parsed hits in memory.
 * search() stores the keyword, type and page, clears the previous results and calls
 * searchViaData(). searchViaData() builds the request from that stored state and hands any
 * non-empty response to parseData(). parseData() fills totalCount, pageCount and the item list,
 * and the getters expose them. Every call shares one list, so one instance holds results for one
 * query at a time.
 */
package com.welrivio.sdk.data;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.welrivio.sdk.util.Http;
import com.welrivio.sdk.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Search {
	private static final String TAG = "Search";
	/**
	 * Items per page on the server side; parseData() uses it to turn the total hit count into a
	 * page count.
	 */
	private static final int pageSize = 10;
	/**
	 * 列表
	 */
	private List list = new ArrayList();
	private String word; // 保存上一次搜索的关键字
	/**
	 * 搜索结果总数
	 */
	private int totalCount;
	private int pageCount; // 总页数
	private int page; // 保存查找的页号
	/**
	 * 搜索类型 1：所有书籍(默认), 2：书名, 3：作者
	 */
	private int type;

	/**
	 * One search hit built by parseData(); cover is always left null there, so the bitmap must be
	 * filled in separately.
	 */
	public class SearchItem {
		public String bid;
		/**
		 * 书名
		 */
		public String name;
		/**
		 * 封面URL
		 */
		public String coverUrl;
		/**
		 * 封面
		 */
		public Bitmap cover;
		/**
		 * 作者
		 */
		public String author;
		/**
		 * 状态 0：连载, 1：非连载
		 */
		public int status;
		/**
		 * 作品分类
		 */
		public String classification;
		/**
		 * 简介
		 */
		public String introduction;
		/**
		 * 总章节数
		 */
		public int totalChapterCount;
		/**
		 * 最近更新时间
		 */
		public String updateTime;
	}

	/**
	 * 处理HTTP返回的数据
	 * 
	 * @param data
	 * @return
	 */
	private boolean parseData(String data) {
		boolean ret = false;
		try {
			JSONObject root = new JSONObject(data);
			totalCount = root.optInt("SearchResultTotalSize");
			// Ceiling division: 23 hits give (23 + 9) / 10 = 3 pages, and 0 hits give 0 pages.
			pageCount = (totalCount + pageSize - 1) / pageSize;
			// If the key is absent this is null and the loop throws, so the method returns false
			// with totalCount and pageCount already updated.
			JSONArray jsonArray = root.optJSONArray("SearchResultList");
	    	for(int i = 0; i < jsonArray.length(); i++){
	    		SearchItem item = new SearchItem();
	    		JSONObject jsonObject = jsonArray.getJSONObject(i);
	    		item.bid = jsonObject.optString("BookId");
	    		item.name = jsonObject.optString("BookName");
	    		item.coverUrl = jsonObject.optString("BookCoverLogo");
	    		// Relative cover paths have their "&amp;" entities unescaped and get the host
	    		// prefix; absolute URLs are kept unchanged.
	    		if (item.coverUrl != null && item.coverUrl.startsWith("/")) {
	    			item.coverUrl = item.coverUrl.replaceAll("&amp;", "&");
	    			item.coverUrl = "http://wap.cmread.com" + item.coverUrl;
				}
	            item.author = jsonObject.optString("BookAuthor");
	            // Only the exact serial label maps to 0; any other or missing value becomes 1.
	            item.status = jsonObject.optString("BookStatus").equals("连载") ? 0 : 1;
	            item.classification = jsonObject.optString("BookCategory");
	            item.introduction = jsonObject.optString("BookBrief");
	            item.totalChapterCount = jsonObject.optInt("BookChapterTotalSize");
	            item.updateTime = jsonObject.optString("BookUpdateTime");
	            item.cover = null;
	            // Items are appended rather than replacing earlier ones; search() is what clears
	            // the list before a new query.
	            list.add(item);
	    	}
	    	ret = true;
		} catch (Exception e) {
			return false;
		}
		Log.i(TAG, "parseData(): dir size:" + list.size());
		return ret;
	}

	/**
	 * 获取搜索返回的结果列表
	 * 
	 * @return
	 */
	public List getList() {
		return list;
	}

	public int getPageCount() {
		return pageCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public boolean isEmpty() {
		// True only for an existing list with no items.
		return list != null && list.isEmpty();
	}

	public boolean isLastPage() {
		// With page 3 of 3 this is true; when pageCount is 0 every page counts as last.
		return page >= pageCount;
	}

	/**
	 * 搜索
	 * 
	 * @param word
	 *            搜索关键字
	 * @param type
	 *            搜索类型 1：所有书籍(默认), 2：书名, 3：作者
	 * @param page
	 *            搜索页数
	 * @return
	 */
	public boolean search(String word, int type, int page) {
		boolean ret = false;
		this.word = word;

		// Any type outside 1..3 falls back to 1.
		if (type > 0 && type <= 3) {
			this.type = type;
		} else {
			this.type = 1;
		}

		this.page = page;
		totalCount = 0;
		list.clear();
		ret = searchViaData();

		// 服务器返回异常的重试机制
		if (ret) {
			// A successful request reporting zero hits is sent once more with the same keyword,
			// type and page.
			if (totalCount == 0) {
				ret = searchViaData();
			}
		}

		return ret;
	}

	/**
	 * 根据数据进行分页搜索
	 * 
	 * @return
	 */
	public boolean searchViaData() {
		boolean ret = false;
		// Relies on word and page stored by search(); an empty keyword or a page below 1 returns
		// false without a request.
		if (!TextUtils.isEmpty(word) && page > 0) {
			String url = "http://wap.cmread.com/r/p/SearchInterface.jsp" +
			"?vt=9&kw=" + Uri.encode(word) +"&ot=1&it=1&st=" + type + "&vt=9&page=" + page;
			String httpResult = Http.httpRequest(url);
			// Success means only that the server answered; the result of parseData() is not
			// checked here.
			if (!TextUtils.isEmpty(httpResult)) {
				parseData(httpResult);
				ret = true;
			}
		}
		return ret;
	}
}
