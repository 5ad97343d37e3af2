/*
 * Bookshelf screen built on the Bookshelf singleton and the Iqiyoo SDK. onCreate starts the SDK
 * with the shelf, loads the shelf, builds the option popup and the views, registers a refresh
 * receiver and queues an update check of the books. Tapping a book opens the reader and moves the
 * book to the head of the shelf. The manage button switches to a mode where checked items can be
 * deleted, updated, batch-downloaded or opened in detail, and leaving that mode clears every
 * check. The night/day menu label is set through a Handler from the reader mode kept in
 * SharedPreferences. Covers load one after another through chained tasks that onResume starts.
 */
package com.welrivio.demo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivio.demo.R;
import com.welrivio.demo.data.Bookshelf;
import com.welrivio.demo.view.BookshelfView;
import com.welrivio.sdk.Iqiyoo;
import com.welrivio.sdk.activity.DetailActivity;
import com.welrivio.sdk.activity.DownloadBatchActivity;
import com.welrivio.sdk.activity.IqiyooActivity;
import com.welrivio.sdk.activity.ReadRecordActivity;
import com.welrivio.sdk.activity.ReaderActivity;
import com.welrivio.sdk.chapter.Chapter;
import com.welrivio.sdk.chapter.ContentChapter;
import com.welrivio.sdk.data.Book;
import com.welrivio.sdk.data.cmread.BookUpdateManager;
import com.welrivio.sdk.view.CustomProgressDialog;
import com.welrivio.sdk.view.PageFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

public class BookshelfActivity extends IqiyooActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Message codes for handler. SHOW_NIGHT and SHOW_DAY set the menu label to the mode a tap
	 * would switch to, not to the current mode.
	 */
	private static final int SHOW_NIGHT = 0;
	private static final int SHOW_DAY = 1;
	private static final int REFRESH_BOOK_SHELF = 2;

	private CheckBox check_select_all;
	private Button btnBookCity;
	private Button btnManage;
	private BookshelfView bookshelfView;

	private SharedPreferences prefs;
	private PopupWindow optionMenu;
	private View popView;

	private Bookshelf bookshelf;
	private Chapter currentChapter;
	private LinearLayout manageButtonslayout;

	private RefreshShelfReceiver rShelfReceiver;
	public CustomProgressDialog progressDialog;

	/**
	 * Each message looks up the label in popView, so initOptionMenu must run before any message is
	 * handled.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			TextView modeText = (TextView) popView
					.findViewById(R.id.tv_night_mode);
			switch (msg.what) {
			case SHOW_DAY:
				modeText.setText(getString(R.string.reader_option_normal));
				break;
			case SHOW_NIGHT:
				modeText.setText(getString(R.string.reader_option_night));
				break;
			case REFRESH_BOOK_SHELF:
				refreshBookShelf();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The shelf instance is fetched first because Iqiyoo.init takes it, and it is loaded only
		// after init.
		bookshelf = Bookshelf.instance();
		Iqiyoo.init(this, "IQIYOO_CP_ID",
				"test",bookshelf);
		bookshelf.load();

		// The custom title feature has to be requested before setContentView; its layout is set
		// afterwards.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.iqiyoo_activity_bookshelf);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.iqiyoo_titlebar);
		CookieSyncManager.createInstance(this);

		// initOptionMenu runs before the refresh message is queued, because handleMessage reads
		// popView for every message.
		initOptionMenu();
		initViews();
		setListeners();
		registerForContextMenu(bookshelfView);
		rShelfReceiver = new RefreshShelfReceiver();
		registerReceiver(rShelfReceiver, new IntentFilter(
				REFRESH_BOOKSHELF_ACTION));
		// Posting the refresh runs it after onCreate returns, not inside it.
		handler.sendEmptyMessage(REFRESH_BOOK_SHELF);
	}

	/**
	 * Only broadcasts with this action make RefreshShelfReceiver redraw the shelf.
	 */
	private static final String REFRESH_BOOKSHELF_ACTION = "refresh_book_shelf";

	/**
	 * Asks for an update of every item whose status is 0 and whose updateCount is below 99;
	 * updateBook then queues only serial books.
	 */
	private void refreshBookShelf() {
		int count = bookshelf.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				Bookshelf.BookshelfItem item = bookshelf.getItem(i);
				if (item.status == 0 && item.updateCount < 99) {
					updateBook(item.bid);
				}
			}
		}
	}

	private void initViews() {
		btnBookCity = (Button) findViewById(R.id.btn_bookcity);
		// The title bar's btn_back is reused as the manage/cancel toggle.
		btnManage = (Button) findViewById(R.id.btn_back);
		btnManage.setVisibility(View.VISIBLE);
		btnManage.setText(getString(R.string.manage));
		bookshelfView = (BookshelfView) findViewById(R.id.bookshelfview);
		check_select_all = (CheckBox) findViewById(R.id.check_select_all);
		manageButtonslayout = (LinearLayout) findViewById(R.id.manage_buttons);
	}

	private void setListeners() {
		btnBookCity.setOnClickListener(this);
		btnManage.setOnClickListener(this);
		bookshelfView.setOnClickListener(this);
		check_select_all.setOnCheckedChangeListener(this);
		findViewById(R.id.layout_detail).setOnClickListener(this);
		findViewById(R.id.layout_delete).setOnClickListener(this);
		findViewById(R.id.layout_update).setOnClickListener(this);
		findViewById(R.id.layout_download_batch).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);

		// prefs is set on each resume, and switchNightDay relies on it already being set when the
		// menu is used.
		prefs = getSharedPreferences(getString(R.string.prefs_iqiyoo),
				MODE_PRIVATE);
		// A missing mode key defaults to parchment; only night mode makes the label offer the day
		// option.
		int oldReadMode = prefs.getInt(
				getString(R.string.prefs_reader_mode_key),
				PageFactory.READ_MODE_TYPE_PARCHMENT);
		handler.sendEmptyMessage((oldReadMode == PageFactory.READ_MODE_TYPE_NIGHT) ? SHOW_DAY
				: SHOW_NIGHT);

		// Starts the cover chain at item 0; LoadCoverTask goes on to each next item by itself.
		if (bookshelf.size() > 0) {
			new LoadCoverTask().execute(bookshelf.getItem(0));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bookshelfview:
			// The shelf view carries the tapped item in its tag.
			Bookshelf.BookshelfItem bookItem = (Bookshelf.BookshelfItem) v
					.getTag();

			Intent intent = new Intent(this, ReaderActivity.class);
			intent.putExtra("bid", bookItem.bid);
			startActivity(intent);
			// The tapped book moves to the head after the reader starts, and the new order is
			// saved.
			bookshelf.moveToHead(bookItem);
			bookshelf.save();
			break;
		case R.id.btn_back:
			if (bookshelfView.isManageMode()) {
				cancelManageMode();
			} else {
				enterManageMode();
			}
			break;
		case R.id.layout_detail:
			openDetail();
			break;
		case R.id.layout_update:
			updateSelectedBooks();
			break;
		case R.id.layout_download_batch:
			downLoadBatch();
			break;
		case R.id.layout_delete:
			int deleteBookCount = 0;
			// Deletion starts only if at least one item is checked.
			for (int i = 0; i < bookshelf.getShelfBookCount(); i++) {
				if (bookshelf.getItem(i).isChecked()) {
					deleteBookCount++;
				}
			}

			if (deleteBookCount == 0) {
				showToast(getString(R.string.select_books_empty));
			} else {
				// Any dialog still showing is dismissed first, so only one dialog is tracked in
				// progressDialog.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				progressDialog = CustomProgressDialog.createDialog(this);
				progressDialog.setTitle(R.string.books_deleting);
				progressDialog.setMessage(this.getString(R.string.handling));
				progressDialog.show();
				// The books are actually removed in the task's onPostExecute, which also closes
				// this dialog.
				new DeleteSelectedBooksTask().execute((Object) null);
			}

			break;

		case R.id.btn_bookcity:

			Iqiyoo.startBookcityActivity(this);
			break;
		case R.id.read_record:
			optionMenu.dismiss();
			if (bookshelf.size() > 0) {
				Intent readRecord = new Intent(this, ReadRecordActivity.class);
				startActivity(readRecord);
			}else{
				Toast.makeText(this, R.string.read_record_no_book, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.night_mode:
			optionMenu.dismiss();
			switchNightDay();
			break;

		default:
			break;
		}
	}

	/**
	 * Works on the first checked book only: the loop stops there, so the count is 0 or 1. The book
	 * must have an order count above 0. The reader activity then gets its bid, current chapter id
	 * and that chapter's index.
	 */
	private void downLoadBatch() {
		Bookshelf.BookshelfItem bookshelfItem = null;
		int selectDownloadBatchBookCount = 0;
		for (int i = 0; i < bookshelf.size(); i++) {
			bookshelfItem = bookshelf.getItem(i);
			if (bookshelfItem.isChecked()) {
				selectDownloadBatchBookCount++;
				break;
			}
		}

		if (selectDownloadBatchBookCount == 0) {
			showToast(getString(R.string.select_books_empty));
		} else {
			Book book = new Book();
			book.setBid(bookshelfItem.bid);
			book.load();

			if (book.getOrderCount() == 0) {
				showToast(getString(R.string.download_batch_need_ordered));
			} else {
				Intent intent = new Intent(this, DownloadBatchActivity.class);
				intent.putExtra("bid", book.getBid());
				intent.putExtra("cid", book.getCurrentCid());

				currentChapter = new ContentChapter();
				currentChapter.setBid(book.getBid());
				currentChapter.setCid(book.getCurrentCid());
				((ContentChapter) currentChapter).load();

				if (currentChapter instanceof ContentChapter) {
					intent.putExtra("chapterIndex",
							((ContentChapter) currentChapter).getIndex());
				}

				startActivity(intent);
				cancelManageMode();
			}
		}
	}

	/**
	 * The select-all box sets every item to its own state. enterManageMode's setChecked(false)
	 * calls this only when the box was checked, and then it unchecks every item.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		for (int i = 0; i < bookshelf.size(); i++) {
			bookshelf.getItem(i).setChecked(isChecked);
		}
		bookshelfView.postInvalidate();
	}

	/**
	 * Counts the checked books but queues only those with status 0. With 3 checked and 2 of them
	 * at status 0, the toast is formatted with (3, 2). With none at status 0, manage mode stays on
	 * and a no-update toast is shown.
	 */
	private void updateSelectedBooks() {
		List<String> updateBooks = new LinkedList<String>();
		int selectUpdateBookCount = 0;
		Bookshelf bookshelf = Bookshelf.instance();
		for (int i = 0; i < bookshelf.size(); i++) {
			Bookshelf.BookshelfItem bookShelfItem = bookshelf.getItem(i);
			if (bookShelfItem.isChecked()) {
				selectUpdateBookCount++;
				if (bookShelfItem.status == 0) {
					updateBooks.add(bookShelfItem.bid);
				}
			}
		}

		if (selectUpdateBookCount == 0) {
			showToast(getString(R.string.select_books_empty));
		} else {
			if (!updateBooks.isEmpty()) {
				for (String bid : updateBooks)
					updateBook(bid);
				cancelManageMode();
				showToast(String.format(
						getString(R.string.books_updated),
						selectUpdateBookCount, updateBooks.size()));
			} else {
				showToast(getString(R.string.books_select_no_update));
			}
		}
	}

	/**
	 * Returns true only for serial books, after adding the book to the update manager and starting
	 * an update.
	 */
	private boolean updateBook(String bid) {
		boolean updated = false;
		if (!bookshelf.isSerial(bid)) {
			updated = false;
		} else {
			BookUpdateManager mananger = BookUpdateManager.instance();
			mananger.addBook(bid);
			mananger.update();
			updated = true;
		}
		return updated;
	}

	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 打开选中书籍的详情
	 */
	private void openDetail() {
		// Opens the first checked book; book keeps the last item scanned, so it is used only when
		// selectBook is true.
		Bookshelf.BookshelfItem book = null;
		boolean selectBook = false;
		for (int i = 0; i < bookshelf.size(); i++) {
			book = bookshelf.getItem(i);
			if (book.isChecked()) {
				selectBook = true;
				break;
			}
		}
		if (selectBook) {
			Intent intent = new Intent(this, DetailActivity.class);
			intent.putExtra("bid", book.bid);
			startActivity(intent);
			cancelManageMode();
		} else {
			showToast(getString(R.string.select_books_empty));
		}
	}

	/**
	 * 书架管理模式
	 */
	private void enterManageMode() {
		// Clears select-all first so a new session does not start with the box checked.
		check_select_all.setChecked(false);
		manageButtonslayout.setVisibility(View.VISIBLE);
		bookshelfView.requestFocus();
		bookshelfView.setManageMode(true);
		btnManage.setText(R.string.cancel);
		btnBookCity.setVisibility(View.GONE);
		bookshelfView.postInvalidate();
	}

	/**
	 * 退出书架管理模式
	 */
	private void cancelManageMode() {
		// Clears every check so the next manage session starts with nothing selected.
		manageButtonslayout.setVisibility(View.GONE);
		bookshelfView.setManageMode(false);

		for (int i = 0; i < bookshelf.getShelfBookCount(); i++) {
			bookshelf.getItem(i).setChecked(false);
		}
		btnManage.setText(R.string.manage);
		btnBookCity.setVisibility(View.VISIBLE);
		bookshelfView.postInvalidate();
		findViewById(R.id.main).postInvalidate();
	}

	/**
	 * Builds the focusable popup for read record and night mode. The transparent background
	 * drawable lets the popup close on a touch outside it. While the popup has focus, the menu key
	 * closes it, because the key goes to popView and not to onKeyDown.
	 */
	private void initOptionMenu() {
		popView = View.inflate(this, R.layout.iqyiyoo_bookshelf_optionmenu,
				null);
		optionMenu = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		optionMenu.setOutsideTouchable(true);
		optionMenu.setBackgroundDrawable(new ColorDrawable(0));
		popView.setFocusableInTouchMode(true);
		popView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean bResult = false;
				if ((keyCode == KeyEvent.KEYCODE_MENU)
						&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
					optionMenu.dismiss();
					bResult = true;
				}
				return bResult;
			}
		});

		popView.findViewById(R.id.read_record).setOnClickListener(this);
		popView.findViewById(R.id.night_mode).setOnClickListener(this);
	}

	private void switchNightDay() {
		SharedPreferences.Editor editor = prefs.edit();
		int oldReadMode = prefs.getInt(
				getString(R.string.prefs_reader_mode_key),
				PageFactory.READ_MODE_TYPE_PARCHMENT);
		// Leaving night mode restores the mode saved before night, or parchment if none was saved;
		// entering it saves the current mode first.
		if (oldReadMode == PageFactory.READ_MODE_TYPE_NIGHT) {
			day();
			handler.sendEmptyMessage(SHOW_NIGHT);
			int newReadMode = prefs.getInt("read_mode_before_night",
					PageFactory.READ_MODE_TYPE_PARCHMENT);
			editor.putInt(getString(R.string.prefs_reader_mode_key),
					newReadMode);
		} else {
			editor.putInt("read_mode_before_night", oldReadMode);
			editor.putInt(getString(R.string.prefs_reader_mode_key),
					PageFactory.READ_MODE_TYPE_NIGHT);
			night();
			handler.sendEmptyMessage(SHOW_DAY);
		}
		// commit writes both keys at once, so the label and the saved mode change together.
		editor.commit();
	}

	/**
	 * Collects the checked items first and removes them afterwards, so removing does not shift the
	 * indexes still being scanned. The shelf is saved once and the number removed is returned.
	 */
	private int deleteSelectedBooks() {
		List<Bookshelf.BookshelfItem> deleteBooks = new LinkedList<Bookshelf.BookshelfItem>();
		for (int i = 0; i < bookshelf.size(); i++) {
			Bookshelf.BookshelfItem bookItem = bookshelf.getItem(i);
			if (bookItem.isChecked()) {
				deleteBooks.add(bookItem);
			}
		}
		for (Bookshelf.BookshelfItem bookd : deleteBooks) {
			bookshelf.remove(bookd);
		}
		bookshelf.save();
		return deleteBooks.size();
	}

	@Override
	public void onDestroy() {
		// The receiver is unregistered and the SDK and shelf are released before the base class
		// finishes destroying the activity.
		unregisterReceiver(rShelfReceiver);
		Iqiyoo.destroy();
		bookshelf.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open popup first, then leaves manage mode. Only when neither applies does
		// it go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			if (optionMenu != null && optionMenu.isShowing()) {
				optionMenu.dismiss();
				return true;
			}
			if (bookshelfView.isManageMode()) {
				cancelManageMode();
				return true;
			}
		} else if ((keyCode == KeyEvent.KEYCODE_MENU)
				&& (event.getRepeatCount() == 0)) {
			// In manage mode the menu key is consumed and does nothing; otherwise it toggles the
			// popup at the bottom of the shelf.
			if (!bookshelfView.isManageMode()) {
				if (optionMenu != null && optionMenu.isShowing()) {
					optionMenu.dismiss();
					return true;
				}

				optionMenu.showAtLocation(bookshelfView, Gravity.BOTTOM, 0, 0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class DeleteSelectedBooksTask extends AsyncTask<Object, Integer, Integer> {

		protected Integer doInBackground(Object... params) {
			// Runs on a worker thread; the shelf is changed and saved on the UI thread in onPostExecute.
			return null;
		}

		protected void onPostExecute(Integer result) {
			// The null from doInBackground is replaced by the number of books removed, which the
			// toast shows.
			result = deleteSelectedBooks();
			showToast(String.format(getString(R.string.books_deleted),
					result));

			progressDialog.dismiss();
			progressDialog = null;
			cancelManageMode();
		}
	}

	/**
	 * Loads one cover on a worker thread, then starts a task for the next item. Covers therefore
	 * load one at a time in shelf order until getNext returns null; with items A, B and C, three
	 * tasks run in turn.
	 */
	private class LoadCoverTask extends
			AsyncTask<Bookshelf.BookshelfItem, Void, Bookshelf.BookshelfItem> {

		@Override
		protected Bookshelf.BookshelfItem doInBackground(
				Bookshelf.BookshelfItem... items) {
			Bookshelf.loadCover(items[0]);
			return items[0];
		}

		@Override
		protected void onPostExecute(Bookshelf.BookshelfItem item) {
			// Only the loaded item's rectangle is redrawn, and only if a cover was found.
			if (item.cover != null) {
				bookshelfView.invalidate(item.rect);
			}
			Bookshelf.BookshelfItem nextItem = bookshelf.getNext(item.bid);
			if (nextItem != null) {
				new LoadCoverTask().execute(nextItem);
			}
		}
	}

	private class RefreshShelfReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again before the shelf is laid out and redrawn.
			if (REFRESH_BOOKSHELF_ACTION.equals(intent.getAction())) {
				bookshelfView.requestLayout();
				bookshelfView.invalidate();
			}
		}
	}
}
