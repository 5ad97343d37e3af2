/*
 * Holds one search-word entry parsed from JSON: a name, its child keyword strings, and parallel
 * lists of keyword strings and their RectF bounds, plus rects for the name, the name line and the
 * whole entry. parse builds the entry with one empty RectF per keyword so that the indices of the
 * two lists line up. Layout code then fills the rects through the getters and setters.
 * clickKeyword hit-tests a touch point against those rects to find the keyword under it.
 */
package com.welrivio.sdk.data.search;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchWords {

    private String name;

    private List keyword;

    private RectF nameRect;

    private RectF totalRect;

    private List keywordRect;

    private RectF nameLineRect;

    /**
     * Reads "name" and the "childs" array, where each child adds its "name" and a zero-size RectF
     * at the same index. A missing "childs" gives an entry with two empty lists. A child that
     * cannot be read as an object makes the whole call return null instead of a partial entry.
     */
    public static SearchWords parse(JSONObject json) {
        SearchWords words = new SearchWords();
        words.name = json.optString("name");
        JSONArray keywordArray = json.optJSONArray("childs");
        if (words.keyword == null) {
            words.keyword = new ArrayList<String>();
        }
        if (words.keywordRect == null) {
            words.keywordRect = new ArrayList<RectF>();
        }
        if (keywordArray != null) {
            for (int i = 0; i < keywordArray.length(); i++) {
                try {
                    JSONObject keywordObj = keywordArray.getJSONObject(i);
                    words.keyword.add(keywordObj.optString("name"));
                    words.keywordRect.add(new RectF());
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return words;
        }
        return words;
    }

    // if a keyword is clicked, return that keyword, otherwise return null.
    public String clickKeyword(float x, float y) {
        if (keywordRect == null)
            return null;
        // A null totalRect skips the outer bounds check; otherwise a point outside it is rejected
        // before any keyword is scanned.
        if (totalRect != null && !totalRect.contains(x, y)) {
            return null;
        }
        // 校验关键字列表
        for (int i = 0; i < keywordRect.size(); i++) {
            if (((RectF) keywordRect.get(i)).contains(x, y)) {
                return (String) keyword.get(i);
            }
        }
        return null;
    }

    public List getKeyword() {
        return this.keyword;
    }

    public List getKeywordRect() {
        return this.keywordRect;
    }

    public String getName() {
        return this.name;
    }

    public RectF getNameLineRect() {
        return this.nameLineRect;
    }

    public RectF getNameRect() {
        return this.nameRect;
    }

    public RectF getTotalRect() {
        return this.totalRect;
    }

    /**
     * The keyword and keywordRect setters replace whole lists, so callers must keep the two lists
     * the same length and order.
     */
    public void setKeyword(List keyword) {
        this.keyword = keyword;
    }

    public void setKeywordRect(List keywordRect) {
        this.keywordRect = keywordRect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameLineRect(RectF nameLineRect) {
        this.nameLineRect = nameLineRect;
    }

    public void setNameRect(RectF nameRect) {
        this.nameRect = nameRect;
    }

    public void setTotalRect(RectF totalRect) {
        this.totalRect = totalRect;
    }

}
