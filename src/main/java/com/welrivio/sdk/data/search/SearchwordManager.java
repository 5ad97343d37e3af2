/*
 * Keeps one process-wide set of three SearchWords lists (book name, author, keyword), filled from
 * a JSON document with a "time" string and a "search" array of word classes. loadFromServer
 * fetches that document, parses it and, only after a successful parse, caches the raw text in
 * keywords.json under the Configure root directory. loadFromLocal re-parses the cached file. The
 * "time" from the last parse is appended to the next server URL. The getters return the live
 * lists, which every later parse clears and refills.
 */
package com.welrivio.sdk.data.search;

import android.text.TextUtils;

import com.welrivio.sdk.util.Configure;
import com.welrivio.sdk.util.Http;
import com.welrivio.sdk.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchwordManager {

    private static final String TAG = "SearchwordManager";

    /**
     * Set by each parse from the "time" field, and empty rather than null when that field is
     * absent, so loadFromServer then requests the bare URL.
     */
    private String time = null;

    private List listBookname = new ArrayList<SearchWords>();

    private List listAuthor = new ArrayList<SearchWords>();

    private List listKeyword = new ArrayList<SearchWords>();

    private static SearchwordManager _instance;

    private SearchwordManager() {

    }

    /**
     * The next instance() call after this builds a fresh manager with empty lists and no time.
     */
    public static void destroy() {
        if (_instance != null) {
            _instance = null;
        }
    }

    public static SearchwordManager instance() {
        if (_instance == null) {
            _instance = new SearchwordManager();
        }
        return _instance;
    }

    /**
     * Empty input returns false and leaves the lists untouched. Otherwise all three lists are
     * cleared first, so an exception partway leaves them partly filled. It returns true whenever
     * the input is non-empty and no exception is thrown.
     */
    private boolean parse(String str) throws JSONException {
        boolean ret = false;
        if (TextUtils.isEmpty(str)) {
            return ret;
        }
        listBookname.clear();
        listAuthor.clear();
        listKeyword.clear();
        ret = true;
        JSONObject json = new JSONObject(str);
        time = json.optString("time");
        JSONArray searchJA = json.getJSONArray("search");
        for (int i = 0; i < searchJA.length(); i++) {
            JSONObject wordClassJO = searchJA.getJSONObject(i);
            parseClass(wordClassJO);
        }
        return ret;
    }

    /**
     * The class name is matched by substring against three markers, tried in order, to pick the
     * target list. A class matching none of them, or one without "childs", fails with an exception
     * that the load methods catch. A child rejected by SearchWords.parse is added as a null
     * element.
     */
    private boolean parseClass(JSONObject json) throws JSONException {
        String name = json.optString("name", "");
        List<SearchWords> list = null;
        if (name.contains("书名")) {
            list = listBookname;
        } else if (name.contains("作者")) {
            list = listAuthor;
        } else if (name.contains("关键")) {
            list = listKeyword;
        }
        JSONArray childArray = json.optJSONArray("childs");
        for (int j = 0; j < childArray.length(); j++) {
            list.add(SearchWords.parse(childArray.getJSONObject(j)));
        }
        return true;
    }

    /**
     * 将搜索词信息写入本地
     */
    private void write2Local(String text) {
        String rootdir = Configure.getRootdir();
        try {
            OutputStream outputStream = new FileOutputStream(rootdir + File.separator + "keywords.json");
            OutputStreamWriter outWriter = new OutputStreamWriter(outputStream);
            outWriter.write(text);
            outWriter.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List getAuthorList() {
        return this.listAuthor;
    }

    public List getBooknameList() {
        return this.listBookname;
    }

    public List getKeywordList() {
        return this.listKeyword;
    }

    /**
     * Any read error, such as a missing file, returns false before parsing. Each line is
     * re-terminated with a newline. A parse exception is printed and gives false, possibly after
     * the lists were cleared.
     */
    public boolean loadFromLocal() {
        boolean ret = false;
        String filePath = Configure.getRootdir() + File.separator + "keywords.json";
        String json = "";
        try {
            BufferedReader bufreader = new BufferedReader(new FileReader(filePath));
            String line = null;
            while ((line = bufreader.readLine()) != null) {
                json += line + "\n";
            }
            bufreader.close();
        } catch (Exception e) {
            return ret;
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                ret = parse(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * An empty response returns false without touching the lists or the cache file. The file is
     * written only after parse succeeds, so it always holds a response that parsed.
     */
    public boolean loadFromServer() {
        boolean ret = false;
        String url = "http://wap.bookstore.example/book_searches/book_search/";
        if (!TextUtils.isEmpty(time)) {
            url = "http://wap.bookstore.example/book_searches/book_search/" + time;
        }
        String json = Http.httpRequest(url);
        Log.i(TAG, "loadFromServer(): " + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                ret = parse(json);
                if (ret == false)
                    return ret;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            write2Local(json);
        }
        return ret;
    }

}
