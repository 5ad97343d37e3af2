/*
 * Loads one page of a book's chapter list, either as JSON (loadFromServerViaData, then parseData)
 * or as a WML page (loadFromServerViaWap, then parseWap). It collects DirectoryItem entries
 * together with a page count and a last-page flag. The WML path first checks whether the server
 * returned the book's index page instead of a chapter list; if so, it reads the list embedded
 * there as the only page. Otherwise it reads the page count, walks the anchor links one by one and
 * keeps those that point at chapters. All WML extraction uses the parser named "directory".
 */
package com.welrivio.sdk.data;

import android.text.TextUtils;

import com.welrivio.sdk.util.ByteUrl;
import com.welrivio.sdk.util.Configure;
import com.welrivio.sdk.util.HtmlParser;
import com.welrivio.sdk.util.Http;
import com.welrivio.sdk.util.Log;
import com.welrivio.sdk.util.ParserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Directory {
    /**
     * index and free are set only by the JSON path; items built from WML links keep index 0 and
     * free false.
     */
    public class DirectoryItem {
        public String cid;
        public boolean free;
        public int index;
        public String name;
    }

    private String bid;
    private boolean lastPage;
    private List list;
    private boolean order;
    private int page;
    private int pageCount;
    private int pageSize;
    private static final String TAG = "Directory";

    public Directory(String bid, int page, int pageSize, boolean order) {
        this.bid = bid;
        this.page = page;
        this.pageSize = pageSize;
        this.order = order;
        list = new ArrayList();
    }

    /**
     * pageSize defaults to 10. The WML request does not send it, so it affects only the JSON
     * request and the index arithmetic.
     */
    public Directory(String bid, int page, boolean order) {
        this.bid = bid;
        this.order = order;
        this.page = page;
        pageSize = 10;
        list = new ArrayList();
    }

    /**
     * Treated as an index page only when all four fixed labels appear in the text; null content
     * never counts as one.
     */
    private boolean isIndexPage(String content) {
        if (content != null && content.contains("\u4F5C\u8005") && content.contains("\u72B6\u6001") && content.contains("\u7B80\u4ECB") && content.contains("\u76EE\u5F55")) {
            return true;
        } else {
            return false;
        }
    }

    private boolean parseData(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            int totalSize = jsonObject.optInt("totalSize");
            if (pageSize > 0) {
                // Ceiling division: totalSize 23 with pageSize 10 gives (23 + 9) / 10 = 3 pages.
                // With pageSize 0 or below, pageCount keeps its old value.
                pageCount = (totalSize + pageSize - 1) / pageSize;
            }

            // A missing chapterList leaves array null and the loop throws. The catch then returns
            // false, although pageCount has already been updated.
            JSONArray array = jsonObject.optJSONArray("chapterList");
            for (int i = 0; i < array.length(); i++) {
                DirectoryItem item = new DirectoryItem();
                // Global position of the chapter: on page 2 with pageSize 10, entries are numbered
                // from 10.
                item.index = (page - 1) * pageSize + i;
                JSONObject chapter = array.getJSONObject(i);
                item.cid = chapter.optString("cid");
                item.name = chapter.optString("chapterName");
                int type = chapter.optInt("feeType");
                // optInt gives 0 for a missing feeType, so such chapters also count as free.
                item.free = (type == 0);
                list.add(item);
            }
            Log.i(TAG, (new StringBuilder()).append("parseData(): lastPage: ").append(lastPage).append(", dir size:").append(list.size()).toString());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void parseDirectoryList(String content) {
        HtmlParser htmlParser = ParserManager.instance(null).getParser("directory");
        String dirString = htmlParser.parse("directory list", content);
        if (!TextUtils.isEmpty(dirString)) {
            parseDirs(dirString);
        }
    }

    /**
     * Each pass extracts the first link left in dirString, then cuts the string just after the
     * first "</a>", so the next pass sees the following link. The loop stops when no link is
     * found.
     */
    private void parseDirs(String dirString) {
        HtmlParser htmlParser = ParserManager.instance(null).getParser("directory");

        while (true) {
            String link = htmlParser.parse("link", dirString);
            if (!TextUtils.isEmpty(link)) {
                processLink(link);
                int end = dirString.indexOf("</a>");
                if (end != -1) {
                    end += "</a>".length();
                    dirString = dirString.substring(end);
                }
            } else {
                break;
            }
        }
    }

    private void parseIndexPageDirectoryList(String content) {
        HtmlParser htmlParser = ParserManager.instance(null).getParser("directory");
        if (htmlParser != null) {
            String dirString = htmlParser.parse("index page directory list", content);
            if (!TextUtils.isEmpty(dirString)) {
                parseDirs(dirString);
            }
        }
    }

    private void parsePageCount(String content) {
        HtmlParser htmlParser = ParserManager.instance(null).getParser("directory");
        // The "last page count" rule is preferred and "page count" is the fallback. If neither
        // yields text, the book has one page. A non-numeric value leaves pageCount unchanged.
        String page = htmlParser.parse("last page count", content);
        if (page == null || page.trim().length() == 0) {
            page = htmlParser.parse("page count", content);
        }

        if (TextUtils.isEmpty(page)) {
            pageCount = 1;
        } else {
            try {
                pageCount = Integer.parseInt(page);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void parseWap(String content) {
        if (isIndexPage(content)) {
            pageCount = 1;
            lastPage = true;
            parseIndexPageDirectoryList(content);
        } else {
            parsePageCount(content);
            parseDirectoryList(content);
            // More pages exist only if the page has a link whose text is the fixed label checked
            // here.
            if (content != null && content.contains("\u4E0B\u4E00\u9875</a>")) {
                lastPage = false;
            } else {
                lastPage = true;
            }
            Log.i(TAG, (new StringBuilder()).append("parseWap(): lastPage: ").append(lastPage).append(", dir size:").append(list.size()).toString());
        }
    }

    /**
     * Links whose URL or name is empty are skipped, as are links ByteUrl.isChapter rejects or that
     * carry no cid. Entities are decoded, and a leading "/" gets the site host, before the chapter
     * check.
     */
    private void processLink(String link) {
        HtmlParser htmlParser = ParserManager.instance(null).getParser("directory");
        String url = htmlParser.parse("url", link);
        if (!TextUtils.isEmpty(url)) {
            String name = htmlParser.parse("name", link);
            if (!TextUtils.isEmpty(name)) {
                name = name.replaceAll("&quot;", "\"");
                url = url.replaceAll("&amp;", "&");
                if (url.startsWith("/")) {
                    url = (new StringBuilder()).append("http://wap.cmread.com").append(url).toString();
                }

                if (ByteUrl.isChapter(url)) {
                    String cid = ByteUrl.parseValue(url, "cid");
                    if (cid != null && cid.length() > 0) {
                        DirectoryItem item = new DirectoryItem();
                        item.cid = cid;
                        item.name = name;
                        list.add(item);
                    }
                }
            }
        }
    }

    public List<DirectoryItem> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }

    public boolean isEmpty() {
        return list != null && list.isEmpty();
    }

    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * Returns false without making a request for an empty bid or a page below 1. Otherwise, a
     * non-empty response yields true.
     */
    public boolean loadFromServerViaData() {
        boolean result = false;
        if (TextUtils.isEmpty(bid) || page <= 0) {
            result = false;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("http://wap.cmread.com/r/p/catalogdata.jsp?bid=").append(bid);
            // order true requests ascending order; false requests descending.
            sb.append("&orderType=").append(order ? "asc" : "desc");
            sb.append("&page=").append(page).append("&pageSize=").append(pageSize);
            sb.append("&vt=9&cm=").append(Configure.getChannel());
            String url = sb.toString();
            String jsonString = Http.httpRequest(url);
            if (TextUtils.isEmpty(jsonString)) {
                result = false;
            } else {
                parseData(jsonString);
                result = true;
            }
        }
        return result;
    }

    /**
     * Applies the same bid and page checks as loadFromServerViaData. Past them, it requests and
     * parses the page and returns true.
     */
    public boolean loadFromServerViaWap() {
        boolean result = false;
        if (TextUtils.isEmpty(bid) || page <= 0) {
            result = false;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("http://wap.cmread.com/iread/wml/p/chapList.jsp?orderType=");
            sb.append(order ? "asc" : "desc");
            sb.append("&nid=380372063&bid=").append(bid).append("&page=").append(page).append("&vt=1");
            sb.append("&cm=").append(Configure.getChannel());
            String url = sb.toString();
            String wml = Http.httpRequest(url);
            parseWap(wml);
            result = true;
        }
        return result;
    }
}
