/*
 * Holds one book's metadata and fills it either by scraping a WML book page (loadFromServerViaWap,
 * then parseWap) or from a JSON endpoint (loadFromServerViaData, then parseData). parseWap pulls
 * each field through the "index_page" parser and resolves relative cover and comment links against
 * the site host. It also derives the large cover URL and the chapter counts, and valid then
 * decides success. The cover image and the related books are fetched afterwards by separate calls
 * that read coverUrl, bid and classification, so one of the load methods should run first.
 */
package com.welrivio.sdk.data;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.welrivio.sdk.util.ByteUrl;
import com.welrivio.sdk.util.Configure;
import com.welrivio.sdk.util.HtmlParser;
import com.welrivio.sdk.util.Http;
import com.welrivio.sdk.util.Log;
import com.welrivio.sdk.util.ParserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Detail {

    private static final String TAG = "Detail";
    private String author;
    private String bid;
    private String bigCoverUrl;
    private String classification;
    private String click;
    private String commentUrl;
    private Bitmap cover;
    private String coverUrl;
    private String desc;
    private String firstCid;
    private int freeChapterCount;
    private String introduction;
    private String name;
    private List relatedBooks;
    private int status;
    private int totalChapterCount;
    private String updateDate;
    private String word;

    /**
     * Only bid is set here; every other field waits for a load method or a setter.
     */
    public Detail(String bid) {
        this.bid = bid;
    }

    /**
     * Takes the quoted attribute value that contains "cover_file": it searches back from the match
     * for the opening quote and forward for the closing one, then skips the opening quote. With
     * page URL ".../l/viewbook.jsp?bid=1", "./img/cover_file.jpg" becomes
     * ".../l/img/cover_file.jpg", and "/img/x.jpg" gets the site host in front.
     */
    private void parseCoverUrlCommon(String content, String url) {
        int index = content.indexOf("cover_file");
        if (index != -1) {
            int start = content.lastIndexOf("\"", index);
            if (start != -1) {
                int end = content.indexOf("\"", index);
                if (end != -1) {
                    start++;
                    // coverUrl is set before the relative check, so a "./" value stays unresolved
                    // if the page URL has no slash.
                    coverUrl = content.substring(start, end);

                    if (coverUrl.startsWith("./")) {
                        int slash = url.lastIndexOf("/");
                        if (slash == -1) {
                            return;
                        }
                        coverUrl = url.substring(0, slash) + coverUrl.substring(1);
                    } else if (coverUrl.startsWith("/")) {
                        coverUrl = "http://wap.cmread.com" + coverUrl;
                    }
                    Log.i(TAG, (new StringBuilder()).append("parseCoverUrlCommon(): ").append(coverUrl).toString());
                }
            }
        }
    }

    /**
     * The parser rule is tried only while coverUrl is still null. A value found by
     * parseCoverUrlCommon, or kept from an earlier parse, therefore wins, and the same
     * relative-path rules then apply to the rule's result.
     */
    private void parseCoverUrlForWml(String content, String url) {
        parseCoverUrlCommon(content, url);
        if (coverUrl == null) {
            coverUrl = ParserManager.instance(null).getParser("index_page").parse("cover url for wml", content);
            if (coverUrl != null) {
                if (coverUrl.startsWith("./")) {
                    int slash = url.lastIndexOf("/");
                    if (slash == -1) {
                        return;
                    }
                    coverUrl = url.substring(0, slash) + coverUrl.substring(1);
                } else if (coverUrl.startsWith("/")) {
                    coverUrl = "http://wap.cmread.com" + coverUrl;
                }
                Log.i(TAG, (new StringBuilder()).append("parseCoverUrlForWml(): ").append(coverUrl).toString());
            }
        }
    }

    /**
     * With no match, this copies whatever totalChapterCount holds at this moment. In parseWap that
     * is the value after parseTotalChapterCount runs. A non-numeric match leaves the previous
     * count unchanged.
     */
    private void parseFreeChapterCount(String content) {
        // Unlike parseTotalChapterCount, this tolerates a missing parser by leaving the count
        // untouched.
        HtmlParser htmlParser = ParserManager.instance(null).getParser("index_page");
        if (htmlParser != null) {
            String result = htmlParser.parse("free chapter count", content);
            if (result == null) {
                freeChapterCount = totalChapterCount;
            } else {
                try {
                    freeChapterCount = Integer.parseInt(result);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Log.i(TAG, (new StringBuilder()).append("parseFreeChapterCount(): ").append(freeChapterCount).toString());
            }
        }
    }

    /**
     * Each array element must be an object holding a "Cmbook" object. Otherwise getJSONObject
     * throws and the method returns false, and books already added stay in the list. optString
     * yields "" for missing keys, so entries lacking name, bid or author are skipped. The list is
     * created on the first accepted book, so it stays null if none qualify, and later calls append
     * to it.
     */
    private boolean parseRelatedBooks(String jsonString) {
        try {
            JSONArray array = new JSONArray(jsonString);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = (JSONObject) array.get(i);
                JSONObject book = jsonObject.getJSONObject("Cmbook");
                String name = book.optString("name");
                String bid = book.optString("bid");
                String author = book.optString("author");
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(bid) && !TextUtils.isEmpty(author)) {
                    RelatedBook relatedBook = new RelatedBook();
                    relatedBook.name = name;
                    relatedBook.bid = bid;
                    relatedBook.author = author;
                    if (relatedBooks == null) {
                        relatedBooks = new ArrayList();
                    }
                    relatedBooks.add(relatedBook);
                }
            }

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    private void parseTotalChapterCount(String content) {
        HtmlParser htmlParser = ParserManager.instance(null).getParser("index_page");
        // A non-numeric result is caught and leaves totalChapterCount at its prior value, which is
        // 0 on a fresh object.
        String result = htmlParser.parse("total chapter count", content);
        if (result != null) {
            try {
                totalChapterCount = Integer.parseInt(result);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Log.i("Detail", (new StringBuilder()).append("parseTotalChapterCount(): ").append(totalChapterCount).toString());
        }
    }

    private void parseWap(String content, String url) {
        HtmlParser htmlParser = ParserManager.instance(null).getParser("index_page");
        name = htmlParser.parse("name for wml", content);
        Log.i(TAG, (new StringBuilder()).append("parse(): name: ").append(name).toString());
        classification = htmlParser.parse("class for wml", content);
        Log.i(TAG, (new StringBuilder()).append("parse(): cetegory: ").append(classification).toString());
        author = htmlParser.parse("author", content);
        Log.i(TAG, (new StringBuilder()).append("parse(): author: ").append(author).toString());
        // The first-chapter link is preferred and the generic next link is the fallback. firstCid
        // is read from the "cid" parameter of whichever was found, and it stays unchanged if
        // neither was.
        String nextUrl = htmlParser.parse("first chapter url", content);
        if (nextUrl == null) {
            nextUrl = htmlParser.parse("next url", content);
        }
        if (nextUrl != null) {
            firstCid = ByteUrl.parseValue(nextUrl, "cid");
        }
        Log.i(TAG, (new StringBuilder()).append("parse() first cid: ").append(firstCid).toString());
        String statusString = htmlParser.parse("status", content);
        if (statusString != null) {
            // 1 = still being serialized, 2 = otherwise
            boolean serials = statusString.replaceAll("<br>", "").replaceAll("<br/>", "").replaceAll("\r\n", "").replaceAll("\n", "").replaceAll("\t", "").trim().equals("\u8FDE\u8F7D");
            status = serials ? 1 : 2;
        } else {
            status = 2;
        }
        Log.i(TAG, (new StringBuilder()).append("parse(): status: ").append(status).toString());
        click = htmlParser.parse("click for wml", content);
        Log.i(TAG, (new StringBuilder()).append("parse(): click: ").append(click).toString());
        word = htmlParser.parse("word for wml", content);
        Log.i(TAG, (new StringBuilder()).append("parse(): wordSize").append(word).toString());
        introduction = htmlParser.parse("introduction for wml", content);
        if (introduction != null) {
            // Only the "&quot;" entity is decoded; other entities remain as they appear in the
            // page.
            introduction = introduction.replaceAll("&quot;", "\"");
        }
        Log.i(TAG, (new StringBuilder()).append("parse(): introduction: ").append(introduction).toString());
        parseCoverUrlForWml(content, url);
        if (coverUrl != null) {
            // The large cover URL is the small one with the first "75100" replaced by "180240". If
            // that text is absent, both URLs are equal.
            bigCoverUrl = coverUrl.replaceFirst("75100", "180240");
        }
        // Total count is parsed before free count. See parseFreeChapterCount for how this order
        // affects its fallback.
        parseTotalChapterCount(content);
        parseFreeChapterCount(content);
        commentUrl = htmlParser.parse("comment url for wml", content);
        if (commentUrl != null) {
            // The entity is decoded before the host is prepended, so the result is an absolute URL
            // with plain "&" separators.
            commentUrl = commentUrl.replaceAll("&amp;", "&");
            commentUrl = "http://wap.cmread.com" + commentUrl;
        }
        Log.i(TAG, (new StringBuilder()).append("parse(): commentUrl: ").append(commentUrl).toString());
    }

    /**
     * Only bid, name and firstCid decide success; every other field may still be null.
     */
    private boolean valid() {
        return bid != null && name != null && firstCid != null;
    }

    public String getAuthor() {
        return author;
    }

    public String getBid() {
        return bid;
    }

    public String getBigCoverUrl() {
        return bigCoverUrl;
    }

    /**
     * Same field as getIntroduction; setBref and setIntroduction both write it.
     */
    public String getBref() {
        return introduction;
    }

    public String getClassification() {
        return classification;
    }

    public String getClick() {
        return click;
    }

    public String getCommentUrl() {
        return commentUrl;
    }

    /**
     * Null until loadCoverFromServer or setCover supplies a bitmap.
     */
    public Bitmap getCover() {
        return cover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getFirstCid() {
        return firstCid;
    }

    public int getFreeChapterCount() {
        return freeChapterCount;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getName() {
        return name;
    }

    public List getRelatedBooks() {
        return relatedBooks;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalChapterCount() {
        return totalChapterCount;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getWord() {
        return word;
    }

    /**
     * Same field as getWord; setWord and setWordSize both write it.
     */
    public String getWordSize() {
        return word;
    }

    /**
     * Returns true whenever coverUrl is non-empty, which means a download was attempted, not that
     * cover ended up non-null. The image is cached as "cover.iqi" in a folder named after bid
     * under the configured root. If that folder cannot be created, the image is fetched without
     * being saved.
     */
    public boolean loadCoverFromServer() {
        boolean result = false;
        if (TextUtils.isEmpty(coverUrl)) {
            result = false;
        } else {
            String storeDir = (new StringBuilder(String.valueOf(Configure.getRootdir()))).append(File.separator).append(bid).toString();
            File dir = new File(storeDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir.exists()) {
                String storePath = (new StringBuilder(String.valueOf(storeDir))).append(File.separator).append("cover.iqi").toString();
                cover = Http.downloadImage(coverUrl, storePath);
            } else {
                cover = Http.httpRequestImage(coverUrl);
            }
            result = true;
        }
        return result;
    }

    /**
     * Builds the JSON request from bid and the configured channel. An exception from the request
     * is caught and leaves jsonString empty, and the result is whatever parseData returns.
     */
    public boolean loadFromServerViaData() {
        boolean result = false;
        if (TextUtils.isEmpty(bid)) {
            result = false;
        } else {
            String url = (new StringBuilder()).append("http://wap.cmread.com/r/p/viewdata.jsp?bid=").append(bid).append("&vt=9&cm=").append(Configure.getChannel()).toString();
            String jsonString = "";
            try {
                jsonString = Http.httpRequest(url);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            result = parseData(jsonString);
        }
        return result;
    }

    /**
     * The raw response is logged in full before parsing. Success needs a non-empty response and
     * valid().
     */
    public boolean loadFromServerViaWap() {
        boolean result = false;
        String url = (new StringBuilder()).append("http://wap.cmread.com/iread/wml/l/viewbook.jsp?bid=").append(bid).append("&vt=1&nid=380372063&cm=").append(Configure.getChannel()).toString();
        String wml = Http.httpRequest(url);
        Log.i(TAG, (new StringBuilder()).append("loadFromServerViaWap(): ").append(wml).toString());
        if (!TextUtils.isEmpty(wml)) {
            parseWap(wml, url);
            if (valid()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * The URL embeds bid and classification, so a load method should have run first to set
     * classification. The returned list is the same field that parseRelatedBooks fills, so it may
     * be null. An empty response leaves it as it was.
     */
    public List loadRelatedBooks() {
        String url = (new StringBuilder("http://wap.vendor.example/cmbooks/twenty_book/")).append(bid).append("/").append(classification).toString();
        String jsonString = Http.httpRequest(url);

        if (!TextUtils.isEmpty(jsonString)) {
            parseRelatedBooks(jsonString);
        }

        return relatedBooks;
    }

    /**
     * org.json's optString returns "" and optInt returns 0 for missing keys, so absent values
     * become empty strings or 0 rather than null. Malformed JSON throws in the JSONObject
     * constructor, is caught, and returns false before any field changes. freeChapterCount and
     * commentUrl are not touched here, and the logo paths are prefixed with the site host.
     */
    public boolean parseData(String jsonString) {

        boolean result = false;

        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject object = new JSONObject(jsonString);
                name = object.optString("showName");
                classification = object.optString("category");
                author = object.optString("author");
                firstCid = object.optString("firstChpaterCid");
                status = object.optInt("status");
                updateDate = object.optString("lastChapterUpdateTime", "");
                click = object.optString("clickValue");
                word = object.optString("wordSize");
                totalChapterCount = object.optInt("chapterSize");
                desc = object.optString("desc");
                introduction = object.optString("brief");
                String url = object.optString("bigCoverLogo");
                if ( null != url ) {
                    bigCoverUrl = "http://wap.cmread.com" + url;
                }
                coverUrl = object.optString("smallCoverLogo");
                if ( null != coverUrl ) {
                    coverUrl = "http://wap.cmread.com" + coverUrl;
                } 
                word = object.optString("wordSize");
            }
            result = true;
        } catch (Exception e) {
        }

        return result;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setBigCoverUrl(String bigCoverUrl) {
        this.bigCoverUrl = bigCoverUrl;
    }

    public void setBref(String bref) {
        introduction = bref;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public void setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
    }

    public void setCover(Bitmap cover) {
        this.cover = cover;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFirstCid(String firstCid) {
        this.firstCid = firstCid;
    }

    public void setFreeChapterCount(int freeChapterCount) {
        this.freeChapterCount = freeChapterCount;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalChapterCount(int totalChapterCount) {
        this.totalChapterCount = totalChapterCount;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordSize(String word) {
        this.word = word;
    }

    @Override
    public String toString() {
        // Multi-line text with CRLF separators for logging; commentUrl, updateDate, cover and
        // relatedBooks are not included.
        return (new StringBuilder()).append("bid: ").append(bid).append("\r\n").append("name: ").append(name).append("\r\n").append("firstCid: ").append(firstCid).append("\r\n").append("classification: ").append(classification).append("\r\n").append("author: ").append(author).append("\r\n").append("status: ").append(status).append("\r\n").append("click: ").append(click).append("\r\n").append("word: ").append(word).append("\r\n").append("introduction: ").append(introduction).append("\r\n").append("desc: ").append(desc).append("\r\n").append("coverUrl: ").append(coverUrl).append("\r\n").append("bigCoverUrl: ").append(bigCoverUrl).append("\r\n").append("freeChapterCount: ").append(freeChapterCount).append("\r\n").append("totalChapterCount").append(totalChapterCount).toString();
    }

    /**
     * Filled only by parseRelatedBooks, which sets all three fields to non-empty values.
     */
    public class RelatedBook {

        public String author;
        public String bid;
        public String name;
    }

}
