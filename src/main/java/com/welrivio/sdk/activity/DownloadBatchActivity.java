/*
 * Runs a batch download of one book's chapters between a chosen begin and end chapter, fetching
 * one chapter at a time. onCreate loads the book by id, then either resumes a saved batch range or
 * opens the directory screen to pick one, whose result arrives through onActivityResult and init.
 * startDownload fetches the begin chapter with LoadChapterFromServerTask; onChapterDownload saves
 * each content chapter and fetches the next, or sends login, order and charge chapters to other
 * screens whose results resume the chain through continueDownload. The book's download state and
 * batch flag decide both the labels refreshUi shows and what the function button does.
 */
package com.welrivio.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivio.sdk.BookHelper;
import com.welrivio.sdk.chapter.Chapter;
import com.welrivio.sdk.chapter.ChargeChapter;
import com.welrivio.sdk.chapter.ContentChapter;
import com.welrivio.sdk.chapter.LoginChapter;
import com.welrivio.sdk.chapter.OrderChapter;
import com.welrivio.sdk.data.Book;
import com.welrivio.sdk.data.DownLoadBatchModel;
import com.welrivio.sdk.data.cmread.BookDownloadManager;
import com.welrivio.sdk.history.History;
import com.welrivio.sdk.interf.OnDownloader;
import com.welrivio.sdk.util.Configure;
import com.umeng.analytics.MobclickAgent;

public class DownloadBatchActivity extends IqiyooActivity implements View.OnClickListener {

	/**
	 * Request codes for startActivityForResult; onActivityResult dispatches on them.
	 */
	public static final int ACTIVITY_REQUEST_LOGIN = 0;
	public static final int ACTIVITY_REQUEST_ORDER = 1;
	public static final int ACTIVITY_REQUEST_CHARGE = 2;
	public static final int ACTIVITY_REQUEST_DIRECTORY = 3;

	Book book;

	private String bid;

	private String currentCid;

	private int chapterIndex;

	private Chapter currentChapter;

	/**
	 * The chapter whose result onChapterDownload handles; continueDownloadBatch restarts from its
	 * cid when it has one.
	 */
	Chapter loadChapter;
	/**
	 * Saved by onChapterPredownload when it is a content chapter and cleared when the preload
	 * fails.
	 */
	private Chapter preloadChapter;

	LoadChapterFromServerTask loadChapterFromServerTask;

	private DownLoadBatchModel downloadBatchBegin;

	private DownLoadBatchModel downloadBatchEnd;

	
	/**
	 * Set by cancelDownload so chapter failures reported after cancelling show no failure text.
	 */
	boolean isCancle = false;

	/**
	 * Only the first order chapter opens the order screen; after one successful order, a later
	 * order chapter stops the chain without prompting.
	 */
	boolean isFirstOrder = true;

	/**
	 * Orders made in this batch: reset by startDownload and added to the book's order count by
	 * reportDownloadBatchResult.
	 */
	int downloadBatchOrderCount = 0;

	/**
	 * Number of chapters in the inclusive range, computed in init.
	 */
	private int downloadBatchCount;

	private int downloadBatchSuccessCount = 0;

	/**
	 * Attached to the book by init only when the book is already in batch mode, and detached in
	 * onDestroy.
	 */
	private OnDownloader onDownloader;

	
	private void back(){
		// Only a batch that has stopped (completed) has its order count folded into the book and
		// saved; while a download is still active, leaving keeps the batch flag so the screen can
		// resume it later.
		if(book!=null&&book.getDownloadState()==Book.BOOK_DOWNLOAD_COMPLETED){
			book.setDownloadBatch(false);
			reportDownloadBatchResult();
			book.save();
		}
		
		finish();
	}
	
	/**
	 * finish() only schedules the close, so the report below still runs with this activity as its
	 * context.
	 */
	private void cancelDownload(){
		isCancle = true;
		BookDownloadManager.instance().removeBook(book);
		book.setDownloadState(Book.BOOK_DOWNLOAD_COMPLETED);
		book.setDownloadBatch(false);
		
		
		finish();
		
		reportDownloadBatchResult();
	}

	
	private void continueDownload(){

		// A failed download is suspended, and the download manager resumes it itself; any other
		// state restarts the chapter chain here.
		if(book.getDownloadState()==Book.BOOK_DOWNLOAD_FAILED){
			BookDownloadManager.instance().StartDownloadBook(book.getBid());
			
			refreshUi(true);
		}else{
			continueDownloadBatch();
		}
	}
	
	/**
	 * Restarts from the chapter that last stopped the chain, or from the saved batch begin if none
	 * has a cid.
	 */
	private void continueDownloadBatch(){
		loadChapterFromServerTask = new LoadChapterFromServerTask(this);
		if(loadChapter!=null&&loadChapter.getCid()!=null){
			loadChapterFromServerTask.execute(loadChapter.getCid());
		}else{
			loadChapterFromServerTask.execute(book.getDownloadBatchBegin().getCid());
		}
	}
	
	private void init(){
		// The range is inclusive and its direction is ignored: begin index 3 and end index 7 give
		// |7 - 3| + 1 = 5, and so do 7 and 3.
		downloadBatchCount = Math.abs(downloadBatchEnd.getIndex() - downloadBatchBegin.getIndex()) + 1;
		((TextView) findViewById(res.getid("download_batch_begin_info")))
				.setText(String.format(this.getString(res.getstring("download_batch_begin_info")), downloadBatchBegin.getName()));
		((TextView) findViewById(res.getid("download_batch_end_info")))
				.setText(String.format(this.getString(res.getstring("download_batch_end_info")), downloadBatchEnd.getName()));

		((TextView) findViewById(res.getid("download_batch_count")))
		.setText(String.format(this.getString(res.getstring("select_download_chapter_count")), downloadBatchCount));
		
		findViewById(res.getid("btn_function")).setOnClickListener(this);

		findViewById(res.getid("btn_resume")).setOnClickListener(this);

		onDownloader = new BatchOnDownloader(this);
		if (book.isDownloadBatch()) {
			book.setBatchOnDownloader(onDownloader);
		}
		
		// Passing false shows a progress of 0 whatever has been counted.
		refreshUi(false);
	}
	
	private void refreshResumeButton(){

		boolean show = false;

		int downloadState = book.getDownloadState();
		// With the batch flag set, resume shows for a failed download, or for a current login or
		// charge chapter, or for an order chapter once the book has orders.
		if(book.isDownloadBatch()&& (currentChapter != null&&(currentChapter instanceof LoginChapter || currentChapter instanceof ChargeChapter || (book.getOrderCount() > 0 && currentChapter instanceof OrderChapter)) || downloadState == Book.BOOK_DOWNLOAD_FAILED)){
			show = true;
		}

		findViewById(res.getid("btn_resume")).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void refreshUi(boolean progressRefresh) {
		
		TextView textViewDownloadProgress = (TextView) findViewById(res.getid("download_progross"));
		int progress = 0;
		// Progress is shown only on a refresh after at least one success, for example 2 and 5
		// after two of five chapters.
		if (downloadBatchSuccessCount > 0 && progressRefresh) {
			progress = downloadBatchSuccessCount;
		}
		textViewDownloadProgress.setText(String.format(this.getString(res.getstring("downloading_batch")), progress, downloadBatchCount));

		TextView textViewDownloadInfo = (TextView) findViewById(res.getid("download_information"));
		Button btnFunction = (Button) findViewById(res.getid("btn_function"));
		

		int downloadState = book.getDownloadState();
		// Confirm-download stays the label for the not-downloaded state and any unknown state.
		int btnFunctionTextResId = res.getstring("confirm_download");// 确认下载

		switch (downloadState) {

			case Book.BOOK_DOWNLOAD_COMPLETED:
				if (book.isDownloadBatch()) {
					textViewDownloadInfo.setText(String.format(getString(res.getstring("download_batch_success")),
							downloadBatchSuccessCount, downloadBatchOrderCount
							));
					btnFunctionTextResId = res.getstring("view_book");
				} else {
					textViewDownloadInfo.setText("");
				}
				break;
			case Book.BOOK_DOWNLOADING:
				// Login and order hints are shown only for a book that has no orders yet.
				if (book.getOrderCount() == 0) {
					if (currentChapter instanceof LoginChapter) {
						textViewDownloadInfo.setText(res.getstring("downloading_batch_need_login"));
					} else if (currentChapter instanceof OrderChapter) {
						textViewDownloadInfo.setText(res.getstring("downloading_batch_need_order"));
					} else {
						textViewDownloadInfo.setText("");
					}
				} else {
					textViewDownloadInfo.setText("");
				}

				btnFunctionTextResId = res.getstring("cancel_download");// 取消下载
				break;
			case Book.BOOK_WAITING_DOWNLOAD:
				textViewDownloadInfo.setText(res.getstring("waiting_download"));
				btnFunctionTextResId = res.getstring("cancel_download");// 取消下载
				break;
			case Book.BOOK_DOWNLOAD_PAUSE:
				btnFunctionTextResId = res.getstring("cancel_download");// 取消下载
				break;
			case Book.BOOK_DOWNLOAD_FAILED:
				textViewDownloadInfo.setText(res.getstring("downloading_batch_suspend"));
				btnFunctionTextResId = res.getstring("cancel_download");// 取消下载
				break;
			case Book.BOOK_NOT_DOWNLOAD:
				textViewDownloadInfo.setText("");
				break;
			default:
				break;
		}

		btnFunction.setText(btnFunctionTextResId);
		
		refreshResumeButton();//刷新继续按钮的显示状态
	}
	
	private void reportDownloadBatchResult(){
		
		
		
		// Nothing is reported when no range is saved or the book's batch count is zero.
		if(book.getDownloadBatchBegin()==null||book.getDownloadBatchCount()==0){
			return;
		}
		
		
		// For example, a book with 2 orders and a batch with 3 ends with 5.
		book.setOrderCount(book.getOrderCount() + downloadBatchOrderCount);
		book.save();

		if (downloadBatchOrderCount > 0) {
			// One analytics event per order, so 3 orders send three events tagged with the
			// third-party id.
			for (int i = 0; i < downloadBatchOrderCount; i++) {
				MobclickAgent.onEvent(this, "finish_order_count_" + Configure.getThirdId());
			}
			History.recordDownloadBatch(this, book.getBid(), book.getName(), downloadBatchOrderCount);
		}
		
	}

	
	/**
	 * The current chapter is passed so the directory can start there; cancelling that screen
	 * closes this one.
	 */
	private void selectChapterBegin() {

		Intent intent = new Intent(this, DirectoryActivity.class);
		intent.putExtra("bid", bid);
		intent.putExtra("cid", currentCid);
		intent.putExtra("chapterIndex", chapterIndex);
		intent.putExtra("fromActivity", DirectoryActivity.FROM_DOWNLOAD_BATCH);
		startActivityForResult(intent, ACTIVITY_REQUEST_DIRECTORY);

	}
	
	
	
	/**
	 * Callers pass 0 after a refused login, 1 after a failed chapter and 2 after a refused order;
	 * any other value leaves the text unchanged.
	 */
	private void showFailed(int reason) {
		TextView textViewDownloadInfo = (TextView) findViewById(res.getid("download_information"));
		switch (reason) {
		case 0:
			// 登陆失败
			textViewDownloadInfo.setText(res.getstring("downloading_batch_failed_login"));
			break;
		case 1:
			// 下载失败
			textViewDownloadInfo.setText(res.getstring("downloading_batch_failed"));
			break;
		case 2:
			// 订购失败
			textViewDownloadInfo.setText(res.getstring("downloading_batch_failed_order"));
			break;
		default:
			// 未知原因
		}
	}

	private void startCharge() {
		Intent intent = new Intent(this, ChargeActivity.class);
		intent.putExtra("fromActivity", 1);
		// The chapter that needs payment is handed to BookHelper before the charge screen opens;
		// startLogin and startOrder do the same.
		BookHelper.setProcessingChapter(loadChapter);
		startActivityForResult(intent, ACTIVITY_REQUEST_CHARGE);
	}

	private void startDownload() {

        if(downloadBatchCount==0){
            Toast.makeText(DownloadBatchActivity.this, res.getstring("download_batch_count_0"), Toast.LENGTH_SHORT).show();
        }else{
            // Counters are reset before the state is set to downloading and the first chapter task
            // starts, so each batch counts from zero.
            downloadBatchOrderCount = 0;//订购清0
            downloadBatchSuccessCount = 0;//完成清0
            book.setDownloadBatch(true);
            book.setDownloadState(Book.BOOK_DOWNLOADING);
            loadChapterFromServerTask = new LoadChapterFromServerTask(this);
            loadChapterFromServerTask.execute(book.getDownloadBatchBegin().getCid());
            refreshUi(true);

            // The exit-reader broadcast is sent only when a batch really starts, not for an empty
            // range.
            Intent intent = new Intent();
	        intent.setAction("com.welrivio.EXIT_READER");
	        sendBroadcast(intent);
    	}
	}

	private void startLogin() {
		BookHelper.setProcessingChapter(loadChapter);
		Intent intent = new Intent(this, LoginActivity.class);
		startActivityForResult(intent, ACTIVITY_REQUEST_LOGIN);
	}

	private void startOrder() {
		BookHelper.setProcessingChapter(loadChapter);
		Intent intent = new Intent(this, OrderActivity.class);
		startActivityForResult(intent, ACTIVITY_REQUEST_ORDER);
	}
	
	private void viewBook(){

      // The cleared flag reaches storage only through the book.save() inside
      // reportDownloadBatchResult, which runs only when a range is saved.
      book.setDownloadBatch(false);//置批量始状态为，非批量下载
		Intent intent = new Intent(this, ReaderActivity.class);

		intent.putExtra("bid", book.getBid());
		startActivity(intent);

		reportDownloadBatchResult();
		
		finish();
	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Every returning screen first puts the download manager back as the book's downloader.
		book.setOnDownloader(BookDownloadManager.instance());

		switch (requestCode) {
		case ACTIVITY_REQUEST_DIRECTORY:
			if (resultCode == RESULT_OK) {

				// The chosen range replaces the saved one in the book, then init recomputes the
				// count and the labels.
				downloadBatchBegin = (DownLoadBatchModel) data.getExtras().getSerializable("downloadBegin");
				downloadBatchEnd = (DownLoadBatchModel) data.getExtras().getSerializable("downloadEnd");
				book.setDownloadBatchBegin(downloadBatchBegin.getCid(), downloadBatchBegin.getName(), downloadBatchBegin.getIndex());
				book.setDownloadBatchEnd(downloadBatchEnd.getCid(), downloadBatchEnd.getName(), downloadBatchEnd.getIndex());

				init();
			} else {
				// Without a chosen range this screen has nothing to do, so it closes.
				finish();
			}
			break;
		case ACTIVITY_REQUEST_LOGIN:
			if (resultCode == RESULT_OK) {
				continueDownload();
			} else {
				showFailed(0);
				findViewById(res.getid("btn_resume")).setVisibility(View.VISIBLE);//显示继续下载按钮
			}
			break;

		case ACTIVITY_REQUEST_ORDER:
			if (resultCode == RESULT_OK) {

				// Each successful order adds one, later added to the book by
				// reportDownloadBatchResult.
				downloadBatchOrderCount = downloadBatchOrderCount + 1;
				isFirstOrder = false;
				continueDownload();
			} else {
				showFailed(2);
				findViewById(res.getid("btn_resume")).setVisibility(View.VISIBLE);//显示继续下载按钮
			}
			break;

		case ACTIVITY_REQUEST_CHARGE:
			// The charge result code is ignored: the user is shown the resume button and told to
			// continue after activation.
			findViewById(res.getid("btn_resume")).setVisibility(View.VISIBLE);//显示继续下载按钮
			Toast.makeText(this, res.getstring("download_batch_info_after_charge"), Toast.LENGTH_LONG).show();//提示激活后再继续下载
			break;
		}
	}

	/**
	 * Login, order and charge chapters leave the chain waiting on another screen; content chapters
	 * are saved, counted and followed by a fetch of the next cid.
	 */
	public void onChapterDownload(Boolean isSuccess) {
		
		
		if (isSuccess) {
			if (loadChapter instanceof LoginChapter) {
				startLogin();
			} else if (loadChapter instanceof OrderChapter) {
				if (isFirstOrder) {
					startOrder();
				}
			} else if (loadChapter instanceof ChargeChapter) {
				startCharge();
			} else if (loadChapter instanceof ContentChapter) {
				currentChapter = loadChapter;

				downloadBatchSuccessCount++;

				refreshUi(true);
				if(loadChapter!=null){
					((ContentChapter) loadChapter).save();
					String cid = ((ContentChapter) loadChapter).getNextCid();
					// The chain ends at the end chapter's cid or when the count is reached: in a
					// range of 3, the third success makes the count 3, which is not less than 3,
					// so the state becomes completed.
					if (!loadChapter.getCid().equals(book.getDownloadBatchEnd().getCid()) && downloadBatchSuccessCount < downloadBatchCount) {
						// An empty next cid starts no new task and leaves the state as
						// downloading.
						if (cid!=null&&!TextUtils.isEmpty(cid)) {

							loadChapterFromServerTask = new LoadChapterFromServerTask(this);
							loadChapterFromServerTask.execute(((ContentChapter) loadChapter).getNextCid());
						}
					}else{
						book.setDownloadState(Book.BOOK_DOWNLOAD_COMPLETED);

						refreshUi(true);
					}
				}
				
			
			} else {
				if(!isCancle){
					showFailed(1);
					
				}
			}

		} else {
			if(!isCancle){
				showFailed(1);
				
			}
		}
	}

	/**
	 * Preloaded login, order and charge chapters are ignored; only a content chapter is saved.
	 */
	public void onChapterPredownload(Boolean isSuccess) {
		if (!isSuccess) {
			preloadChapter = null;
		} else if (preloadChapter instanceof LoginChapter || preloadChapter instanceof OrderChapter || preloadChapter instanceof ChargeChapter) {

		} else if (preloadChapter instanceof ContentChapter) {
			((ContentChapter) preloadChapter).save();
	
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == res.getid("btn_back")) {
			this.back();
			
		} else if (viewId == res.getid("btn_function")) {
			int downloadState = book.getDownloadState();
			switch (downloadState) {
			case Book.BOOK_DOWNLOADING:
				cancelDownload();
				break;
			case Book.BOOK_WAITING_DOWNLOAD:
				cancelDownload();
				break;
			case Book.BOOK_DOWNLOAD_PAUSE:
				cancelDownload();
				break;
			case Book.BOOK_DOWNLOAD_FAILED:
				cancelDownload();
				break;
			// With the batch flag still set the button opens the book; otherwise it starts a new
			// batch.
			case Book.BOOK_NOT_DOWNLOAD:
				if (book.isDownloadBatch()) {
					viewBook();
				} else {
					startDownload();
				}
				break;
			// Completed and not downloading both mean idle: the same button opens the book after a
			// batch and starts a new batch otherwise.
			case Book.BOOK_DOWNLOAD_COMPLETED:
				if (book.isDownloadBatch()) {
					viewBook();
				} else {
					startDownload();
				}
				break;
			}

		} else if (viewId == res.getid("btn_resume")) {
			continueDownload();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(res.getlayout("iqiyoo_download_batch"));
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, res.getlayout("iqiyoo_titlebar"));

		((TextView) findViewById(res.getid("title"))).setText(res.getstring("download_batch"));
		findViewById(res.getid("btn_bookcity")).setVisibility(View.GONE);
		findViewById(res.getid("btn_back")).setOnClickListener(this);

		Intent intent = this.getIntent();
		bid = intent.getStringExtra("bid");
		currentCid = intent.getStringExtra("cid");
		chapterIndex = intent.getIntExtra("chapterIndex", 0);

		// With no book id the screen stays empty and book is null.
		if (TextUtils.isEmpty(bid)) {
			Toast.makeText(this, res.getstring("unknow_error"), Toast.LENGTH_SHORT).show();
		} else {
			book = new Book(bid);
			book.load();
			((TextView) findViewById(res.getid("bookname"))).setText(book.getName());
			// A saved batch range resumes here without asking for chapters again.
			if (book.isDownloadBatch()) {

				downloadBatchBegin = book.getDownloadBatchBegin();
				downloadBatchEnd = book.getDownloadBatchEnd();
				init();
			} else {
				selectChapterBegin();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// book is null when the screen opened without a book id.
		if (book != null) {
			book.setBatchOnDownloader(null);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event goes through back(); repeated events go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			back();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
