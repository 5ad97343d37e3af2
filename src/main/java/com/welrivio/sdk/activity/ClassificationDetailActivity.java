/*
 * Shows the books of one classification, named by the id extra, in pages of PAGE_COUNT with
 * previous/next buttons and a page spinner. Loading runs through MSG_LOAD messages posted to
 * ClassificationDetailHandler. The first window focus, the page buttons, spinner picks and the
 * retry button each adjust currentPageIndex and currentOffset, show the progress dialog and post
 * that message. parseResult turns a JSON reply into Ranking entries in bookList and takes
 * total_count and offset from the reply. refreshJumpTo rebuilds the spinner only when the page
 * count changes. Tapping a row opens DetailActivity with that book's bid.
 */
package com.welrivio.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivio.sdk.data.cmread.Ranking;
import com.welrivio.sdk.util.Log;
import com.welrivio.sdk.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity which display books of a classification.
 * 
 */
public class ClassificationDetailActivity extends IqiyooActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	private static final String TAG = "ClassificationDetailActivity";
	
	/**
	 * Message codes shared with ClassificationDetailHandler; this activity posts only MSG_LOAD.
	 */
	static final int MSG_LOAD = 0;
	static final int MSG_LOAD_RESULT = 1;
	
	
	/**
	 * Books per page, used to convert between offsets and page numbers; for example, page index 2
	 * starts at offset 40.
	 */
	private static final int PAGE_COUNT = 20;
	
	String id;
	
	ListView listviewClassification;
	
	/**
	 * Book list
	 */
	List bookList;
	/**
	 * Created in init as a synchronized WeakHashMap, so an entry drops out once nothing else
	 * references its key.
	 */
	Map imageViews;
	List coverLoaderList;
	ClassificationBookAdapter classificationAdapter;
	CustomProgressDialog progressDialog;
	
	/**
	 * The total book count
	 */
	int totalCount = 0;

	/**
	 * The old total count. Is used to compare with new total count to determine
	 * whether the total count has changed.
	 */
	int oldTotalCount;
		
	/**
	 * The start listview offset.
	 */
	int currentOffset = 0;

	/**
	 * Zero-based page being shown; the page buttons and spinner keep currentOffset at this index
	 * times PAGE_COUNT.
	 */
	private int currentPageIndex = 0;

	/**
	 * Set in init so the first window focus triggers the initial load exactly once, and later
	 * focus changes, such as returning from DetailActivity, do not reload.
	 */
	private boolean firstWindowFocus;
	Handler handler = new ClassificationDetailHandler(this);
	
	private void init() {
		firstWindowFocus = true;
		currentPageIndex = 0;
		currentOffset = 0;
		
		imageViews = Collections.synchronizedMap(new WeakHashMap());
		coverLoaderList = new LinkedList();
		progressDialog = CustomProgressDialog.createDialog(this);
		progressDialog.setTitle(getString(res.getstring("loading")));
		progressDialog.setMessage(getString(res.getstring("waiting")));
		progressDialog.setOnKeyListener(new ClassificationDetailKeyListener(this));
		findViewById(res.getid("btn_prev_page")).setOnClickListener(this);
		findViewById(res.getid("btn_next_page")).setOnClickListener(this);
		findViewById(res.getid("retry")).setOnClickListener(this);
		// Stays null until the first accepted book, because parseResult creates the list lazily.
		bookList = null;
		classificationAdapter = new ClassificationBookAdapter(this, (byte) 0);
		listviewClassification = (ListView) findViewById(res.getid("listview"));
		listviewClassification.setAdapter(classificationAdapter);
		listviewClassification.setOnItemClickListener(new ClassificationBookClickListener(this));
	
		Spinner spinner = (Spinner) findViewById(res.getid("spinner_jump_to"));
		spinner.setOnItemSelectedListener(this);
	}
	
	/**
	 * position indexes bookList directly, and the chosen Ranking's bid is passed as the bid extra.
	 */
	final void jumpBook(int position) {
		Log.i(TAG, "jumpBook(): index: " + position);
		Intent intent = new Intent(this, DetailActivity.class);
		intent.putExtra("bid", ((Ranking) bookList.get(position)).getBid());
		startActivity(intent);
	}
	
	/**
	 * Returns true only when the whole reply parsed; malformed JSON or a missing required key is
	 * caught and yields false, and books added before the failure remain in bookList.
	 */
	final boolean parseResult(String result) {
		boolean success = false;
		try {
			JSONObject jsonobject = new JSONObject(result);
			// getInt and getJSONArray throw on a missing total_count, offset or book, failing the
			// parse, whereas the per-book fields use opt calls and default to empty or 0.
			totalCount = jsonobject.getInt("total_count");
			currentOffset = jsonobject.getInt("offset");
			JSONArray jsonarray = jsonobject.getJSONArray("book");
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonbook = (JSONObject) jsonarray.get(i);
				JSONObject jsonCmbook = jsonbook.getJSONObject("Cmbook");
				String name = jsonCmbook.optString("name");
				int bookStatus = jsonCmbook.optInt("status");
				String bid = jsonCmbook.optString("bid");
				
				String wordNum = jsonCmbook.optString("word_num");
				if (!TextUtils.isEmpty(wordNum)) {
					// Keeps only the text before the first space, so "120 abc" becomes "120",
					// while text without a space is kept whole.
					int index = wordNum.indexOf(" ");
					if (index != -1) {
						wordNum = wordNum.substring(0, index);
					}
				}
				String author = jsonCmbook.optString("author");
				String coverUrl = jsonCmbook.optString("cover_url");
				String introduction = jsonCmbook.optString("introduction");
				Log.i(TAG, "parseResult(): " + "name" + name);
				// A book missing any of name, bid, author, cover URL or introduction is dropped,
				// but an empty status or word count is allowed.
				if (!TextUtils.isEmpty(name) 
						&& !TextUtils.isEmpty(bid) 
						&& !TextUtils.isEmpty(author) 
						&& !TextUtils.isEmpty(coverUrl) 
						&& !TextUtils.isEmpty(introduction)) {
					// i is the position in this reply's array rather than in bookList, so skipped
					// books leave gaps in these numbers.
					Ranking book = new Ranking(i, name, bid, bookStatus, wordNum, author, coverUrl, introduction);
					if (bookList == null) {
						bookList = new ArrayList();
					}
					bookList.add(book);
				}
			}
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * Page counts round up: 41 books give (41+19)/20 = 3 pages and 40 give 2. The current page is
	 * offset/20, so offset 40 selects the third entry. When the count is unchanged only the
	 * selection moves; otherwise the adapter is rebuilt.
	 */
	final void refreshJumpTo() {
		int oldPageCount = (oldTotalCount + PAGE_COUNT - 1) / PAGE_COUNT;
		int pageCount = (totalCount + PAGE_COUNT - 1) / PAGE_COUNT;
		int currentPage = currentOffset / PAGE_COUNT;
		Spinner spinner = (Spinner) findViewById(res.getid("spinner_jump_to"));
		if (oldPageCount == pageCount) {
			spinner.setSelection(currentPage);
		} else if (pageCount <= 0) {
			spinner.setEnabled(false);
		} else if (pageCount > 0) {
			String[] jumpToInfo = new String[pageCount];
			for (int i=0; i<pageCount; i++) {
				// Labels are one-based, so index 0 is shown as page 1.
				jumpToInfo[i] = "第" + (i + 1) + "页";
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, res.getlayout("iqiyoo_spinner"), jumpToInfo);
			adapter.setDropDownViewResource(res.getlayout("iqiyoo_spinner_listitem"));
			spinner.setAdapter(adapter);
			spinner.setSelection(currentPage);
		}
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == res.getid("btn_prev_page")) {
			if (currentPageIndex == 0) {
				Toast.makeText(this, res.getstring("already_first_page"), Toast.LENGTH_LONG).show();
			} else {
				currentPageIndex--;
				currentOffset -= PAGE_COUNT;
				progressDialog.show();
				handler.sendEmptyMessage(MSG_LOAD);
			}
		} else if (id == res.getid("btn_next_page")) {
			// The last page index is (totalCount-1)/20, so 41 books give index 2; with totalCount
			// 0, Java's truncating division gives 0, so next is refused before any data arrives.
			if (currentPageIndex >= (totalCount - 1) / PAGE_COUNT) {
				Toast.makeText(this, res.getstring("already_last_page"), Toast.LENGTH_LONG).show();
			} else {
				currentPageIndex++;
				currentOffset += PAGE_COUNT;
				progressDialog.show();
				// The next and retry paths post after 100 ms and the previous and spinner paths
				// post at once; in every case the dialog is shown first.
				handler.sendEmptyMessageDelayed(MSG_LOAD, 100);
			}
		} else if (id == res.getid("retry")) {
			progressDialog.show();
			handler.sendEmptyMessageDelayed(MSG_LOAD, 100);
		} else if (id == res.getid("btn_back")) {
			finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(res.getlayout("iqiyoo_classification_detail"));
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, res.getlayout("iqiyoo_titlebar"));
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		String thirdName = intent.getStringExtra("third_name");
		TextView titleTv = (TextView) findViewById(res.getid("title"));
		titleTv.setText(thirdName);
		// The shared title bar's book-city button is hidden, and its back button is shown and
		// wired to finish().
		findViewById(res.getid("btn_bookcity")).setVisibility(View.GONE);
		Button backBtn = (Button) findViewById(res.getid("btn_back"));
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		init();
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		Log.i(TAG, "onItemSelected(): " + position);
		// Skips the selection that refreshJumpTo makes for the current page, so setting the
		// spinner after a load does not start another load.
		if (position != currentPageIndex) {
			currentPageIndex = position;
			currentOffset = currentPageIndex * PAGE_COUNT;
			progressDialog.show();
			handler.sendEmptyMessage(MSG_LOAD);
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "onWindowFocusChanged(): " + hasFocus);
		if (hasFocus) {
			// The first load waits for window focus rather than onCreate, so the progress dialog
			// shows on a window that is already attached.
			if (firstWindowFocus) {
				firstWindowFocus = false;
				progressDialog.show();
				handler.sendEmptyMessage(MSG_LOAD);
			}
		}
	}
}
