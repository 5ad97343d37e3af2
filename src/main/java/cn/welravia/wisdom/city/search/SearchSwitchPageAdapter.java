/*
 * Drives a two-page ViewPager for search: page 0 searches apps on the platform and shows either
 * shuffled rows of hot app words or a grid of results, and page 1 shows shuffled rows of hot words
 * that open a browser page, plus a search box handed to bo.searchBaidu. Both pages share lists of
 * edit boxes, loading bars and empty pictures indexed by page, plus the tipChange flag that
 * switches page 0 between hot-word mode and result mode. A search goes from a button or word chip
 * to bo.startSearchAppFromPlatom, whose GetHotAppSearchResult callback stores the items and calls
 * notifyDataSetChanged. Because getItemPosition always answers POSITION_NONE, that call makes the
 * pager rebuild every page through instantiateItem, which redraws the rows and the grid from the
 * current fields.
 */
package cn.welravia.wisdom.city.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.wisdom.city.entity.OldMenuItemEntity;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.city.BrowserActivity;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.FileUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;
import cn.welravia.wisdom.tools.TimeUitls;

import java.util.ArrayList;
import java.util.List;

public class SearchSwitchPageAdapter extends PagerAdapter {
    /**
     * Caps how many word chips are drawn in hot-word mode; each row builder also ends a row once
     * the running count reaches it.
     */
    public static final int MAX_SHOW_WORDS = 8;
    public static final int HANDLER_HIDE_PROGRESSBAR = 0x001;// 隐藏进度条

    /**
     * Current app word set; refreshSearchHotAppResult sets it to null in result mode, and the text
     * watcher restores it from originHotAppEntity.
     */
    public HotAppEntity mHotAppEntity;
    private List<BaiduHotWordEntity> mBaiduHotWords;
    /**
     * Page views in pager order; the same View objects are reused each time a page is instantiated
     * again.
     */
    public List<View> mListViews;
    private Context context;
    private Activity activity;
    private SearchBo bo;
    private String searchStr;         //输入的值
    /**
     * Index 0 belongs to the app page and index 1 to the hot word page; instantiateItem fills
     * these lists once per distinct view.
     */
    private List<EditText> searchWordEditList;
    private List<LinearLayout> progressBarList;
    private List<LinearLayout> noDataPics;
    private LinearLayout appParent;//热门app的父容器
    private LinearLayout baiduParent;//热词容器

    private List<AppHotWordEntity> mAppHotWords;
    /**
     * Permutation of indices into mAppHotWords; words are read through it so their order on screen
     * is shuffled.
     */
    public int[] appSequence;//随机序列
    public int[] preAppSequence;//上一次的随机序列
    /**
     * Row capacity for the row being built: judgeNum of the row's first word, lowered by
     * addAppTextView as later words are looked at.
     */
    public int hotAppShowWordNum;//一行展示词条个数
    /**
     * Running total of chips placed across all rows; the row loop in updateAppWords uses it as the
     * start index of the next row.
     */
    public int appCount;//已显示词个数
    public int[] preBaiduSequence;//上一次的随机序列
    public int[] baiduSequence;//随机序列
    public int baiduWordShowNum;//一行展示词条个数
    public int baiduCount;//已显示词个数
    /**
     * Kept apart from mHotAppEntity so that clearing the search box can bring back the first hot
     * list after results have replaced it.
     */
    public HotAppEntity originHotAppEntity;//首次获取到的热门应用列表

    /**
     * Reassigned on every instantiateItem call, so it holds the grid of the page instantiated most
     * recently.
     */
    private GridView appGrid;
    /**
     * False means hot-word mode (title plus up to MAX_SHOW_WORDS chips); true means result mode
     * (result tip plus grid or all words).
     */
    private boolean tipChange; //搜索tip文字显示
    /**
     * Result items from the last platform search, shown by handleAppSearch in the grid.
     */
    private List<MenuItem> contains;
    private boolean showProgerssflag;// 表示加载进度条标记，true加载进度条
    public boolean isShowProgerssflag() {
        return showProgerssflag;
    }

    public void setShowProgerssflag(boolean showProgerssflag) {
        this.showProgerssflag = showProgerssflag;
    }

    /**
     * 构造 Constructor of <code>SearchSwitchPageAdapter</code>
     *
     * @param views
     */
    public SearchSwitchPageAdapter(Activity activity, List<View> views) {
        this.activity = activity;
        this.mListViews = views;
        // The application context styles the created views and reads resources; the activity
        // itself is kept for starting activities, system services and toasts.
        this.context = activity.getApplicationContext();
        searchStr = "";
        tipChange = false;

        searchWordEditList = new ArrayList<>();
        progressBarList = new ArrayList<>();
        noDataPics = new ArrayList<>();
        mAppHotWords = new ArrayList<>();
        mBaiduHotWords = new ArrayList<BaiduHotWordEntity>();
        bo = new SearchBo(activity);
    }

    /**
     * 设置热词对象
     *
     * @param hotAppEntity
     */
    public void setHotAppEntity(HotAppEntity hotAppEntity) {
        // Both fields point to the same entity; only mHotAppEntity is later swapped for search
        // results.
        this.mHotAppEntity = hotAppEntity;
        this.originHotAppEntity = hotAppEntity;
    }

    /**
     * 设置热词对象
     */
    public void setBaiduHotWords(List<BaiduHotWordEntity> baiduhotwords) {
        // Only stored here; the rows change when updateBaiduWords runs, from instantiateItem or
        // refreshBaiduWords.
        this.mBaiduHotWords = baiduhotwords;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(mListViews.get(position));

    }

    @Override
    public void finishUpdate(View arg0) {

    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    /**
     * Answering POSITION_NONE for every page makes each notifyDataSetChanged destroy and
     * instantiate all pages again, and every refresh in this class relies on that to redraw.
     */
    @Override
    public int getItemPosition(Object object) {
        /**
         * POSITION_NONE表示这个条目的数据已经改变 POSITION_UNCHANGED表示这个条目的数据没有改变
         */
        return POSITION_NONE;
    }

    /**
     * The first call for each page appends its edit box, loading bar and empty picture to the shared lists.
     * The rest of the class reads index 0 as the app page and index 1 as the hot word page, so
     * page 0 must be instantiated before page 1.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        // The contains checks stop repeated instantiation from registering a view twice or adding
        // a second SearchTextWatcher to the same box.
        View v = mListViews.get(position);
        TextView hotSearchTitle = (TextView) v.findViewById(R.id.search_hot_word_tip);
        EditText searchWordEdit = (EditText) v .findViewById(R.id.app_search_edit);
        if (!searchWordEditList.contains(searchWordEdit)) {
            searchWordEditList.add(searchWordEdit);
            searchWordEdit.addTextChangedListener(new SearchTextWatcher());
        }
        LinearLayout progressBar = (LinearLayout) v.findViewById(R.id.loading_bar);
        if (!progressBarList.contains(progressBar))
            progressBarList.add(progressBar);
        LinearLayout noDataPic = (LinearLayout) v.findViewById(R.id.nodata_pic);
        if (!noDataPics.contains(noDataPic))
            noDataPics.add(noDataPic);
        Button searchBtn = (Button) v.findViewById(R.id.btn_search);
        appGrid = (GridView) v.findViewById(R.id.search_hot_gridview);
        try {
            // Words are built before the handlers, so handleAppSearch can remove the rows
            // updateAppWords just drew when results are shown.
            if (position == 0) {
                appParent = (LinearLayout) v.findViewById(R.id.search_hot_app);
                updateAppWords();

                handleAppSearch(v, hotSearchTitle, searchBtn);

            } else if (position == 1) {
                baiduParent = (LinearLayout) v.findViewById(R.id.search_hot_baidu);

                updateBaiduWords();

                handleBaiduSearch(v,hotSearchTitle,searchBtn);
            }
            ((ViewPager) container).addView(mListViews.get(position), 0);
        }catch (Exception e){
            Log.e(e.getMessage());
        }

        return mListViews.get(position);
    }

    /**
     * 是否有空格
     *
     * @param str
     */
    private boolean hasBlankSpace(String str) {
        // True only for a non-null string holding at least one space; null gives false.
        if (str != null && str.indexOf(" ") != -1) {
            return true;
        }
        return false;
    }

    /**
     * In hot-word mode it shows the hot title and hides the grid; in result mode it writes a count
     * tip, taken from mHotAppEntity when set and from contains otherwise, then shows the grid or
     * the empty picture.
     */
    private void handleAppSearch(View v,TextView hotSearchTitle, Button searchBtn) {
        if (!tipChange){
            hotSearchTitle.setText(context.getResources().getString(R.string.search_hot));
            appGrid.setVisibility(View.GONE);
        }else{
            hideKeybord();
            String format =  context.getResources().getString(R.string.search_result_without_num_tip);
            String noFormat = context.getResources().getString(R.string.search_result_no_find);


            // Example: after refreshSearchHotAppResult with three items, mHotAppEntity is null and
            // contains has size 3, so the tip is the format filled with searchStr and 3.
            String tip = "";
            if (mHotAppEntity != null){
                int ssize = mHotAppEntity.getItem_list().size();
                if (ssize > 0)
                    tip = String.format(format, searchStr, ssize);
                else
                    tip = String.format(noFormat, searchStr);
            }else if (contains != null){
                int ssize = contains.size();
                if (ssize > 0)
                    tip = String.format(format, searchStr, ssize);
                else
                    tip = String.format(noFormat, searchStr);
            }else
                tip = String.format(noFormat, searchStr);
            hotSearchTitle.setText(tip);



            //加载搜索结果
            if (contains != null && contains.size() > 0) {
                progressBarList.get(0).setVisibility(View.GONE);
                noDataPics.get(0).setVisibility(View.GONE);
                appGrid.setVisibility(View.VISIBLE);
                HotAppGridAdapter gridAdapter = new HotAppGridAdapter(activity, contains);

                appGrid.setAdapter(gridAdapter);
                gridAdapter.notifyDataSetChanged();

                //清空之前展示的结果
                if (appParent != null && appParent.getChildCount() > 0 ){
                    appParent.removeAllViews();

                }

            }else{
                noDataPics.get(0).setVisibility(View.VISIBLE);
                progressBarList.get(0).setVisibility(View.GONE);
                appGrid.setVisibility(View.GONE);
            }
        }
        // The button reads the page 0 box; empty text after trimming only shows a hint toast,
        // otherwise the loading bar appears and the platform search starts.
        searchBtn.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                        try {
                                            hideKeybord();
                                            // The trimmed text is kept in searchStr because the
                                            // result tip is formatted from it on the next redraw.
                                            searchStr = searchWordEditList.get(0).getText().toString().trim();
                                            if (StringUtil.isEmpty(searchStr)) {
                                                CommonUtils.showToast(activity, R.string.search_keyword_hint, Toast.LENGTH_SHORT);
                                            } else {
                                                progressBarList.get(0).setVisibility(View.VISIBLE);
                                                bo.startSearchAppFromPlatom(searchStr, new GetHotAppSearchResult());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }

        );
    }

    /**
     * Needs both pages registered, since index 1 is read; with only one edit box in the list,
     * get(1) throws IndexOutOfBoundsException.
     */
    private void hideKeybord() {
        EditText appEditText = searchWordEditList.get(0);
        EditText baiduEditText = searchWordEditList.get(1);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(appEditText.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(baiduEditText.getWindowToken(), 0);
    }

    /**
     * 热门应用
     */
    private void updateAppWords() throws Exception {
        // The loading bar is shown only once both pages' bars are registered.
        if (progressBarList != null && progressBarList.size() > 1)
            progressBarList.get(0).setVisibility(View.VISIBLE);
        if (mHotAppEntity != null) {
            // The word list is rebuilt from the entity each time, so a redraw never keeps words
            // from an earlier set.
            mAppHotWords.clear();
            List<AppHotWordEntity> list = mHotAppEntity.getItem_list();

            if (list != null && list.size() > 0) {
                for (AppHotWordEntity appHotWordEntity : list) {
                    mAppHotWords.add(appHotWordEntity);
                }

                // When isChangeWord returns true it has already made new sequences; when it
                // returns false one is made here, so appSequence always matches the current word
                // count.
                if (!isChangeWord()) {
                    appSequence = SearchBo.GetRandomSequence(mAppHotWords.size());
                }

                String word;
                int showWrods;
                if (appParent != null && mAppHotWords != null && mAppHotWords.size() > 0) {
                    if (appParent.getChildCount() > 0) {
                        appParent.removeAllViews();
                    }
                    // Reset so the row loop starts at the first shuffled word.
                    appCount = 0;
                    // With a single word, index 0 is the only valid entry of the sequence.
                    if (mAppHotWords.size() == 1)
                        appSequence[0] = 0;

                    // Result mode lists every word; hot-word mode lists at most MAX_SHOW_WORDS.
                    if (tipChange){
                        showWrods = mAppHotWords.size();
                    }else{
                        showWrods = MAX_SHOW_WORDS;
                    }

                    // 每次生成一行，下一行从已显示的词数处开始
                    for (int i = 0; i < showWrods; i = appCount) {
                        word = mAppHotWords.get(appSequence[i]).getKey_word();
                        hotAppShowWordNum = judgeNum(word);
                        LinearLayout newLayout = addAppTextView(i);
                        appParent.addView(newLayout);
                        // Stops once every word is placed; without it, a list shorter than
                        // showWrods would be read past its end.
                        if (appCount >= mAppHotWords.size()) {
                            break;
                        }
                    }

                    noDataPics.get(0).setVisibility(View.GONE);
                    progressBarList.get(0).setVisibility(View.GONE);
                }
            } else {

                progressBarList.get(0).setVisibility(View.GONE);
                noDataPics.get(0).setVisibility(View.VISIBLE);
            }
        } else {
            // A null entity (result mode or an emptied result) clears any rows still drawn.
            if (appParent != null && appParent.getChildCount() > 0) {
                appParent.removeAllViews();
            }
        }
    }

    /**
     * 生成一行热门应用词条，每行个数由词长决定
     */
    private LinearLayout addAppTextView(int start) throws Exception {
        // Builds one row starting at shuffled index start. Example with word lengths 2, 6, 3, 10,
        // 4: rows hold 2, 1, 1 and 1 chips, because each look-ahead lowers the capacity to the
        // next word's judgeNum.
        LinearLayout newLayout = new LinearLayout(context);
        newLayout.setOrientation(LinearLayout.HORIZONTAL);

        for (int j = 0; j < hotAppShowWordNum && (start + j) < mAppHotWords.size(); j++) {
            String word = mAppHotWords.get(appSequence[j + start]).getKey_word();
            LinearLayout.LayoutParams lp_new = initParams();
            // appCount is 7 before the eighth chip is counted; a short eighth word gets weight 0
            // so it wraps its text instead of stretching across the row.
            if (appCount == 7 && word.length() <= 3) {
                lp_new.weight = 0;

            } else if (mAppHotWords.size() < 3) {
                lp_new.weight = 0;

            }
            final TextView txt = initAppText(mAppHotWords.get(appSequence[j + start]));
            newLayout.addView(txt, lp_new);
            appCount++;
            // The row ends when the overall count hits MAX_SHOW_WORDS or the row is full at its
            // current capacity.
            if (appCount == MAX_SHOW_WORDS || j == hotAppShowWordNum - 1) {
                break;
            } else {

                // Looks ahead at the next word: a longer word has a smaller judgeNum and lowers
                // the capacity, so the row ends sooner.
                int index = j + start + 1;
                if (index < mAppHotWords.size()) {
                    String nextStr = mAppHotWords.get(appSequence[index]).getKey_word();
                    int numHotWord = judgeNum(nextStr);
                    if (numHotWord < hotAppShowWordNum) {
                        hotAppShowWordNum = numHotWord;
                    }
                }
            }

        }

        return newLayout;
    }

    /**
     * The hot word page button hands the trimmed page 1 text to bo.searchBaidu without an empty
     * check.
     */
    private void handleBaiduSearch(View v,TextView hotSearchTitle, Button searchBtn) {
        hotSearchTitle.setText(context.getResources().getString(R.string.search_hot_word));
        searchBtn.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             hideKeybord();
                                             searchStr = searchWordEditList.get(1).getText().toString().trim();
                                             bo.searchBaidu(searchStr);
                                         }
                                     }
        );
    }

    /**
     * 重新刷新热词
     *
     */
    protected void refreshBaiduWords() throws Exception {
        // Takes words from the BaiduHotWordMgr singleton and falls back to a new SearchBo when
        // that list is null or empty; with no words at all, nothing is redrawn and no toast
        // appears.
        mBaiduHotWords = BaiduHotWordMgr.getInstance().getBaiduHotWords();
        if (mBaiduHotWords == null || mBaiduHotWords.size() <= 0) {
            mBaiduHotWords = new SearchBo(activity).getBaiduHotWords();
        }
        if (mBaiduHotWords != null && mBaiduHotWords.size() > 0) {
            updateBaiduWords();
            SearchSwitchPageAdapter.this.notifyDataSetChanged();
            CommonUtils.showToast(activity, R.string.search_refresh_hint, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 计算显示的词条个数
     *
     * @param str
     */
    private int judgeNum(String str) {
        // Row capacity from word length: up to 4 characters gives 3 per row, 5 to 8 gives 2, 9 or
        // more gives 1; for example, a 6-character word gives 2. A null word throws.
        int num = 3;// 一行展示词条个数
        int length = str.length();

        if (length > 4) {
            if (5 <= length && length <= 8) {// 5-8显示两个
                num = 2;

            } else if (length >= 9) {// 大于等于9显示1个
                num = 1;
            }

        }
        return num;

    }

    /**
     * 刷新热词
     *
     * @throws Exception
     */
    private void updateBaiduWords() throws Exception {
        // Shows the hot word page loading bar and hides its empty picture while rows are rebuilt,
        // once both pages are registered.
        if (progressBarList != null && progressBarList.size() > 1)
            progressBarList.get(1).setVisibility(View.VISIBLE);
        if (noDataPics != null && noDataPics.size() > 1)
            noDataPics.get(1).setVisibility(View.GONE);

        String word = "";
        if (baiduParent != null && mBaiduHotWords != null && mBaiduHotWords.size() >= 0) {
            //提示为空
            if (mBaiduHotWords.size() == 0) {

                progressBarList.get(1).setVisibility(View.GONE);
                noDataPics.get(1).setVisibility(View.VISIBLE);
            } else {
                if (baiduParent.getChildCount() > 0) {
                    baiduParent.removeAllViews();
                }
                baiduCount = 0;

                // Same sequencing as updateAppWords: baiduSequence is made here when isChangeWord
                // did not make one.
                if (!isChangeWord()) {
                    baiduSequence = SearchBo.GetRandomSequence(mBaiduHotWords.size());
                }

                // 每次生成一行，下一行从已显示的词数处开始
                for (int i = 0; i < MAX_SHOW_WORDS && i < mBaiduHotWords.size(); i = baiduCount) {
                    word = mBaiduHotWords.get(baiduSequence[i]).getWord();
                    baiduWordShowNum = judgeNum(word);
                    LinearLayout newLayout = addBaiduTextView(i);
                    baiduParent.addView(newLayout);
                }
                noDataPics.get(1).setVisibility(View.GONE);
                progressBarList.get(1).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 生成一行热词，每行个数由词长决定
     */
    private LinearLayout addBaiduTextView(int start) throws Exception {
        // Same row building as addAppTextView, but without the rule that keeps chips narrow in
        // very short lists.
        LinearLayout newLayout = new LinearLayout(context);
        newLayout.setOrientation(LinearLayout.HORIZONTAL);

        for (int j = 0; j < baiduWordShowNum && (start + j) < mBaiduHotWords.size(); j++) {
            String word = mBaiduHotWords.get(baiduSequence[j + start]).getWord();
            LinearLayout.LayoutParams lp_new = initParams();
            if (baiduCount == 7 && word.length() <= 3) {
                lp_new.weight = 0;

            }
            final TextView txt = initBaiduText(mBaiduHotWords.get(baiduSequence[j + start]));
            newLayout.addView(txt, lp_new);

            baiduCount++;
            if (baiduCount == MAX_SHOW_WORDS || j == baiduWordShowNum - 1) {
                break;
            } else {

                int index = j + start + 1;
                if (index < mBaiduHotWords.size()) {
                    String nextStr = mBaiduHotWords.get(baiduSequence[index]).getWord();
                    int numHotWord = judgeNum(nextStr);
                    if (numHotWord < baiduWordShowNum) {
                        baiduWordShowNum = numHotWord;
                    }
                }
            }

        }

        return newLayout;
    }

    private LinearLayout.LayoutParams initParams() {
        LinearLayout.LayoutParams lp_new = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 makes chips share the row width evenly; margins are raw pixels.
        lp_new.weight = 1;
        lp_new.leftMargin = 10;
        lp_new.bottomMargin = 10;
        lp_new.gravity = Gravity.CENTER_VERTICAL;
        return lp_new;
    }

    /**
     * A click copies the word into the page 0 box with the cursor at the end and starts a platform
     * search for it; a null entity gives a blank chip with no click handler.
     */
    private TextView initAppText(AppHotWordEntity entity) {
        final TextView txt = initText();
        if (entity != null){
            final String title = entity.getKey_word();
            txt.setText(title);
            txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchStr = title;
                    searchWordEditList.get(0).setText(searchStr);
                    searchWordEditList.get(0).setSelection(searchStr.length());
                    bo.startSearchAppFromPlatom(title, new GetHotAppSearchResult());
                }
            });
        }

        return txt;
    }

    private TextView initText() {
        TextView txt = new TextView(context);
        txt.setTextColor(context.getResources().getColor(R.color.white));
        txt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_blue_selector));
        txt.setTextSize(16);
        // The fixed 40dp height is turned into pixels for this device.
        txt.setHeight(CommonUtils.convertDipToPx(context, 40));
        txt.setGravity(Gravity.CENTER);
        txt.setClickable(true);
        return txt;
    }

    /**
     * The entity must be non-null; a click opens BrowserActivity on the word's url only when that
     * url is non-empty.
     */
    private TextView initBaiduText(final BaiduHotWordEntity entity) {
        final TextView txt = initText();

        txt.setText(entity.getWord());
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = entity.getUrl();
                if (!StringUtil.isEmpty(url)) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("title", getString(R.string.search_baidu));
                    intent.putExtra("url", url);
                    intent.putExtra("k_return_title", getString(R.string.search));
                    intent.putExtra("isQuery", "1");
                    activity.startActivity(intent);
                }
            }
        });
        return txt;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the test.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, so pages are rebuilt from the fields after a restore.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {

    }

    /**
     * 判断距上次更新时间是否超过间隔，超过则重新生成随机序列
     */
    public boolean isChangeWord(){
        String preTime = SharedPreferencesUtil.getValue(context, "k_get_baidu_hotword_time");
        boolean flag = true;
        if(StringUtil.isEmpty(preTime)){
            appSequence = SearchBo.GetRandomSequence(mAppHotWords.size());
            baiduSequence = SearchBo.GetRandomSequence(mBaiduHotWords.size());
            SharedPreferencesUtil.setValue(context, "k_get_baidu_hotword_time", TimeUitls.getCurrentTime());
        }else{
            String curTime = TimeUitls.getCurrentTime();
            //当前时间比上次更新时间超过10
            long intervalTime = TimeUitls.compareTime(curTime, preTime);
            if(intervalTime > 10){
                appSequence = SearchBo.GetRandomSequence(mAppHotWords.size());
                baiduSequence = SearchBo.GetRandomSequence(mBaiduHotWords.size());
                SharedPreferencesUtil.setValue(context, "k_get_baidu_hotword_time", TimeUitls.getCurrentTime());
            }else{
                flag = false;
            }
        }
        return flag;
    }

    private String getString(int src){
        return activity.getResources().getString(src);
    }

    @Deprecated
    public void OldRefreshSearchHotAppResult(List<OldMenuItemEntity> item_list) {
        tipChange = true;
        HotAppEntity entity = new HotAppEntity();
        List<AppHotWordEntity> list = new ArrayList<>();
        if (item_list != null && item_list.size() > 0) {
            for (OldMenuItemEntity oldMenuItemEntity : item_list) {
                list.add(AppHotWordEntity.toWordEntity(oldMenuItemEntity));
            }
            entity.setItem_list(list);
            mHotAppEntity = entity;

            SearchSwitchPageAdapter.this.notifyDataSetChanged();

        } else {
            mHotAppEntity = null;

            mAppHotWords.clear();
            SearchSwitchPageAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Enters result mode and sets mHotAppEntity to null, so updateAppWords clears the rows; an
     * empty or null list leaves contains as a new empty list, which gives the no-find tip and the
     * empty picture.
     */
    public void refreshSearchHotAppResult(List<MenuItem> data){
        tipChange = true;
        contains = new ArrayList<>();
        mHotAppEntity = null;
        if (data != null && data.size() > 0){
            contains = data;
            
            SearchSwitchPageAdapter.this.notifyDataSetChanged();
            
        }else{
            
            mAppHotWords.clear();
            SearchSwitchPageAdapter.this.notifyDataSetChanged();
        }
    }

    class GetHotAppSearchResult implements HttpCallBack<BaseResp>{

        @Override
        public void progress(Object... arg0) {

        }

        @Override
        public void call(BaseResp baseResp) {
            // On success the result is written to the file k_get_hot_app before the page is
            // switched to result mode.
            if (baseResp.isSuccess()){
                SearchListEntity entity = (SearchListEntity)baseResp.getObj();
                FileUtils.write(activity, "k_get_hot_app", entity);

                refreshSearchHotAppResult(entity.data);
            }
            // The loading bar is hidden whether or not the search succeeded.
            progressBarList.get(0).setVisibility(View.GONE);
            SearchSwitchPageAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onNetWorkError() {

        }

    }

    class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both boxes share this watcher, so typing in either one updates searchStr.
            searchStr = s.toString();
            // Only an emptied box does anything: it restores originHotAppEntity, returns to
            // hot-word mode, hides the grid and rebuilds both pages.
            if (searchStr.length() <= 0) {
                if (hasBlankSpace(s.toString())){
                    preAppSequence = appSequence;
                }else if (StringUtil.isEmpty(searchStr.trim())){

                    mHotAppEntity = originHotAppEntity;

                    tipChange = false;
                    appGrid.setVisibility(View.GONE);
                    SearchSwitchPageAdapter.this.notifyDataSetChanged();
                }
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
