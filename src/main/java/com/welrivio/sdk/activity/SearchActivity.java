/*
 * Runs a book search screen. The user types a word or taps a suggested keyword, and radio buttons
 * choose the search mode. Results arrive one page at a time through SearchTask and are added to a
 * list. search(word) sets the query, resets paging to page 1, shows a progress dialog and starts
 * the task. showResult() reads the current page from the shared Search object, adds it to
 * allSearchList and moves currentPage on. A list footer means more pages exist, and scrolling onto
 * it starts the next page's task.
 */
package com.welrivio.sdk.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivio.sdk.data.Search;
import com.welrivio.sdk.data.search.SearchwordManager;
import com.welrivio.sdk.util.Log;
import com.welrivio.sdk.view.CustomProgressDialog;
import com.welrivio.sdk.view.SearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class SearchActivity extends IqiyooActivity implements OnClickListener, OnScrollListener,OnItemClickListener, OnCheckedChangeListener{
	
	private static final String TAG = "SearchActivity";
	
	RadioGroup radioGroup;
	private ListView listview;
	private View footerView;
	/**
	 * Holds the latest page fetched; showResult reads its item list, last-page flag and total
	 * count from here.
	 */
	Search search;
	private SearchAdapter adapter;
	SearchwordManager manager;
	/**
	 * Page number passed to SearchTask. search(word) resets it to 1, and showResult adds one after
	 * each non-empty page, so once page 1 is shown it holds 2, the next page to ask for.
	 */
	private int currentPage;
	String word;
	/**
	 * Results from all pages so far. It stays null until the first non-empty page arrives, and
	 * onItemClick indexes it by list position.
	 */
	List allSearchList;
	SearchTask searchTask;
	/**
	 * Set when Back is pressed on the progress dialog so that showResult drops the late page. Each
	 * new search(word) clears it.
	 */
	boolean isCancel = false;
	CustomProgressDialog progressDialog;
	ScrollView scrollView;
	SearchView searchView;
	
    Map imageViews = Collections.synchronizedMap(new WeakHashMap());
    
    List coverLoaderList;
    /**
     * Set by search(word) from the checked radio button before each SearchTask starts.
     */
    int type;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Changing the mode shows the suggestion panel again and loads that mode's keyword list.
		// It then reapplies full-width, content-height layout params and invalidates the view so
		// it redraws.
		scrollView.setVisibility(View.VISIBLE);
		searchView.setKeywords(getSearchWordList());
		searchView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		searchView.invalidate();				
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// btn_bookcity has a listener only in author mode. finish() closes this screen after the
		// book city screen starts, so Back from there does not return here.
		if(id == res.getid("btn_bookcity")){
			Intent intent = new Intent(this, BookcityActivity.class);
			startActivity(intent);	
			finish();				
		}else if(id == res.getid("btn_search")){
			search();	
		}else if(id == res.getid("search_words")){
			// The clicked keyword is carried as the view's tag. It is copied into the edit box
			// with the cursor at the end and searched directly, skipping the empty check and
			// keyboard hiding done by search().
			String word = (String) v.getTag();
			Log.i(TAG, "click: " + word);
			EditText editText = (EditText) findViewById(res.getid("word"));
			editText.setText(word);
			editText.setSelection(word.length());
			search(word);
		}//end of if else statement
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		coverLoaderList = new LinkedList();
		disableNightMode = true;
		manager = SearchwordManager.instance();
		search = new Search();
		Intent intent = getIntent();
		String authorsearch = intent.getStringExtra("author");
		// The custom title feature must be requested before setContentView. The author mode is set
		// only for a non-empty "author" extra, and the title bar is installed under the same check.
		if(!TextUtils.isEmpty(authorsearch))
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(res.getlayout("iqiyoo_activity_search"));
		if(!TextUtils.isEmpty(authorsearch)){
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, res.getlayout("iqiyoo_titlebar"));
			findViewById(res.getid("btn_bookcity")).setOnClickListener(this);
		}
		progressDialog = CustomProgressDialog.createDialog(this);
		// Back on the dialog marks the search as cancelled, calls cancel(false) on the running
		// task and hides the dialog. Returning false leaves the key to the dialog's own handling.
		progressDialog.setOnKeyListener(new OnKeyListener(){

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK){
					isCancel = true;
					searchTask.cancel(false);
					progressDialog.hide();
				}//end of if statement
				
				return false;
			}
			
		});
		scrollView = (ScrollView) findViewById(res.getid("scroll"));
		searchView = (SearchView) findViewById(res.getid("search_words"));
		searchView.setOnClickListener(this);
		
		// In author mode the author radio is preselected, the name is filled in and the title is
		// set. No search starts until the user asks for one.
		if(!TextUtils.isEmpty(authorsearch)){
			RadioButton authorrb = (RadioButton) findViewById(res.getid("radiobtn_author"));
			authorrb.setChecked(true);
			EditText editText = (EditText) findViewById(res.getid("word"));
			editText.setText(authorsearch);
			editText.setSelection(authorsearch.length());
			
			TextView titleTextView = (TextView) findViewById(res.getid("title"));
			titleTextView.setText(res.getstring("search"));
		}
		
		radioGroup = (RadioGroup) findViewById(res.getid("searchRadioGroup"));
		// Saved keywords, if any, are shown at once, and the loader task runs with true. With no
		// saved list it runs with false.
		List searchwordlist = getSearchWordList();
		if(searchwordlist != null && !searchwordlist.isEmpty()){
			searchView.setKeywords(searchwordlist);
			searchView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			searchView.invalidate();	
			new SearchwordLoadTask(this).execute(true);
		}else
			new SearchwordLoadTask(this).execute(false);
		
		// The listener is attached after the author radio was checked above, so that preselection
		// does not fire onCheckedChanged.
		radioGroup.setOnCheckedChangeListener(this);
		findViewById(res.getid("btn_search")).setOnClickListener(this);
		adapter = new SearchAdapter(this);
		// Inflated once. showResult and search(word) add or remove this same view as paging state
		// changes.
		footerView = View.inflate(this,res.getlayout("iqiyoo_book_listview_footer"),null);
		listview = (ListView) findViewById(res.getid("listview"));
		listview.setAdapter(adapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int index, long arg3) {
		// The footer row sits at index allSearchList.size(). With 20 results, a tap at index 20 is
		// ignored.
		if(index >= allSearchList.size())
			return;
		Intent intent = new Intent(this, DetailActivity.class);
		intent.putExtra("bid", ((Search.SearchItem) allSearchList.get(index)).bid);
		startActivity(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		Log.i(TAG, "onKeyDown()");
		// Back while results are shown (suggestions hidden) brings the suggestion panel back and
		// consumes the key. Any other case gets the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && scrollView.getVisibility() == View.GONE){
			scrollView.setVisibility(View.VISIBLE);
			searchView.setKeywords(getSearchWordList());
			searchView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			searchView.invalidate();
			return true;
		}else
			return super.onKeyDown(keyCode, keyevent);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView listview, int scrollstate) {
		int lastitem = listview.getLastVisiblePosition();
		int count = listview.getCount();
		// getCount includes the footer. With 20 results plus the footer, count is 21, so reaching
		// position 20 while a footer exists and no task is held requests page currentPage.
		if(lastitem == (count -1) && (this.listview.getFooterViewsCount() > 0) && (searchTask == null)){
			searchTask = new SearchTask(this);
			searchTask.execute(currentPage);
		}//end of if statement
	}//end of onScrollStateChanged()

	private void search(){
		EditText edittext = (EditText) findViewById(res.getid("word"));
		// An empty box only shows a toast. Otherwise the keyboard and the result-count bar are
		// hidden before searching.
		if(edittext.getText().length() == 0)
			Toast.makeText(this, res.getstring("input_search_word"), Toast.LENGTH_LONG).show();
		else{
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
			findViewById(res.getid("search_result")).setVisibility(View.GONE);
			search(edittext.getText().toString());	
		}//end of if else statement
	}
	
	private void search(String word){
		int radiobtnid = ((RadioGroup) findViewById(res.getid("searchRadioGroup"))).getCheckedRadioButtonId();
		// 1 = book name, 2 = author, 3 = keyword
		type = 1;
        if(radiobtnid == res.getid("radiobtn_author"))
        	type = 2;
        else if(radiobtnid == res.getid("radiobtn_keyword"))
        	type = 3;
        Log.i(TAG, "search(): " + word + " type: " + type);
        // A matched control word starts no search and shows the no-result toast.
        if(!filterSpecialWords(word) ){
        	// Earlier results and the footer are cleared in place before a new search. After
        	// clear() the count is 0, so the divider is hidden.
        	if( allSearchList != null ){
        		allSearchList.clear();
        		if ( listview.getFooterViewsCount() > 0 )
        			listview.removeFooterView(footerView);

        		int count = allSearchList.size();
        		findViewById(res.getid("list_footer_drivider")).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        		adapter.notifyDataSetChanged();
        	}//end of if statement
        	this.word = word;
        	this.currentPage = 1;
        	isCancel = false;
        	progressDialog.show();
        	searchTask = new SearchTask(this);
        	searchTask.execute(currentPage);
        }else
        	Toast.makeText(this, getString(res.getstring("search_null")), Toast.LENGTH_LONG).show();
    
	}
	
	// Special input words switch saving the log to a file on or off
	private boolean filterSpecialWords(String word){
		// Only exact matches count. Null or empty input returns false.
		if(!TextUtils.isEmpty(word)){
			if(word.equals("*#iqiyoolog2file.txt#*")){
				Log.save2file = true;
				return true;
			}else if(word.equals("*#canceliqiyoolog2file.txt#*")){
				Log.save2file = false;
				return true;
			}else
				return false;
		}//end of if statement
		return false;
	}
	
	public void showResult(){
		// A page that arrives after cancelling is ignored. An empty or null page shows the
		// no-result toast and leaves paging unchanged.
		if(!isCancel){
			List list = search.getList();
			Log.i(TAG, "showResult(): " + (list == null ? 0 : list.size()));
			if(list != null && !list.isEmpty()){
				currentPage ++;
				scrollView.setVisibility(View.GONE);
				if(allSearchList == null)
					allSearchList = new ArrayList();
				allSearchList.addAll(list);
				// The last page removes the footer so scrolling stops requesting. Otherwise the
				// footer is added if missing, and the adapter is set again so the list rebuilds
				// with it.
				if(search.isLastPage()){
					if(listview.getFooterViewsCount() > 0)
						listview.removeFooterView(footerView);
				}else if ( listview.getFooterViewsCount() == 0 ){
					listview.addFooterView(footerView, null, true);
					listview.setAdapter(adapter);
				}
				int count = allSearchList.size();
				findViewById(res.getid("list_footer_drivider")).setVisibility(count > 0 ? View.VISIBLE : View.GONE);

				TextView textView = (TextView) findViewById(res.getid("search_count"));
				// Shows the total result count reported by the search, not only the rows loaded so
				// far.
				textView.setText("共" + search.getTotalCount() + "条结果");
				findViewById(res.getid("search_result")).setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			}else
				Toast.makeText(this, getString(res.getstring("search_null")), Toast.LENGTH_LONG).show();
		}//end of if 
	}
	
	/**
	 * Picks the keyword list for the checked mode. It returns null when no mode button is checked.
	 */
	private List getSearchWordList(){
		List list = null;
		int checkedid = radioGroup.getCheckedRadioButtonId();
		if(checkedid == res.getid("radiobtn_name"))
			list = manager.getBooknameList();
		else if(checkedid == res.getid("radiobtn_author"))
			list = manager.getAuthorList();
		else if(checkedid == res.getid("radiobtn_keyword"))
			list = manager.getKeywordList();
		return list;
	}//end of getSearchWordList()
	
}//end of SearchActivity
