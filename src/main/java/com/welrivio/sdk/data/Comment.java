/*
 * Fetches one WML comment page, splits it into comment entries and the link to the next page, and
 * exposes the entries by position. A caller constructs it with a page URL and calls
 * loadFromServerViaWap. That stores the raw page in content, and parse then reads that field to
 * fill the comments list and nextUrl. All extraction goes through the parser named "comment_page",
 * keyed by rule names such as "comments for wml". Loading reports success only when the comment
 * list is non-empty afterwards.
 */
package com.welrivio.sdk.data;

import android.text.TextUtils;

import com.welrivio.sdk.util.DateFormatUtil;
import com.welrivio.sdk.util.HtmlParser;
import com.welrivio.sdk.util.Http;
import com.welrivio.sdk.util.ParserManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Comment {

    /**
     * Static, so each constructor call reassigns the single parser that every instance shares.
     */
    private static HtmlParser htmlParser;
    private List<CommentItem> comments;
    private String content;
    private String nextUrl;
    private final String url;

    public Comment(String url) {
        this.url = url;
        comments = new ArrayList();
        htmlParser = ParserManager.instance(null).getParser("comment_page");
    }

    private void parse() {
        parseCommentsForWml();
        parseNextUrlForWml();
    }

    /**
     * Returns null unless all five parsed parts are present. Author, date and author URL come from
     * the header segment, and content and its URL come from the content segment. Both URLs get
     * "&amp;" turned into "&" and the site host prepended.
     */
    private CommentItem parseComment(String contentString, String headerString) {
        CommentItem item = null;
        String author = htmlParser.parse("author for wml", headerString);

        String content = htmlParser.parse("content for wml", contentString);

        String date = htmlParser.parse("date for wml", headerString);
        String authorUrl = htmlParser.parse("author url for wml", headerString);
        String contentUrl = htmlParser.parse("content url for wml", contentString);

        if (author != null && authorUrl != null && date != null && content != null && contentUrl != null) {
            Date d = DateFormatUtil.parse("yyyy-MM-dd kk:mm", date);

            item = new CommentItem(author, authorUrl != null ? "http://wap.cmread.com" + authorUrl.replaceAll("&amp;", "&") : authorUrl, content, contentUrl != null ? "http://wap.cmread.com" + contentUrl.replaceAll("&amp;", "&") : contentUrl, d);
        }

        return item;
    }

    private void parseCommentsForWml() {
        String result = htmlParser.parse("comments for wml", content);
        if (!TextUtils.isEmpty(result)) {
            // Entries come in pairs: content segment followed by header segment
            String commentArray[] = result.split("<br/>");

            // The extra i++ in the body makes the index move two per pass, so segments
            // ["c1","h1","c2","h2"] yield the pairs (0,1) and (2,3). An odd trailing segment is
            // dropped, and an empty segment ends the loop early.
            for (int i = 0; i < commentArray.length; i++) {
                if (commentArray[i].length() == 0) {
                    break;
                }
                if (i + 1 >= commentArray.length) {
                    break;
                }
                CommentItem item = parseComment(commentArray[i], commentArray[i + 1]);
                if (item != null) {
                    comments.add(item);
                }
                i++;
            }
        }
    }

    private void parseNextUrlForWml() {
        nextUrl = htmlParser.parse("next url for wml", content);
    }

    /**
     * A negative position is not checked and makes ArrayList.get throw.
     */
    public CommentItem getComment(int position) {
        if (position >= comments.size()) {
            return null;
        } else {
            return comments.get(position);
        }
    }

    public int getCommentSize() {
        return comments == null ? 0 : comments.size();
    }

    public List getList() {
        return comments;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    /**
     * Items from every call go into the same list made in the constructor. With a null URL or an
     * empty response nothing is parsed and false is returned.
     */
    public boolean loadFromServerViaWap() {
        boolean result = false;
        if (url != null) {
            content = Http.httpRequest(url);
            if (!TextUtils.isEmpty(content)) {
                parse();
                result = validity();
            }
        }
        return result;
    }

    protected boolean validity() {
        if (comments != null && comments.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public class CommentItem {

        public String author;
        public String authorUrl;
        public String content;
        public String contentUrl;
        public String detailContent;
        public Date date;

        public CommentItem(String author, String authorUrl, String content, String contentUrl, Date date) {
            this.author = author;
            this.authorUrl = authorUrl;
            this.content = content;
            this.contentUrl = contentUrl;
            this.date = date;
        }
    }

}
