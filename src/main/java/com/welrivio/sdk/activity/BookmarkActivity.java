/*
 * Bookmark list for one book. The launching Intent supplies the book, chapter and reading
 * position, which seed a Bookmark used to load, add and remove saved marks. The list feeds
 * BookmarkAdapter, and the title bar button toggles the editBookmark flag and redraws the list.
 * Tapping a mark returns its chapter id and position to the caller as the activity result.
 */
package com.welrivio.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivio.sdk.data.Bookmark;

import java.util.Date;
import java.util.List;

public class BookmarkActivity extends IqiyooActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Bookmark bookmark;
	private String cid;
	/**
	 * Reading position from the Intent; 0 when the extra is absent.
	 */
	private int position;
	private ListView listviewBookmark;
	private BookmarkAdapter bookmarkAdapter;
	private Button btnEditBookmark;
	
	/**
	 * Read by the adapter; addBookmark reloads it from bookmark after each add.
	 */
	List listBookmark;
	boolean editBookmark = false;

	/**
	 * 添加书签
	 */
	private void addBookmark() {
		// Adds at the chapter and position this activity was opened with.
		bookmark.addBookmark(cid, position);
		listBookmark = bookmark.getBookmarks();
		bookmarkAdapter.notifyDataSetChanged();
		
		Toast.makeText(this, getString(res.getstring("add_bookmark_success")), Toast.LENGTH_LONG).show();
	}

	/**
	 * 删除书签by id
	 */
	private void deleteBookmark(int id) {
		bookmark.removeBookmark(id);
		bookmarkAdapter.notifyDataSetChanged();
		
		Toast.makeText(this, res.getstring("delete_bookmark_success"), Toast.LENGTH_LONG).show();
	}

	/**
	 * 初始化当前的书籍
	 */
	private void initBook() {
		Intent intent = getIntent();
		
		cid = intent.getStringExtra("cid");
		String bid = intent.getStringExtra("bid");
		position = intent.getIntExtra("position", 0);
		String bookName = intent.getStringExtra("bookName");
		String chapterName = intent.getStringExtra("chapterName");
		
		// The current time is used as the bookmark date.
		bookmark = new Bookmark(bookName, cid, position, new Date(), chapterName, bid);
	}

	/**
	 * 初始化
	 */
	private void initBookmark() {
		bookmark.loadBookmark();
		listBookmark = bookmark.getBookmarks();
		
		bookmarkAdapter = new BookmarkAdapter(this);
		listviewBookmark.setAdapter(bookmarkAdapter);
		listviewBookmark.setOnItemClickListener(this);
	}
	
	private void initViews() {
		// The title bar's shared btn_bookcity button is reused here as the Edit toggle.
		btnEditBookmark = (Button) findViewById(res.getid("btn_bookcity"));
		btnEditBookmark.setText(res.getstring("edit"));

		((TextView) findViewById(res.getid("title"))).setText(res.getstring("bookmark"));
		listviewBookmark = (ListView) findViewById(res.getid("listview_bookmark"));
	}
	
	private void setListeners() {
		btnEditBookmark.setOnClickListener(this);
		findViewById(res.getid("add_bookmark")).setOnClickListener(this);
	}
	
	/**
	 * 书签编辑逻辑
	 */
	private void switchEditBookmark() {
		// With no bookmarks the mode never turns on.
		if (listBookmark.size() > 0) {
			editBookmark = !editBookmark;
			
			bookmarkAdapter.notifyDataSetChanged();
		}
	}

	public void onClick(View view) {
		// Delete views carry the bookmark id as an Integer tag, which is unboxed below; a missing
		// tag would throw.
		int id = view.getId();
		
		if (id == res.getid("add_bookmark"))
			addBookmark();
		else if (id == res.getid("delete_bookmark"))
			deleteBookmark((Integer) view.getTag());
		else if (id == res.getid("btn_bookcity"))
			switchEditBookmark();
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(res.getlayout("iqiyoo_activity_bookmark"));
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, res.getlayout("iqiyoo_titlebar"));
		// initViews runs first because setListeners and initBookmark use its views, and initBook
		// runs before initBookmark because the latter loads through bookmark.
		initViews();
		setListeners();
		initBook();
		initBookmark();
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void onItemClick(AdapterView adapterView, View view, int pos, long l) {
		Intent intent = new Intent(this, ReaderActivity.class);
		
		Bookmark mark = (Bookmark) listBookmark.get(pos);
		intent.putExtra("cid", mark.getCid());
		intent.putExtra("position", mark.getPosition());
		
		// The Intent is handed back, not started; the caller reads cid and position from it.
		setResult(RESULT_OK, intent);
		finish();
	}
}
