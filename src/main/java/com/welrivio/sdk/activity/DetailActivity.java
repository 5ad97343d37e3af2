/*
 * Shows one book's detail screen. onCreate shows a loading layout with a custom title bar, starts
 * a task that loads the book named by the "bid" extra, and posts a runnable that shows a progress
 * dialog; showDetail then swaps in the detail layout, fills it from the detail field and starts
 * the cover and related-book loads. A ViewFlipper switches between the introduction (child 0) and
 * the directory (child 1), and the directory is built from the directory field or fetched by a
 * task. Shelf and reading actions go to Iqiyoo.bookInter when it is set, otherwise to the local
 * bookshelf and Book records before ReaderActivity opens. A receiver registered in onCreate is
 * unregistered in onDestroy, which also deletes the book's folder when the book is not on the
 * shelf.
 */
package com.welrivio.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.welrivio.sdk.Iqiyoo;
import com.welrivio.sdk.data.Book;
import com.welrivio.sdk.data.Detail;
import com.welrivio.sdk.data.Directory;
import com.welrivio.sdk.interf.OnBookshelf;
import com.welrivio.sdk.util.ByteUtil;
import com.welrivio.sdk.util.Configure;
import com.welrivio.sdk.view.CustomProgressDialog;

import java.io.File;

public class DetailActivity extends IqiyooActivity implements
		android.view.View.OnClickListener {

	/**
	 * Actions accepted by the receiver registered in registerBroadcast; a sender must use these
	 * exact strings for AddShelfReceiver to get its intents.
	 */
	private final static String ADD_SHELF_ACTION = "add_shelf";
	private final static String ADD_SHELF_SUCCESS = "add_shelf_success";
	private final static String ADD_SHELF_FAILED = "add_shelf_failed";
	private final static String ADDING_SHELF = "adding_to_shelf";
	private final static String HIDE_DIALOG = "hide_dialog";

	final static int MSG_SHOW_LONG_INTRODUCTION = 0x2;
	/**
	 * Sent to the handler 100 ms after the directory list is built, or after loadDirectory finds
	 * it already built.
	 */
	final static int SHOW_DIRECTORY = 0x3;
	/**
	 * Request code checked in onActivityResult, where any result other than RESULT_OK closes this
	 * screen.
	 */
	public static final int START_NEW_BOOK_INDEX = 0X1;
	private Handler handler = new DetailHandler(this);

	private String bid;
	/**
	 * Neither detail nor directory is assigned in this class; showDetail, read and the click
	 * handlers dereference detail, so they rely on it being filled first.
	 */
	Detail detail;
	Directory directory;
	ProgressDialog progressDialog2;
	/**
	 * Checked and cleared in onResume, so each time it is set, judgeBookShelfState runs on only
	 * the next resume.
	 */
	boolean isReceivered;
	/**
	 * Created lazily in loadDetail for the initial load, while progressDialog2 is the
	 * non-cancelable dialog for the bookInter read path.
	 */
	CustomProgressDialog progressDialog;

	View.OnClickListener relatedBookOnClickListener;
	View.OnClickListener directoryOnClickListener;

	private AddShelfReceiver addShelfReceiver;
	ViewFlipper viewFlipper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// Replaced wholesale by showDetail, so views found in this loading layout stop existing
		// once the detail arrives.
		setContentView(res.getlayout("iqiyoo_loading"));
		// 设置为需要titlebar
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				res.getlayout("iqiyoo_titlebar"));
		// A missing extra gives null here, and that null is passed unchanged to the load task.
		bid = getIntent().getStringExtra("bid");

		initProgressDialog();
		loadDetail(bid);
		initOnClickListener();
		// The title bar hides the book-city button and shows the back button, which onClick
		// handles by finishing.
		findViewById(res.getid("btn_bookcity")).setVisibility(View.GONE);
		Button btnBack = (Button) findViewById(res.getid("btn_back"));
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
		registerBroadcast();
	}

	private void initOnClickListener() {
		directoryOnClickListener = new DirectoryItemClickListener(this);
		relatedBookOnClickListener = new RelatedBookClickListener(this);
	}

	private void registerBroadcast() {
		IntentFilter filter = new IntentFilter(ADD_SHELF_ACTION);
		filter.addAction(ADD_SHELF_SUCCESS);
		filter.addAction(ADD_SHELF_FAILED);
		filter.addAction(ADDING_SHELF);
		filter.addAction(HIDE_DIALOG);
		addShelfReceiver = new AddShelfReceiver(this);
		registerReceiver(addShelfReceiver, filter);
	}

	private void initProgressDialog() {
		progressDialog2 = new ProgressDialog(this);
		progressDialog2.setCancelable(false);
	}

	private void loadDetail(String bid) {
		// Builds the dialog only on the first call, so repeated loads reuse one dialog and one key
		// listener.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog
					.setOnKeyListener(new ProgressKeyListener(this));
		}
		new LoadDetailTask(this).execute(bid);
		// Posted rather than shown directly, so the show runs after the current message and can
		// first check isFinishing.
		handler.postDelayed(showLoadingRunnable, 0);
	}

	final void showDetail() {
		setContentView(res.getlayout("iqiyoo_activity_detail"));
		// viewFlipper is valid only after this call; the tab clicks in onClick use it.
		viewFlipper = (ViewFlipper) findViewById(res.getid("viewflipper"));
		ImageView ivCover = (ImageView) findViewById(res.getid("cover"));
		Bitmap cover = detail.getCover();
		if (cover != null) {
			ivCover.setImageBitmap(cover);
		} else {
			// No cover in the detail yet, so a separate task fetches it.
			new LoadCoverTask(this).execute();
		}
		TextView tvName = (TextView) findViewById(res.getid("name"));
		tvName.setText(detail.getName());
		tvName.requestFocus();
		TextView tvTitle = (TextView) findViewById(res.getid("title"));
		tvTitle.setText(detail.getName());
		if (detail.getAuthor() != null) {
			TextView tvAuthor = (TextView) findViewById(res.getid("author"));
			tvAuthor.setText(Html.fromHtml("<u><font color=\"#0000cf\">"
					+ detail.getAuthor() + "</font></u>"));
			tvAuthor.setOnClickListener(this);
		}

		TextView desc = (TextView) findViewById(res.getid("introduction"));
		String des = detail.getDesc();
		// An empty or null desc falls back to the full introduction.
		desc.setText(TextUtils.isEmpty(des) ? detail.getIntroduction() : des);

		if (detail.getClick() != null) {
			TextView tvClick = (TextView) findViewById(res.getid("click"));
			tvClick.setText(detail.getClick());
		}

		// Joins the word field and chapter count, e.g. word "120000" with 30 chapters gives
		// "120000 共30章"; with a null word and a count of 0 the string stays empty and the view
		// keeps its layout text.
		String word = "";
		if (detail.getWord() != null) {
			word = word + detail.getWord();
		}
		if (detail.getTotalChapterCount() > 0) {
			word = word + " 共" + detail.getTotalChapterCount() + "章";
		}
		if (!TextUtils.isEmpty(word)) {
			TextView tvWord = (TextView) findViewById(res.getid("word"));
			tvWord.setText(word);
		}

		// 1: finished, 0: still being serialized
		int status = detail.getStatus();
		// Any other status value leaves the status image as the layout defines it.
		if (status == 1 || status == 0) {
			ImageView ivStatus = (ImageView) findViewById(res.getid("status"));
			int resId = status == 1 ? res
					.getdrawable("iqiyoo_status_finished") : res
					.getdrawable("iqiyoo_status_lianzai");
			ivStatus.setImageResource(resId);
		}

		TextView tvUpdateDate = (TextView) findViewById(res
				.getid("update_date"));
		String updateDate = detail.getUpdateDate();
		if (!TextUtils.isEmpty(updateDate)) {
			tvUpdateDate.setText(updateDate);
		} else {
			findViewById(res.getid("update_date_layout")).setVisibility(
					View.GONE);
		}

		OnBookshelf bookshelf = Iqiyoo.getBookshelf();
		((LinearLayout) findViewById(res.getid("layout_read_button")))
				.setVisibility(View.VISIBLE);
		LinearLayout addShelfLayout = (LinearLayout) findViewById(res
				.getid("addShelf"));
		Button btnAddBookshelf = (Button) findViewById(res
				.getid("btn_add_bookshelf"));
		Button btnRead = (Button) findViewById(res.getid("btn_read"));
		btnRead.setOnClickListener(this);
		// A book already on the shelf hides the add row and labels the read button view_book;
		// otherwise the add button gets this activity as its listener.
		if (detail != null && bookshelf.contains(detail.getBid())) {
			addShelfLayout.setVisibility(View.GONE);
			btnRead.setText(res.getstring("view_book"));
		} else {
			addShelfLayout.setVisibility(View.VISIBLE);
			btnRead.setText(res.getstring("view_online"));
			btnAddBookshelf.setOnClickListener(this);
		}
		findViewById(res.getid("btn_directory")).setOnClickListener(this);
		findViewById(res.getid("btn_introduction")).setOnClickListener(this);

		new LoadRelatedBooksTask(this).execute();

	}

	/**
	 * Without bookInter, the yes/no add dialog appears only for books not on the shelf; with
	 * bookInter, the decision is handed over with the book's id, first chapter, name, status and
	 * cover URL.
	 */
	private void judgeBookShelfState() {
		OnBookshelf bookshelf = Iqiyoo.getBookshelf();
		if (Iqiyoo.bookInter == null) {
			if (!bookshelf.contains(detail.getBid())) {
				addBookselfQuestDialog();
			}
		} else {
			Iqiyoo.bookInter.judgeBookShelfState(detail.getBid(),
					detail.getFirstCid(), this, detail.getName(),
					detail.getStatus(), detail.getCoverUrl());
		}
	}

	final void stopLoading() {
		ImageView ivLoading = (ImageView) findViewById(res
				.getid("loading_anim"));
		// loading_anim belongs to the loading layout, so once another layout has replaced it the
		// lookup can return null, and then nothing is stopped.
		if (ivLoading != null) {
			AnimationDrawable drawable = (AnimationDrawable) ivLoading
					.getBackground();
			drawable.stop();
		}
	}

	/**
	 * Switches to the directory page first. More than one child means at least one item row is
	 * already built, so only the show message is resent.
	 */
	private void loadDirectory() {
		LinearLayout dirLayout = (LinearLayout) findViewById(res
				.getid("ll_directory"));
		viewFlipper.setDisplayedChild(1);
		if (dirLayout.getChildCount() > 1) {
			handler.sendEmptyMessageDelayed(SHOW_DIRECTORY, 100);
			return;
		}

		// Three cases: a loaded but empty list reports a failed download, a non-empty list is
		// built, and a missing directory starts the load task.
		if (directory != null && directory.getList().isEmpty()) {
			Toast.makeText(DetailActivity.this,
					res.getstring("download_failed"), Toast.LENGTH_LONG).show();
		} else if (directory != null && directory.getList() != null
				&& !directory.getList().isEmpty()) {
			showDirectory();
		} else {
			new LoadDirectoryTask(this).execute();
		}
	}

	final void showDirectory() {
		LinearLayout dirLayout = (LinearLayout) findViewById(res
				.getid("ll_directory"));
		// Each item adds a tagged TextView and a divider, then the More button follows, so n items
		// give 2n + 1 children, e.g. 3 items give 7.
		dirLayout.removeAllViews();
		int tColor = getResources().getColor(res.getcolor("textcolor2"));
		for (Directory.DirectoryItem item : directory.getList()) {
			TextView title = new TextView(this);
			title.setTextColor(tColor);
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			title.setText(item.name);
			// The tag carries the item to directoryOnClickListener, the single listener shared by
			// every row.
			title.setTag(item);
			title.setOnClickListener(directoryOnClickListener);
			title.setPadding(5, 15, 5, 15);
			dirLayout.addView(title);
			ImageView divider = new ImageView(this);
			divider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			divider.setImageResource(res.getdrawable("iqiyoo_divider"));
			dirLayout.addView(divider);
		}

		Button btnMore = new Button(this);
		btnMore.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		btnMore.setPadding(20, 0, 20, 0);
		btnMore.setText(res.getstring("more_directory"));
		btnMore.setTextColor(getResources().getColor(res.getcolor("white")));
		btnMore.setBackgroundResource(res.getdrawable("iqiyoo_btn_bookcity"));
		btnMore.setOnClickListener(new MoreDirectoryClickListener(this));
		dirLayout.setGravity(Gravity.CENTER);
		dirLayout.addView(btnMore);
		handler.sendEmptyMessageDelayed(SHOW_DIRECTORY, 100);
	}

	/**
	 * Resets both tab texts to black, then whitens the chosen one and moves the btn_fg highlight:
	 * to the parent's left edge for the introduction, to btn_bg's right edge for the directory.
	 * Any other id leaves the highlight with no alignment rule.
	 */
	private void refreshMiddleButton(int viewId) {
		ImageView background = (ImageView) findViewById(res.getid("btn_fg"));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Button btnLeft = (Button) findViewById(res.getid("btn_introduction"));
		Button btnRight = (Button) findViewById(res.getid("btn_directory"));
		btnLeft.setTextColor(Color.BLACK);
		btnRight.setTextColor(Color.BLACK);
		if (viewId == res.getid("btn_introduction")) {
			btnLeft.setTextColor(Color.WHITE);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		} else if (viewId == res.getid("btn_directory")) {
			btnRight.setTextColor(Color.WHITE);
			params.addRule(RelativeLayout.ALIGN_RIGHT, res.getid("btn_bg"));
		}
		background.setLayoutParams(params);
	}

	private void read() {
		// Reading needs both the book id and the first chapter id, otherwise a toast is shown and
		// nothing opens.
		if (detail == null || detail.getBid() == null
				|| detail.getFirstCid() == null) {
			Toast.makeText(this, "data invalid!", Toast.LENGTH_LONG).show();
			return;
		}
		String bookName = detail.getName();

		OnBookshelf bookshelf = Iqiyoo.getBookshelf();
		// A book not on the shelf gets a Book record that starts at the first chapter, so the
		// reader has a name, author, class and serial flag to use.
		if (!bookshelf.contains(detail.getBid())) {
			Book book = new Book(detail.getBid());
			book.load();
			book.setCurrentCid(detail.getFirstCid());
			book.setName(bookName);
			book.setAuthor(detail.getAuthor());
			book.setClassification(detail.getClassification());
			// Serial is true only for status 0, the still-serialized state.
			book.setSerial(detail.getStatus() != 0 ? false
					: true);
			book.save();
		}

		Intent intent = new Intent(this, ReaderActivity.class);
		// The shelf check is repeated, and its result picks the extra key, "firstCid" for shelf
		// books and "cid" for others.
		if (bookshelf.contains(detail.getBid())) {
			intent.putExtra("bid", detail.getBid());
			intent.putExtra("firstCid", detail.getFirstCid());
		} else {
			intent.putExtra("bid", detail.getBid());
			intent.putExtra("cid", detail.getFirstCid());
		}

		startActivity(intent);
	}

	final void jumpDirectoryRead(String bid, String cid, String name, String bookName) {
		if (Iqiyoo.bookInter != null) {
			// With bookInter set, only the chapter and book ids are handed over; the name
			// arguments are dropped.
			Iqiyoo.bookInter.jumpDirectoryToRead(cid, bid);
		} else {
			// Like read(), the book's record keeps its name and serial state, which the reader hands on.
			Book book = new Book(bid);
			book.load();
			book.setName(bookName);
			book.setSerial(detail.getStatus() == 0);
			book.save();
			Intent intent = new Intent(this, ReaderActivity.class);
			intent.putExtra("bid", bid);
			intent.putExtra("cid", cid);
			intent.putExtra("name", name);
			intent.putExtra("bookName", bookName);
			startActivity(intent);
		}
	}

	private Runnable showLoadingRunnable = new Runnable() {

		@Override
		public void run() {
			// Skips the show when the activity is finishing, since a dialog cannot attach to a
			// window that is going away.
			if (!isFinishing()) {
				progressDialog.show();
			}
		}
	};

	private boolean add2Bookshelf() {
		// An empty or null bid returns false without touching the shelf; otherwise the shelf's own
		// add result is returned, and addToShelf reads false as already present.
		if (!TextUtils.isEmpty(detail.getBid())) {
			return Iqiyoo.getBookshelf().add(detail.getBid(), detail.getName(),
					detail.getCover(), false, 0, detail.getStatus());
		}
		return false;
	}

	final void addToShelf() {
		if (add2Bookshelf()) {
			Toast.makeText(DetailActivity.this,
					res.getstring("cmbook_add_to_bookself"), Toast.LENGTH_LONG)
					.show();
			// The current chapter and read position are read back and written again so loading
			// earlier progress survives this save; a book not yet read starts at its first chapter.
			Book book = new Book(detail.getBid());
			book.load();
			book.setCurrentCid(TextUtils.isEmpty(book.getCurrentCid()) ? detail.getFirstCid() : book.getCurrentCid());
			book.setCurrentReadPosition(book.getCurrentReadPosition());
			book.setName(detail.getName());
			book.setAuthor(detail.getAuthor());
			book.setClassification(detail.getClassification());
			book.setSerial(detail.getStatus() != 0 ? false
					: true);
			book.save();
			// The shelf itself is saved after the book record, then the UI switches to the
			// on-shelf state as showDetail would set it.
			Iqiyoo.getBookshelf().save();
			final Button btnRead = (Button) findViewById(res
					.getid("btn_read"));
			btnRead.setOnClickListener(this);
			findViewById(res.getid("addShelf")).setVisibility(View.GONE);
			btnRead.setText(res.getstring("view_book"));
			// Tells listening shelf screens to reload now that the book has been added.
			sendBroadcast(new Intent("refresh_book_shelf"));
		} else {
			Toast.makeText(DetailActivity.this,
					res.getstring("cmbook_is_exits"), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Resource ids come from res at run time, not from constants, so they are compared in an
		// if-chain rather than a switch.
		final int id = v.getId();
		if (id == res.getid("author")) {
			String author = detail.getAuthor();
			if (!TextUtils.isEmpty(author)) {
				Intent intent = new Intent(this, SearchActivity.class);
				intent.putExtra("author", author);
				startActivity(intent);
			}
		} else if (id == res.getid("btn_bookcity") || id == res.getid("btn_back")) {
			finish();
		} else if (id == res.getid("btn_add_bookshelf")) {

			if (Iqiyoo.bookInter == null) {
				addToShelf();
			} else {
				Iqiyoo.bookInter.addToShelf(detail.getBid(),
						detail.getFirstCid(), this, detail.getName(),
						detail.getStatus(), detail.getCoverUrl());
			}

		} else if (id == res.getid("btn_read")) {
			// Reading stores data on external storage, so it is refused unless that storage is
			// mounted.
			String state = Environment.getExternalStorageState();
			if (!state.equals(Environment.MEDIA_MOUNTED)) {
				Toast.makeText(this, res.getstring("sdcard_not_available"), Toast.LENGTH_LONG)
						.show();
				return;
			}
			if (Iqiyoo.bookInter == null) {
				read();
			} else {
				// The bookInter path shows the non-cancelable dialog and starts ReadThread; onStop
				// dismisses the dialog if it is still up.
				progressDialog2.show();
				new ReadThread(this).start();
			}
		} else if (id == res.getid("btn_introduction")) {
			// Tapping the tab already shown does nothing, which keeps loadDirectory from
			// rebuilding on repeat taps.
			if (viewFlipper.getDisplayedChild() != 0) {
				refreshMiddleButton(res.getid("btn_introduction"));
				viewFlipper.setDisplayedChild(0);
				handlerShow(res.getid("ll_introduction"));
			}
		} else if (id == res.getid("btn_directory")) {
			if (viewFlipper.getDisplayedChild() != 1) {
				refreshMiddleButton(res.getid("btn_directory"));
				loadDirectory();
			}
		}
	}

	/**
	 * Sizes the flipper to the current height of the given child layout; getHeight returns 0
	 * before that layout has been measured.
	 */
	final void handlerShow(int viewId) {
		LayoutParams params = viewFlipper.getLayoutParams();
		params.height = ((LinearLayout) findViewById(viewId))
				.getHeight();
		viewFlipper.setLayoutParams(params);
	}

	/**
	 * Both buttons get listeners that hold this activity, so their answers can act on it.
	 */
	protected void addBookselfQuestDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(res.getstring("add_to_bookself_confirm"));
		dialog.setTitle(res.getstring("info"));
		dialog.setPositiveButton(res.getstring("yes"),
				new AddShelfConfirmListener(this));
		dialog.setNegativeButton(res.getstring("no"), new AddShelfCancelListener(this));
		dialog.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		case START_NEW_BOOK_INDEX:
			// A cancelled or failed result from the started screen closes this one as well.
			if (resultCode != Activity.RESULT_OK)
				finish();
			break;
		}
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(addShelfReceiver);
		// Books not kept on the shelf have their folder, root dir plus separator plus bid, deleted
		// when the screen closes.
		if (detail != null) {
			String bid = detail.getBid();
			if (bid != null && !Iqiyoo.getBookshelf().contains(bid)) {
				final File dir = new File(Configure.getRootdir()
						+ File.separator + bid);
				ByteUtil.delDir(dir);
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Runs the shelf check before super.onResume and clears the flag, so one set flag triggers
		// one check.
		if (isReceivered) {
			judgeBookShelfState();
			isReceivered = false;
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Dismissed on stop so that the dialog's window is not left attached to an activity that
		// is no longer visible.
		if (progressDialog2 != null) {
			if (progressDialog2.isShowing()) {
				progressDialog2.dismiss();
			}
		}
		super.onStop();
	}
}
