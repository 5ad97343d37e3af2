/*
 * Runs a service search screen: a text field and search button send a keyword request, results
 * fill a grid, and an EmptyView reports loading, empty and error states. When the screen opens it
 * fetches hot keywords and shows up to ten, picked at random, as tappable chips; tapping one fills
 * the field and searches at once. The isSearching flag, set by sendRequest and cleared when a
 * request finishes or fails at the network level, stops the text watcher from wiping results while
 * a request is still pending. Tapping a result hands the menu item to ServiceHelper to open.
 */
package cn.welravia.wisdom.city.simico.activity.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.simico.activity.search.adapter.SearchAdapter;
import cn.welravia.wisdom.city.simico.activity.search.view.FlowLayout;
import cn.welravia.wisdom.city.simico.activity.service.ServiceHelper;
import cn.welravia.wisdom.city.simico.api.model.ApiResponse;
import cn.welravia.wisdom.city.simico.api.model.MenuHelper;
import cn.welravia.wisdom.city.simico.api.request.BaseRequestListener;
import cn.welravia.wisdom.city.simico.api.request.GetHotKeywordRequest;
import cn.welravia.wisdom.city.simico.api.request.SearchServiceRequest;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.kit.activity.PSActivity;
import cn.welravia.wisdom.city.simico.kit.log.TLog;
import cn.welravia.wisdom.city.simico.kit.util.TDevice;
import cn.welravia.wisdom.city.simico.ui.grid.EmptyView;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends PSActivity implements AdapterView.OnItemClickListener {
    protected static final String TAG = SearchActivity.class.getSimpleName();

    /**
     * Tag for search requests in the application request queue; the hot-keyword request is queued
     * without a tag.
     */
    protected static final String SERVICE_TAG = "SERVICE_TAG";

    private EditText mEtSearch;

    private GridView mListView;

    private SearchAdapter mAdatper;

    private EmptyView mEmptyView;

    /**
     * Outer panel holding the keyword chips; it is hidden on a chip tap and shown again when the
     * field is emptied.
     */
    private View mKeywords;

    private FlowLayout mKeywordsContainer;

    @Override
    public int getLayoutId() {
        return R.layout.simico_activity_search_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initActionBar();
        mKeywords = findViewById(R.id.ly_keywords);
        mKeywordsContainer = (FlowLayout) findViewById(R.id.keywords);
        mEmptyView = (EmptyView) findViewById(R.id.empty_view);
        mAdatper = new SearchAdapter();
        mListView = (GridView) findViewById(R.id.lv_service);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdatper);
        // The activity is the search button's listener, so taps go to onClick below.
        findViewById(R.id.btn_search).setOnClickListener(this);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action triggers a search; any other editor action
                // returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    handleSearch();
                    handled = true;
                }
                return handled;
            }
        });

        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    TDevice.showSoftKeyboard(mEtSearch);
                }
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field empties the results, hides the empty view and brings back the
                // keyword panel, but not while a search is running, so setText from a chip tap
                // cannot wipe a pending search.
                if (s == null || ((s.length() == 0) && !isSearching)) {
                    mAdatper.clear();
                    mEmptyView.setState(EmptyView.STATE_HIDE);
                    mKeywords.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Hot keywords are requested once per init; the chips stay until the next response
        // replaces them.
        sendRequestForKeywords();
    }

    private void initActionBar() {
        View titleBar = findViewById(R.id.titlebar_search);
        titleBar.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) titleBar.findViewById(R.id.tv_title)).setText("搜索");
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base activity's own click handling still happens.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_search:
                handleSearch();
                break;
        }
    }

    private void handleSearch() {
        String et = mEtSearch.getText().toString();

        // Empty input sends no request; it shows a toast and keeps the keyboard open for typing.
        if (TextUtils.isEmpty(et)) {
            Application.showToastShort("请输入搜索内容");
            TDevice.showSoftKeyboard(mEtSearch);
        } else {
            TDevice.hideSoftKeyboard(mEtSearch);
            mEmptyView.setState(EmptyView.STATE_LOADING);
            sendRequest(et);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position maps straight onto the adapter's item list.
        ServiceHelper.openService(this, mAdatper.getItem(position));
    }

    /**
     * Set when a search request is created and read by the text watcher.
     */
    private boolean isSearching;

    private void sendRequest(String keyword) {
        isSearching = true;
        SearchServiceRequest req = new SearchServiceRequest(keyword,
                new BaseRequestListener() {
                    @Override
                    public void onRequestSuccess(ApiResponse json) throws Exception {
                        TLog.log(TAG, "搜索结果:" + json);
                        ArrayList<MenuItem> list = null;
                        // The response data has to be a JSONArray; when it is null, list stays
                        // null and the no-data branch runs.
                        JSONArray res = (JSONArray) json.getData();
                        if (res != null) {
                            list = MenuHelper.makeAll(res);
                            mAdatper.setData(list);
                        }

                        // Adapter state 3 goes with empty and error results and state 4 with a
                        // filled list, in step with the EmptyView state.
                        if (list == null || list.size() == 0) {
                            mEmptyView.setState(EmptyView.STATE_NO_DATA);
                            mAdatper.setState(3);
                        } else {
                            mEmptyView.setState(EmptyView.STATE_HIDE);
                            mAdatper.setState(4);
                        }
                    }

                    @Override
                    public void onRequestFinish() {
                        mAdatper.notifyDataSetChanged();
                        isSearching = false;
                    }

                    @Override
                    public void onRequestFaile(ApiResponse json, Exception e) {
                        // API-level failure shows the error state with a message taken from the
                        // response.
                        mEmptyView.setState(EmptyView.STATE_ERROR);
                        mAdatper.setState(3);
                        mEmptyView.setMessage(getErrorMessage(json));
                        mAdatper.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors from Volley show the error state without a message and
                        // reset isSearching here.
                        mEmptyView.setState(EmptyView.STATE_ERROR);
                        mAdatper.setState(3);
                        mAdatper.notifyDataSetChanged();
                        isSearching = false;
                    }
                });
        Application.instance().addToRequestQueue(req, SERVICE_TAG);
    }

    /**
     * Chips store their keyword as the view tag; the caret is moved to the end of the new text and
     * the panel hidden before the search starts.
     */
    private View.OnClickListener keyworkClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String keyword = (String) v.getTag();
            mEtSearch.setText(keyword);
            mEtSearch.setSelection(keyword.length());
            mKeywords.setVisibility(View.GONE);
            mEmptyView.setState(EmptyView.STATE_LOADING);
            sendRequest(keyword);
        }
    };

    private void sendRequestForKeywords() {
        GetHotKeywordRequest req = new GetHotKeywordRequest(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                try {
                    JSONArray res = json.getJSONArray("item_list");
                    // The response must hold an item_list array of objects, each with a key_word
                    // string.
                    int length = res.length();

                    // 热词超过10个时随机选取10个不重复的
                    if (res.length() > 10) {
                        // Draws random indices until ten distinct ones are found, redrawing any
                        // already taken. Example: 12 keywords yield 10 of them in random order;
                        // with 10 or fewer the list is kept unchanged.
                        JSONArray rs = new JSONArray();

                        Set<Integer> history = new HashSet<Integer>();

                        for (int i = 0; i < 10; i++) {
                            int x = new Random().nextInt(length);
                            while (history.contains(x)) {
                                x = new Random().nextInt(length);
                            }
                            JSONObject j = res.getJSONObject(x);
                            rs.put(j);
                            history.add(x);
                        }

                        res = rs;
                    }

                    if (res != null) {
                        // Old chips are removed first so a second response cannot duplicate them.
                        mKeywordsContainer.removeAllViews();
                        int size = res.length();
                        for (int i = 0; i < size; i++) {
                            // Each chip is inflated unattached and then added to the FlowLayout,
                            // which places it.
                            View view = getLayoutInflater().inflate(R.layout.subcribe_category_item, null, false);
                            view.setDrawingCacheEnabled(true);
                            String name = res.getJSONObject(i).getString("key_word");
                            TLog.log(TAG, "热词:" + name);
                            ((TextView)view.findViewById(R.id.text_item)).setText(name, TextView.BufferType.SPANNABLE);
                            view.setTag(name);
                            view.setOnClickListener(keyworkClickListener);
                            mKeywordsContainer.addView(view);
                        }
                        // An empty list hides the container so no blank space is left.
                        mKeywordsContainer.setVisibility(size>0?View.VISIBLE:View.GONE);
                        mKeywordsContainer.requestLayout();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // On a network error the keyword area is left as it was.
            @Override
            public void onErrorResponse(VolleyError error) {
                
            }
        });
        Application.instance().addToRequestQueue(req);
    }
}
