/*
 * Full-screen book reader. It opens a chapter from local storage or fetches it through
 * LoadChapterTask, lays it out with the shared PageFactory into two screen-sized bitmaps, and
 * hands those bitmaps to PageView for drawing and page turns. A fetch can return a login, order or
 * charge chapter instead of text. That chapter is parked in BookHelper and sent to a separate
 * activity, whose result comes back through onActivityResult and resumes display. Page moves save
 * the read position into Book, and at a chapter edge the neighbouring chapter is loaded while a
 * background preload fetches the next one. Option popups change layout, colours, brightness,
 * orientation, auto read and speech, and all settings live in one SharedPreferences file that
 * onCreate reads back.
 */
package com.welrivio.sdk.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivio.sdk.BookHelper;
import com.welrivio.sdk.Iqiyoo;
import com.welrivio.sdk.chapter.Chapter;
import com.welrivio.sdk.chapter.ChargeChapter;
import com.welrivio.sdk.chapter.ContentChapter;
import com.welrivio.sdk.chapter.LoginChapter;
import com.welrivio.sdk.chapter.OrderChapter;
import com.welrivio.sdk.data.Book;
import com.welrivio.sdk.data.Bookmark;
import com.welrivio.sdk.data.DownloadTaskModel;
import com.welrivio.sdk.data.FontStyleManager;
import com.welrivio.sdk.data.FontStyleManager.FontStyle;
import com.welrivio.sdk.data.LoadUpdateInfoManager;
import com.welrivio.sdk.data.cmread.BookUpdateManager;
import com.welrivio.sdk.history.History;
import com.welrivio.sdk.interf.OnBookshelf;
import com.welrivio.sdk.interf.OnFinisher;
import com.welrivio.sdk.service.DownloadFileService;
import com.welrivio.sdk.util.ByteUrl;
import com.welrivio.sdk.util.ByteUtil;
import com.welrivio.sdk.util.Configure;
import com.welrivio.sdk.util.Log;
import com.welrivio.sdk.util.SpeechManager;
import com.welrivio.sdk.view.CustomProgressDialog;
import com.welrivio.sdk.view.PageFactory;
import com.welrivio.sdk.view.PageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

/**
 * Implements both click and touch listeners itself, so option popups can register this activity
 * directly. onClick dispatches on view id, and onTouch handles the press-and-hold setting buttons.
 */
public class ReaderActivity extends IqiyooActivity implements View.OnClickListener, View.OnTouchListener
{

    private static final String     TAG                           = "ReaderActivity";

    /**
     * Request codes passed to startActivityForResult and matched in dealResonseCode.
     * ACTIVITY_REQUEST_DOWNLOAD_BATCH has no case there, so its return only hides the dialog and
     * clears the window flag in onActivityResult.
     */
    private static final int        ACTIVITY_REQUEST_LOGIN        = 0;
    private static final int        ACTIVITY_REQUEST_ORDER        = 1;
    private static final int        ACTIVITY_REQUEST_CHARGE       = 2;
    private static final int        ACTIVITY_REQUEST_BOOKMARK     = 3;
    private static final int        ACTIVITY_REQUEST_DIRECTORY    = 4;
    private static final int        ACTIVITY_REQUEST_DOWNLOAD_BATCH = 5;
    static final int                ACTIVITY_REQUEST_FONT         = 6;

    /**
     * Action that the receiver built in registerBroadcast listens for. It is public so other
     * components can send it.
     */
    public static final String      EXIT_READER                   = "com.welrivio.EXIT_READER";

    /**
     * Broadcast on a back press that is not taken by the menu; no receiver for it is registered in
     * this class.
     */
    private static final String     ADD_SHELF_ACTION              = "add_shelf";

    /**
     * Message codes for ReaderHandler. onTouch posts the INC/DEC pairs when a setting button is
     * pressed and removes every pending one on release.
     */
    static final int                MSG_AUTO_READ_FINISHED        = 1;
    static final int                MSG_IMAGE_DOWNLOADED          = 2;
    static final int                MSG_FONT_INC                  = 11;
    static final int                MSG_FONT_DEC                  = 12;
    static final int                MSG_LINE_INC                  = 13;
    static final int                MSG_LINE_DEC                  = 14;
    static final int                MSG_PARA_INC                  = 15;
    static final int                MSG_PARA_DEC                  = 16;
    static final int                MSG_EDGE_INC                  = 17;
    static final int                MSG_EDGE_DEC                  = 18;
    static final int                MSG_TOP_BOTTOM_INC            = 19;
    static final int                MSG_TOP_BOTTOM_DEC            = 20;

    /**
     * Pinch state for onTouchEvent. ACTION_DOWN resets it to NONE, a second finger more than 10 px
     * away switches it to ZOOM, and lifting one finger leaves DRAG, so the final ACTION_UP is not
     * treated as a page tap.
     */
    private static final int        MODE_NONE                     = 0;
    private static final int        MODE_DRAG                     = 1;
    private static final int        MODE_ZOOM                     = 2;

    /**
     * Values written to the system SCREEN_OFF_TIMEOUT setting, which counts milliseconds. The
     * default one applies while reading normally and the other while auto read runs.
     */
    private static final int BACKLIGHT_TIMEOUT_DEFAULT   = 0x493E0;
    private static final int BACKLIGHT_TIMEOUT_1_HOUR    = 0x36EE80;

    /**
     * Chapter id and start offset that loadChapter opens next. Bookmark, directory and chapter
     * moves overwrite them before calling it.
     */
    private String                  cid;
    private int                     position;
    /**
     * Working copy of Book.getOrderCount, raised by one after each successful order.
     */
    private int                     orderCount                    = 0;
    /**
     * Cleared after the first successful order. onChapterDownload opens OrderActivity only while
     * it is still true.
     */
    boolean                         isFirstOrder                  = true;

    /**
     * Chapter-fetch dialog, created once in initLoadDialog and hidden by hideProgressDialog from
     * several exit paths.
     */
    CustomProgressDialog            progressDialog;
    CustomProgressDialog            loadImageDialog;
    /**
     * Latest foreground chapter fetch; each loadChapter that has to go to the server replaces it.
     */
    LoadChapterTask                 loadChapterTask;
    /**
     * Main option menu popup, rebuilt by initOptionMenu whenever the screen size changes.
     */
    PopupWindow                     optionMenu;
    AudioManager                    mAudioManager;
    
    /**
     * Screen metrics read in onCreate. onConfigurationChanged swaps width and height in place, and
     * getSpTextSize refreshes them from the display.
     */
    DisplayMetrics                  dm;
    /**
     * Chapter currently laid out in pagefactory. Only a ContentChapter has text, and most methods
     * return early when it is null or of another kind.
     */
    Chapter                         currentChapter;
    /**
     * Chapter fetched by PreloadChapterTask; it is cleared when that preload fails.
     */
    Chapter                         preloadChapter;
    /**
     * Result of the latest foreground fetch, which may be a login, order or charge chapter rather
     * than content. It is stored in BookHelper before those activities start and read back from
     * there when they return.
     */
    Chapter                         loadChapter;
    /**
     * getPreloadCid returns null whenever this is set, so at most one preload is started from this
     * activity.
     */
    PreloadChapterTask              preloadChapterTask;

    /**
     * Checked and reset on ACTION_UP in onTouchEvent. A tap goes to pageView.doTouchEvent only
     * when this is set and no pinch happened.
     */
    boolean                         paveViewScrolled;
    PageView                        pageView;
    /**
     * Shared layout engine from PageFactory.instance. Every size, margin, font and mode change
     * goes through it before redrawing.
     */
    PageFactory                     pagefactory;

    /**
     * Dismissed by the read_book_stop click. The option popups build their own local windows of
     * the same name instead.
     */
    PopupWindow                     layoutWnd;
    TextView                        tvFontSize;
    /**
     * Read from prefs in onCreate with 1 as default.
     */
    int                             slipStyle;
    
    private int                     defaultTimeout                = 0;

    /**
     * Screen-sized ARGB_8888 bitmaps that pagefactory draws the current and the preloaded next
     * page into, through the matching canvases. Passing the current bitmap twice to pageView shows
     * a page with no turn target.
     */
    Bitmap                          mCurPageBitmap, mNextPageBitmap;
    Canvas                          mCurPageCanvas, mNextPageCanvas;

    /**
     * Callback given to pageView.startAutoRead.
     */
    OnFinisher                      onFinisher;
    /**
     * Set when the user cancels a progress dialog; onDownloadFailed then shows nothing.
     */
    boolean                         isCancle                      = false;
    /**
     * Set when the chapter asked for is already being preloaded, so the preload result, not a new
     * fetch, is what should show it.
     */
    boolean                         startChapterAfterPreloading   = false;
    /**
     * Stored book record. Its current cid and read position are written back on every page move
     * and when leaving.
     */
    Book                            book;
    String                          bid;
    /**
     * Built at construction so onTouch can post setting messages; ReaderHandler receives this
     * activity.
     */
    Handler                         handler                       = new ReaderHandler(this);
    private Bookmark                bookMark;
    int                             touchMode                     = MODE_NONE;
    /**
     * Finger distance in pixels at the last applied zoom step. It changes only when a step is
     * applied, so small moves add up.
     */
    int                             oldDist;
    /**
     * Single preference file for all reader settings, named by a string resource.
     */
    SharedPreferences               prefs;
    /**
     * Receives every event first in onTouchEvent, before the pinch logic runs.
     */
    private GestureDetector         gestureDetector               = new GestureDetector(
            new GestureListener(this));
    /**
     * Created lazily on first listen. isListenBook treats null as not listening.
     */
    SpeechManager                   speechManager;
    private BroadcastReceiver       broadcastRcvr;
    
    /**
     * Holds the speech control button that the read_book_status click relabels.
     */
    View    read_book_popView;
    
    
    /**
     * Scans all installed packages for the speech service name and stops at the first match. It
     * returns false when the list is empty.
     */
    private boolean checkSpeechServiceInstall() {
        boolean installed = false;
        List<PackageInfo> packages = getPackageManager()
                .getInstalledPackages(0); // 获取所有已安装程序的包信息
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equals("com.iflytek.speechcloud")) {
                installed = true;
                break;
            }
        }
        return installed;
    }
    
    private void dealChargeResponse(int resultCode) {
    }

    /**
     * On success it resumes the fetch that needed login. The parked chapter may now be an order or
     * charge step, or content shown from its start. On failure the reader closes only when nothing
     * readable is on screen, so a failed login while a chapter is open leaves that chapter
     * visible.
     */
    private void dealLoginResponse(int resultCode) {
        if (resultCode == RESULT_OK) {
            // BookHelper holds whatever chapter the login screen left behind, which may differ
            // from the one parked before it started.
            loadChapter = BookHelper.getProcessingChapter();
            if (loadChapter instanceof OrderChapter) {
                startOrder();
            } else if (loadChapter instanceof ChargeChapter) {
                startCharge();
            } else if (loadChapter instanceof ContentChapter) {
                currentChapter = loadChapter;
                showChapter(0);
            }
        } else {
            if (currentChapter == null
                    || !(currentChapter instanceof ContentChapter)) {
                finish();
            }
        }
    }

    /**
     * After a successful order the returned content chapter is shown from offset 0, recorded as
     * current and in history, and saved locally. The book's order count then grows by one, so a
     * stored 2 becomes 3. Shelf and book are saved before updateBook may queue an update check,
     * and an order record is added to history.
     */
    private void dealOrderResponse(int resultCode) {
        if (resultCode == RESULT_OK) {
            isFirstOrder= false; // Order successful
            loadChapter = BookHelper.getProcessingChapter();
            if (loadChapter instanceof ContentChapter) {
                currentChapter = loadChapter;
                showChapter(0);
                // The cid is set before recordRead, which reads book.getCurrentCid for the history
                // entry.
                book.setCurrentCid(loadChapter.getCid());
                recordRead();
                // The offset comes from pagefactory after showChapter(0), so it is the start of
                // the page actually drawn.
                book.setCurrentReadPosition(pagefactory.getCurrentPageBegin());
                ((ContentChapter) loadChapter).save();

                orderCount = book.getOrderCount();
                orderCount++;
                book.setOrderCount(orderCount);

                OnBookshelf bookshelf = Iqiyoo.getBookshelf();
                // The shelf entry gets a 0 count and a flag of 0 for serial books or 1 otherwise,
                // the same call loadChapter makes.
                bookshelf.setUpdteInfo(book.getBid(), 0,
                        book.isSerial() ? 0 : 1);
                bookshelf.save();
                book.save();

                updateBook();

                History.recordOrder(this, book.getBid(), book.getName(), 1);
            }
        } else {
            if (currentChapter == null
                    || !(currentChapter instanceof ContentChapter)) {
                finish();
            }
        }
    }

    /**
     * Routes an activity result by request code. Login and order results resume a parked fetch,
     * bookmark and directory results reopen a chapter through cid and position, and a font result
     * swaps the typeface.
     */
    private void dealResonseCode(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case ACTIVITY_REQUEST_LOGIN:
            dealLoginResponse(resultCode);
            break;
        case ACTIVITY_REQUEST_ORDER:
            dealOrderResponse(resultCode);
            break;
        case ACTIVITY_REQUEST_CHARGE:
            dealChargeResponse(resultCode);
            break;
        case ACTIVITY_REQUEST_BOOKMARK:
            // A bookmark result carries both a chapter id and an offset. Position -1 means none
            // was chosen, and then nothing is reopened. The result code is not checked here,
            // unlike the directory case.
            if (data != null) {
                cid = data.getStringExtra("cid");
                position = data.getIntExtra("position", -1);

                if (cid != null && position != -1) {
                    loadChapter();
                }
            }
            break;
        case ACTIVITY_REQUEST_DIRECTORY:
            if (resultCode != RESULT_OK) {
                break;
            }
            // The directory returns only a chapter id, so position keeps whatever value it last
            // held when loadChapter opens a local chapter.
            if (data != null) {
                cid = data.getStringExtra("cid");
                if (cid != null) {
                    book.setCurrentCid(cid);
                    loadChapter();
                }
            }
            break;
        case ACTIVITY_REQUEST_FONT:
            if (resultCode != RESULT_OK) {
                break;
            }
            // Re-checks the chosen font file. An id of -1 means the default font. An id whose file
            // is gone is reset to -1 and reported as a failure, and the default font is used.
            boolean customizeFont = false;
            String fontPath = null;
            boolean success = false;
            int fontId = prefs.getInt("customizeFontId", -1);
            if (fontId != -1) {
                fontPath = FontStyleManager.FONT_STYLE_LIST_FOLDER + File.separator
                        + fontId + ".ttf";
                File fontFile = new File(fontPath);
                if (fontFile.exists()) {
                    customizeFont = true;
                    success = true;
                } else {
                    // the font is deleted
                    success = false;
                    fontPath = null;
                    Editor editor = prefs.edit();
                    editor.putInt("customizeFontId", -1);
                    editor.commit();
                }
            } else {
                // using default font style
                customizeFont = false;
                success = true;
            }

            // Whether a custom font is in use is stored separately from its id, because onCreate
            // needs both before it passes a font path on.
            Editor editor = prefs.edit();
            editor.putBoolean("customizeFontStyle", customizeFont);
            editor.commit();

            // The value is a string resource id, which Toast.makeText accepts directly.
            int showMsg;
            if (success) {
                showMsg = res
                        .getstring("font_style_set_success");
            } else {
                showMsg = res
                        .getstring("font_style_set_failed");
            }
            Toast.makeText(ReaderActivity.this, showMsg, Toast.LENGTH_LONG)
                    .show();

            // A null path selects the default typeface. CurrentPage re-lays out the page because
            // glyph widths change, and the page is then drawn and shown with no turn effect.
            pagefactory.setTypeFace(fontPath);
            pagefactory.CurrentPage();
            pagefactory.onDrawPage(mCurPageCanvas);
            pageView.setBitmaps(mCurPageBitmap, mCurPageBitmap);
            pageView.postInvalidate();
            break;
        }
    }

    /**
     * Returns the next chapter id only when that chapter still needs fetching. It gives null while
     * a preload task is set, when nothing is open, when the open chapter is not content, when no
     * next id exists even after asking LoadUpdateInfoManager, or when that chapter is already
     * stored locally.
     */
    private String getPreloadCid() {
        String preloadCid = null;
        if (preloadChapterTask != null || currentChapter == null) {
            return preloadCid;
        }

        if (currentChapter instanceof ContentChapter) {
            ContentChapter contentChapter = (ContentChapter) currentChapter;
            preloadCid = contentChapter.getNextCid();
            if (preloadCid == null) {
                // The chapter has no next id stored, so the update info for the book's current
                // chapter is asked for one.
                preloadCid = LoadUpdateInfoManager.instance().loadUpdateInfo(
                        book.getBid(), book.getCurrentCid());
                if (preloadCid == null) {
                    return null;
                }
            }
            // A chapter already on disk needs no preload, because loadChapter reads it locally.
            if (BookHelper.doesLocalChapterExist(bid, preloadCid)) {
                preloadCid = null;
            }
        }
        return preloadCid;
    }

    /**
     * Converts sp to pixels with the current scaled density after refreshing dm. The fraction of f
     * is dropped before multiplying, so 22.0 at density 1.5 gives 33.
     */
    private int getSpTextSize(float f) {
        WindowManager wm = (WindowManager) ReaderActivity.this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        // convert the sp to pixels
        return (int) ((int) f * dm.scaledDensity);
    }

    /**
     * Dismisses the option menu. With isReader true it also clears the force-not-fullscreen window
     * flag. Callers about to finish or open another activity pass false.
     */
    final void hideOptionMenu(boolean isReader) {
        optionMenu.dismiss();
        if (isReader) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    /**
     * Does nothing when the dialog is missing or already hidden, so several exit paths may call
     * it.
     */
    final void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Starts listening only when the speech service is installed, nothing is playing yet and
     * initRead succeeds. Without the service it either reports that the download is already
     * running or offers to start one.
     */
    private void initListenBook() {
        if(speechManager == null){
            speechManager = SpeechManager.getInstance(this);
        }
        if(checkSpeechServiceInstall()){
            if(!isListenBook()) {
                if (speechManager.initRead()) {
                	listenBook();
                }
            }
        } else {
            if(DownloadFileService.isDownloading("http://wap.reader.example//ebook/speechservices/download/speechservice")){
                Toast.makeText(ReaderActivity.this, res.getstring("speech_apk_downloading"),
                        Toast.LENGTH_SHORT).show();
            } else {
                showDownLoadSpeechApkDialog();
            }
        }
    }

    /**
     * Creates the chapter dialog once in onCreate; loadChapter shows it later, and its key
     * listener handles cancelling. isCancle is cleared so an earlier cancel does not hide the next
     * error.
     */
    private void initLoadDialog() {
        isCancle = false;
        progressDialog = CustomProgressDialog.createDialog(this);
        progressDialog
                .setOnKeyListener(new ProgressDialogKeyListener(ReaderActivity.this));

    }

    private void initOptionMenu() {
        View view = View.inflate(this, res.getlayout("iqiyoo_reader_option"),
                null);
        // The popup is as tall as the screen minus the status bar, so it opens below the status
        // bar that appears while the menu shows.
        optionMenu = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                dm.heightPixels - getStatusHeight(), true);
        optionMenu.setOutsideTouchable(true);
        view.setFocusableInTouchMode(true);
        // Key presses on the focused menu go to OptionMenuKeyListener, because a focusable popup
        // receives them before the activity.
        view.setOnKeyListener(new OptionMenuKeyListener(this));

        view.findViewById(res.getid("ll_more")).setOnClickListener(this);
        view.findViewById(res.getid("ll_empty")).setOnClickListener(this);
        view.findViewById(res.getid("ll_night")).setOnClickListener(this);
        view.findViewById(res.getid("ll_layout")).setOnClickListener(this);
        view.findViewById(res.getid("ll_bright")).setOnClickListener(this);
        view.findViewById(res.getid("iv_bookmark")).setOnClickListener(this);
        view.findViewById(res.getid("ll_background")).setOnClickListener(this);
        view.findViewById(res.getid("ll_auto_read")).setOnClickListener(this);
        view.findViewById(res.getid("ll_directory")).setOnClickListener(this);
        view.findViewById(res.getid("return_back")).setOnClickListener(this);
        view.findViewById(res.getid("add_bookmark")).setOnClickListener(this);
        view.findViewById(res.getid("ll_move_prev")).setOnClickListener(this);
        view.findViewById(res.getid("ll_move_next")).setOnClickListener(this);
        view.findViewById(res.getid("ll_download_batch")).setOnClickListener(this);
        view.findViewById(res.getid("read_book")).setOnClickListener(this);
    }

    final boolean isAutoRead() {
        return pageView.getAutoReadState() != PageView.AUTO_READ_NONE;
    }

    /**
     * True while speech is playing or paused; false when no SpeechManager exists yet.
     */
    final boolean isListenBook() {
        if (speechManager != null
                && speechManager.getListenBookState() != SpeechManager.LISTEN_BOOK_STATE_NONE) {
            return true;
        }
        return false;
    }

    /**
     * Restarts speech from the current page. initVoice resets the voice cursor, the first passage
     * is fetched, and the page is redrawn before the menu hides and reading starts. A null
     * passage, a false startRead or any exception all end in the same error toast.
     */
    final void listenBook() {
        try {
            if (speechManager == null) {
                speechManager = SpeechManager.getInstance(ReaderActivity.this);
            }
            pagefactory.initVoice();
            String voiceContent = pagefactory.getNextVoiceContent();
            pagefactory.onDrawPage(mCurPageCanvas);
            pageView.setBitmaps(mCurPageBitmap, mCurPageBitmap);
            pageView.invalidate();
            if (voiceContent != null) {
                hideOptionMenu(true);
                if (speechManager.startRead(voiceContent)) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // error
        Toast.makeText(ReaderActivity.this, res.getstring("listen_book_error"),
                Toast.LENGTH_SHORT).show();        
    }

    /**
     * Advances speech by one passage. When the page has no more, it turns the page: false from
     * moveNextPage means the reader moved on, so listening restarts from the new page, and true
     * means it could not move, so speech stops.
     */
    final void listenNextParagraph() {
        String voiceContent;
        try {
            voiceContent = pagefactory.getNextVoiceContent();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ReaderActivity.this, res.getstring("listen_book_error"),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if(voiceContent != null){
            pagefactory.onDrawPage(mCurPageCanvas);
            pageView.setBitmaps(mCurPageBitmap, mCurPageBitmap);
            pageView.invalidate();
            // A false return only shows the error; the voice cursor has already advanced.
            if (!speechManager.startRead(voiceContent)){
                Toast.makeText(ReaderActivity.this, res.getstring("listen_book_error"),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            //next chapter
            if(!moveNextPage()) {
                pagefactory.onDrawPage(mCurPageCanvas);
                if(speechManager == null){
                    speechManager = SpeechManager.getInstance(ReaderActivity.this);
                }
                listenBook();
            } else {
                stopListenBook();
            }
        }
    }

    /**
     * Opens chapter cid at offset position by one of three routes. A chapter on disk is loaded and
     * shown at once, then recorded as current, saved with the book and shelf, and checked for
     * updates. A chapter being preloaded is shown when that preload finishes while the dialog
     * waits. Any other non-empty id is fetched by LoadChapterTask, which reports to
     * onChapterDownload. An empty id does nothing.
     */
    private void loadChapter() {
        boolean exists = BookHelper.doesLocalChapterExist(bid, cid);
        if (exists) {
            currentChapter = new ContentChapter();
            currentChapter.setBid(bid);
            currentChapter.setCid(cid);
            ((ContentChapter) currentChapter).load();

            // showChapter runs before the cid is recorded, and it also starts the preload of the
            // following chapter.
            showChapter(position);

            book.setCurrentCid(cid);
            recordRead();
            book.setCurrentReadPosition(position);
            ((ContentChapter) currentChapter).save();

            OnBookshelf bookshelf = Iqiyoo.getBookshelf();
            bookshelf.setUpdteInfo(book.getBid(), 0,
                    book.isSerial() ? 0 : 1);
            bookshelf.save();
            book.save();

            updateBook();
        } else if (preloadChapterTask != null && preloadChapter != null
                && cid == preloadChapter.getCid()) {
            // preloading, show when preloading finished.
            startChapterAfterPreloading = true;
            // isCancle is cleared before the dialog appears, so a cancel from an earlier load does
            // not silence this load's error.
            isCancle = false;
            progressDialog.show();
        } else if (!TextUtils.isEmpty(cid)) {
            // downLoad server's chapter
            loadChapterTask = new LoadChapterTask(this);
            loadChapterTask.execute(bid, cid);
        }
    }

    /**
     * Reads picture index of the open chapter from the book path under img as cid_index.iqijpg. It
     * returns null when there is no book, content chapter, cid or path, or when the file is
     * missing.
     */
    final Bitmap loadChapterImageFromLocal(int index) {
        Bitmap bitmap = null;
        if (book == null) {
            return null;
        }

        if (currentChapter == null
                || !(currentChapter instanceof ContentChapter)) {
            return null;
        }

        String cid = currentChapter.getCid();
        if (cid == null) {
            return null;
        }

        String bookPath = book.getPath();
        if (bookPath == null) {
            return null;
        }

        String location = bookPath + File.separator + "img" + File.separator
                + cid + "_" + index + ".iqijpg";
        File file = new File(location);
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(location);
        }

        return bitmap;
    }

    /**
     * Shows a cancellable dialog and downloads the picture on an ImageDownloadThread; the result
     * arrives later, not from this method.
     */
    final void loadChapterImageFromServer(int index, String imageUrl) {
        loadImageDialog = CustomProgressDialog.createDialog(this);
        loadImageDialog
                .setOnKeyListener(new ImageDialogKeyListener(ReaderActivity.this));
        loadImageDialog.show();

        new ImageDownloadThread(this, imageUrl, index).start();
    }

    /**
     * Returns true when reading cannot continue forward. That is the case with no content chapter,
     * or when the last chapter ended, in which case a finished-book prompt opens and this activity
     * closes. Otherwise it saves the offset, points cid at the next chapter, loads it from the
     * start and returns false.
     */
    private boolean moveNextChapter() {
        if (currentChapter == null || !(currentChapter instanceof ContentChapter)) {
            return true;
        }
        book.setCurrentCid(cid);
        // The chapter being left is saved before cid is overwritten just below.
        book.setCurrentReadPosition(pagefactory.getCurrentPageBegin());
        if (currentChapter != null &&
                currentChapter instanceof ContentChapter) {
            ((ContentChapter) currentChapter).save();
        }
        book.save();
        cid = ((ContentChapter) currentChapter).getNextCid();
        if(TextUtils.isEmpty(cid)) {
            Intent bookFinishedPromptIntent = new Intent(ReaderActivity.this, BookFinishedPromptActivity.class);
            bookFinishedPromptIntent.putExtra("bid", book.getBid());
            bookFinishedPromptIntent.putExtra("author", book.getAuthor());
            bookFinishedPromptIntent.putExtra("isSerial", book.isSerial());
            bookFinishedPromptIntent.putExtra("classification", book.getClassification());
            startActivity(bookFinishedPromptIntent);
            // the book stays at its last chapter, where the shelf reopens it and looks for updates
            cid = book.getCurrentCid();
            // cid was put back first, so onDestroy saves the last chapter rather than an empty id.
            finish();
            return true;
        }
        position = 0;
        loadChapter();
        return false;
    }

    /**
     * Turns one page forward. It returns true if turning failed or nothing follows, and false when
     * the reader moved on. Inside a chapter the new offset is saved at once. When pagefactory
     * reports the last page after the turn, the call goes to moveNextChapter instead.
     */
    final boolean moveNextPage() {
        try {
            pagefactory.nextPage();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        if (pagefactory.islastPage()) {
            return moveNextChapter();
        } else {
            book.setCurrentReadPosition(pagefactory.getCurrentPageBegin());
            book.save();
            return false;
        }
    }

    /**
     * Backward counterpart of moveNextChapter. It returns true, with a toast, when there is no
     * earlier chapter or no content chapter. Otherwise cid becomes the previous chapter, which is
     * loaded at the offset taken from pagefactory.getFileSize() of the chapter still open.
     */
    private boolean movePrevChapter() {
        if (currentChapter == null || !(currentChapter instanceof ContentChapter)) {
            return true;
        }
        cid = ((ContentChapter) currentChapter).getPrevCid();
        if(TextUtils.isEmpty(cid)) {
            Toast.makeText(ReaderActivity.this, res.getstring("already_first_chapter"),
                    Toast.LENGTH_SHORT).show();
            return true;
        }
        position = pagefactory.getFileSize();
        loadChapter();
        return false;
    }

    /**
     * Same return convention as moveNextPage: true means the page could not move.
     */
    final boolean movePrevPage() {
        try {
            pagefactory.prePage();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        if (pagefactory.isfirstPage()) {
            return movePrevChapter();
        } else {
            book.setCurrentReadPosition(pagefactory.getCurrentPageBegin());
            book.save();
            return false;
        }
    }

    /**
     * Reports a failed fetch unless the user cancelled. With nothing on screen yet the reader
     * closes, because there is no page to fall back to. With a chapter open it stays, and any
     * pending show-after-preload is dropped.
     */
    private void onDownloadFailed() {
        hideProgressDialog();
        if (!isCancle) {
            Toast.makeText(this,
                    res.getstring("reader_download_error_info"),
                    Toast.LENGTH_LONG).show();
            if (currentChapter == null) {
                hideProgressDialog();
                finish();
            } else if (startChapterAfterPreloading) {
                startChapterAfterPreloading = false;
            }
        }
    }

    /**
     * Starts a background fetch of the next chapter when getPreloadCid finds one; it runs after
     * each successful showChapter.
     */
    private void preload() {
        String preloadCid = getPreloadCid();
        if (!TextUtils.isEmpty(preloadCid)) {
            preloadChapterTask = new PreloadChapterTask(this);
            preloadChapterTask.execute(preloadCid);
        }
    }

    /**
     * Adds a read-history entry from the book's current cid and chapter name, so callers set the
     * cid first. When the open chapter has no next id, the book is also marked as read to the end.
     */
    final void recordRead() {
        History.recordRead(ReaderActivity.this, book.getBid(), book.getName(),
                book.getCurrentCid(), book.getChapterName());

        // 判断改图书是否已读完
        if(currentChapter instanceof ContentChapter
                && TextUtils.isEmpty(((ContentChapter)currentChapter).getNextCid())) {
            book.setHaveReadedLastChapter(true);
        }
    }

    /**
     * Marks the chosen layout style in the popup. All four labels are reset to the normal colour
     * with no background, then the chosen one is highlighted. Any unknown style highlights the
     * clean entry.
     */
    final void refreshLayoutStyle(View layoutWnd, int style) {
        int textColorNormal = getResources().getColor(
                res.getcolor("white"));
        int textColorSelected = getResources().getColor(
                res.getcolor("black"));

        TextView tvCompact = (TextView) layoutWnd
                .findViewById(res.getid("reader_layout_style_compact"));
        TextView tvSimple = (TextView) layoutWnd
                .findViewById(res.getid("reader_layout_style_simple"));
        TextView tvClean = (TextView) layoutWnd
                .findViewById(res.getid("reader_layout_style_clean"));
        TextView tvCustom = (TextView) layoutWnd
                .findViewById(res.getid("reader_layout_style_custom"));

        tvCompact.setTextColor(textColorNormal);
        tvSimple.setTextColor(textColorNormal);
        tvClean.setTextColor(textColorNormal);
        tvCustom.setTextColor(textColorNormal);

        tvCompact.setBackgroundDrawable(null);
        tvSimple.setBackgroundDrawable(null);
        tvClean.setBackgroundDrawable(null);
        tvCustom.setBackgroundDrawable(null);

        TextView tv = null;
        switch (style) {
        case PageFactory.STYLE_COMPACT:
            tv = tvCompact;
            break;
        case PageFactory.STYLE_SIMPLE:
            tv = tvSimple;
            break;
        case PageFactory.STYLE_CUSTOM:
            tv = tvCustom;
            break;
        default:
            tv = tvClean;
            break;
        }
        tv.setBackgroundResource(res
                .getdrawable("iqiyoo_btn_setting"));
        tv.setTextColor(textColorSelected);
    }

    /**
     * Sets the night item to offer the opposite of the current mode: in night mode it offers
     * normal, otherwise night. The default mode is parchment.
     */
    final void refreshOptionMenu() {
        View ll = optionMenu.getContentView();
        
        int readMode = prefs.getInt(getString(res
                .getstring("prefs_reader_mode_key")), PageFactory.READ_MODE_TYPE_PARCHMENT);
        ImageView iv_mode = (ImageView) ll.findViewById(res
                .getid("iv_night"));
        TextView tv_mode = (TextView) ll.findViewById(res
                .getid("tv_night"));
        if (readMode == PageFactory.READ_MODE_TYPE_NIGHT) {
            iv_mode.setImageResource(res.getdrawable("iqiyoo_reader_normal"));
            tv_mode.setText(res.getstring("reader_option_normal"));
        } else {
            iv_mode.setImageResource(res.getdrawable("iqiyoo_reader_night"));
            tv_mode.setText(res.getstring("reader_option_night"));
        }
    }

    /**
     * Highlights the portrait or landscape label that matches the stored orientation.
     */
    private void refreshOrientation(View moreWnd, int orientation) {
        int textColorNormal = getResources().getColor(
                res.getcolor("white"));
        int textColorSelected = getResources().getColor(
                res.getcolor("black"));

        TextView tvPort = (TextView) moreWnd
                .findViewById(res.getid("reader_orientation_port"));
        tvPort.setTextColor(textColorNormal);
        TextView tvLand = (TextView) moreWnd
                .findViewById(res.getid("reader_orientation_land"));
        tvLand.setTextColor(textColorNormal);

        TextView tv = null;
        switch (orientation) {
        case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            tv = tvPort;
            break;
        case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            tv = tvLand;
            break;
        }
        tv.setBackgroundResource(res
                .getdrawable("iqiyoo_btn_setting"));
        tv.setTextColor(textColorSelected);
    }

    /**
     * Highlights the page-effect label. 1 is turn, 2 is shift and 0 is none, the same numbers
     * setPageEffect stores and pageView receives.
     */
    final void refreshPageEffect(View moreWnd, int effect) {
        int textColorNormal = getResources().getColor(
                res.getcolor("white"));
        int textColorSelected = getResources().getColor(
                res.getcolor("black"));

        TextView tvTurn = (TextView) moreWnd
                .findViewById(res.getid("reader_page_effect_turn"));
        TextView tvShift = (TextView) moreWnd
                .findViewById(res.getid("reader_page_effect_shift"));
        TextView tvNone = (TextView) moreWnd
                .findViewById(res.getid("reader_page_effect_none"));

        tvTurn.setTextColor(textColorNormal);
        tvShift.setTextColor(textColorNormal);
        tvNone.setTextColor(textColorNormal);

        tvTurn.setBackgroundDrawable(null);
        tvShift.setBackgroundDrawable(null);
        tvNone.setBackgroundDrawable(null);

        TextView tv = null;
        switch (effect) {
        case 1:
            tv = tvTurn;
            break;
        case 2:
            tv = tvShift;
            break;
        case 0:
            tv = tvNone;
            break;
        }
        tv.setBackgroundResource(res
                .getdrawable("iqiyoo_btn_setting"));
        tv.setTextColor(textColorSelected);
    }

    /**
     * Hides every theme check mark, then shows the one for the given read mode. A mode not listed,
     * such as night, shows none.
     */
    final void refreshReaderBg(View view, int type) {
        ImageView iconParchment = (ImageView) view.findViewById(res
                .getid("reader_theme_parchment_s"));
        ImageView iconEye = (ImageView) view.findViewById(res
                .getid("reader_theme_eye_s"));
        ImageView iconReminisence = (ImageView) view.findViewById(res
                .getid("reader_theme_reminisence_s"));
        ImageView iconGirl = (ImageView) view.findViewById(res
                .getid("reader_theme_girl_s"));
        ImageView iconLiterary = (ImageView) view.findViewById(res
                .getid("reader_theme_literary_s"));
        ImageView iconBlue = (ImageView) view.findViewById(res
                .getid("reader_theme_blue_s"));
        ImageView iconPurple = (ImageView) view.findViewById(res
                .getid("reader_theme_purple_s"));
        ImageView iconRefinement = (ImageView) view.findViewById(res
                .getid("reader_theme_refinement_s"));

        iconParchment.setVisibility(View.GONE);
        iconEye.setVisibility(View.GONE);
        iconReminisence.setVisibility(View.GONE);
        iconGirl.setVisibility(View.GONE);
        iconLiterary.setVisibility(View.GONE);
        iconBlue.setVisibility(View.GONE);
        iconPurple.setVisibility(View.GONE);
        iconRefinement.setVisibility(View.GONE);

        switch (type) {
        case PageFactory.READ_MODE_TYPE_LITERARY:
            iconLiterary.setVisibility(View.VISIBLE);
            break;
        case PageFactory.READ_MODE_TYPE_EYE:
            iconEye.setVisibility(View.VISIBLE);
            break;
        case PageFactory.READ_MODE_TYPE_REMINISCENCE:
            iconReminisence.setVisibility(View.VISIBLE);
            break;
        case PageFactory.READ_MODE_TYPE_PARCHMENT:
            iconParchment.setVisibility(View.VISIBLE);
            break;
        case PageFactory.READ_MODE_TYPE_BLUE:
            iconBlue.setVisibility(View.VISIBLE);
            break;
        case PageFactory.READ_MODE_TYPE_GIRL:
            iconGirl.setVisibility(View.VISIBLE);
            break;
        case PageFactory.READ_MODE_TYPE_REFINEMENT:
            iconRefinement.setVisibility(View.VISIBLE);
            break;
        case PageFactory.READ_MODE_TYPE_PURPLE:
            iconPurple.setVisibility(View.VISIBLE);
            break;
        }
    }

    private void refreshReaderLayout(View layoutWnd) {
        int layoutStyle = prefs.getInt("layoutStyle",
                PageFactory.STYLE_CLEAN);
        refreshLayoutStyle(layoutWnd, layoutStyle);
    }

    /**
     * Fills the more popup from stored settings. Page effect defaults to 1 and orientation to
     * portrait, and a stored slip style of 0 is shown as 1, the right-hand option.
     */
    private void refreshReaderMore(View moreWnd) {
        int pageEffect = prefs.getInt("pageEffect", 1);
        refreshPageEffect(moreWnd, pageEffect);

        int orientation = prefs.getInt("reader_orientation",
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        refreshOrientation(moreWnd, orientation);

        int slipStyle = prefs.getInt("slipStyle", 0);
        if(slipStyle == 0) {
        	slipStyle = 1;
        }
        refreshSlipStyle(moreWnd,slipStyle);
    }

    /**
     * Highlights the page-by-hand label: 2 is left hand and 1 is right hand. Other values leave
     * both plain.
     */
    final void refreshSlipStyle(View slipWnd, int slipStyle) {
        int textColorNormal = getResources().getColor(
                res.getcolor("white"));
        int textColorSelected = getResources().getColor(
                res.getcolor("black"));

        TextView righthand = (TextView) slipWnd
                .findViewById(res.getid("page_by_righthand"));
        righthand.setTextColor(textColorNormal);
        TextView lefthand = (TextView) slipWnd
                .findViewById(res.getid("page_by_lefthand"));
        lefthand.setTextColor(textColorNormal);

        lefthand.setBackgroundDrawable(null);
        righthand.setBackgroundDrawable(null);

        switch(slipStyle) {
            case 2:
                lefthand.setBackgroundResource(
                        res.getdrawable("iqiyoo_btn_setting"));
                lefthand.setTextColor(textColorSelected);
                break;
            case 1:
                righthand.setBackgroundResource(
                        res.getdrawable("iqiyoo_btn_setting"));
                righthand.setTextColor(textColorSelected);
                break;
        }
    }
    
    /**
     * One receiver handles battery changes, the exit action, speech init and read-finished events,
     * and volume changes. onDestroy unregisters it.
     */
    private void registerBroadcast() {
        broadcastRcvr = new ReaderBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(EXIT_READER);
        intentFilter.addAction("init_finish");
        intentFilter.addAction("read_finish");
        intentFilter.addAction( "android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(broadcastRcvr, intentFilter);        
    }

    /**
     * Stores a downloaded picture as JPEG at quality 100 under the root folder, then bid, then
     * img, as cid_index.iqijpg, the file name loadChapterImageFromLocal looks for. The folder is
     * created first. Any missing input returns without writing, and write errors are only printed.
     */
    final void saveChapterImage(int index, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        if (book == null) {
            return;
        }

        String bid = book.getBid();
        if (bid == null) {
            return;
        }

        if (currentChapter == null
                || !(currentChapter instanceof ContentChapter)) {
            return;
        }

        String cid = currentChapter.getCid();
        if (cid == null) {
            return;
        }

        String bookPath = Configure.getRootdir() + File.separator + bid;
        String location = bookPath + File.separator + "img";
        File path = new File(location);
        if (!path.exists()) {
            path.mkdirs();
        }

        try {
            location += File.separator + cid + "_" + index + ".iqijpg";
            OutputStream out = new FileOutputStream(location);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the side margin by one within 0 to 40, then re-lays out, redraws and stores it. For
     * example, 40 with increase does nothing, and 12 with decrease becomes 11.
     */
    final void setEdgeMargin(boolean increase) {
        int margin = pagefactory.getMarginWidth();
        if (margin == 0 && increase == false) {
            return;
        } else if (margin >= 40 && increase == true) {
            return;
        }
        if (increase) {
            margin += 1;
        } else {
            margin -= 1;
        }

        pagefactory.setMarginWidth(margin);
        pagefactory.CurrentPage();
        pagefactory.onDrawPage(mCurPageCanvas);
        pageView.setBitmaps(mCurPageBitmap, mCurPageBitmap);
        pageView.invalidate();

        Editor editor = prefs.edit();
        editor.putInt("READER_EDGE_MARGIN", margin);
        editor.commit();
    }

    /**
     * Applies and stores a layout style. postInvalidate is used, which also works off the UI
     * thread.
     */
    final void setLayoutStyle(int style) {
        pagefactory.setStyle(style);
        pagefactory.CurrentPage();
        pagefactory.onDrawPage(mCurPageCanvas);
        pageView.setBitmaps(mCurPageBitmap, mCurPageBitmap);
        pageView.postInvalidate();

        Editor editor = prefs.edit();
        editor.putInt("layoutStyle", style);
        editor.commit();
    }

    /**
     * Line spacing steps by one within 0 to 40, with the same guard and redraw as setEdgeMargin.
     */
    final void setLineMargin(boolean increase) {
        int margin = pagefactory.getLineSpaceing();
        if (margin == 0 && increase == false) {
            return;
        } else if (margin >= 40 && increase == true) {
            return;
        }
        if (increase) {
            margin += 1;
        } else {
            margin -= 1;
        }

        pagefactory.setLineSpaceing(margin);
        pagefactory.CurrentPage();
        pagefactory.onDrawPage(mCurPageCanvas);
        pageView.setBitmaps(mCurPageBitmap, mCurPageBitmap);
        pageView.invalidate();

        Editor editor = prefs.edit();
        editor.putInt("READER_LINE_MARGIN", margin);
        editor.commit();
    }

    /**
     * The orientation is stored before it is requested, so onCreate applies the same value again
     * if the activity is recreated.
     */
    final void setOrientation(int orientation) {
        Editor editor = prefs.edit();
        editor.putInt("reader_orientation", orientation);
        editor.commit();

        setRequestedOrientation(orientation);
    }

    /**
     * The effect applies from the next page turn; nothing is redrawn now.
     */
    final void setPageEffect(int type) {
        this.pageView.setEffectType(type);

        Editor editor = prefs.edit();
        editor.putInt("pageEffect", type);
        editor.commit();
    }

    /**
     * Paragraph spacing steps by two. Decreasing is refused below 10 and increasing at 200 or
     * above, so 10 goes to 8 and then stops, while 198 reaches 200 and then stops.
     */
    final void setParagraphMargin(boolean increase) {
        int margin = pagefactory.getParagraphSpaceing();
        if (margin < 10 && increase == false) {
            return;
        } else if (margin >= 200 && increase == true) {
            return;
        }
        if (increase) {
            margin += 2;
        } else {
            margin -= 2;
        }

        pagefactory.setParagraphSpaceing(margin);
        pagefactory.CurrentPage();
        pagefactory.onDrawPage(mCurPageCanvas);
        pageView.setBitmaps(mCurPageBitmap, mCurPageBitmap);
        pageView.invalidate();

        Editor editor = prefs.edit();
        editor.putInt("READER_PARAGRAPH_MARGIN", margin);
        editor.commit();
    }

    /**
     * Unlike the size and margin setters, this skips CurrentPage, so pagination stays and only the
     * page is redrawn.
     */
    final void setReadMode(int type) {
        pagefactory.setReadMode(type);
        pagefactory.onDrawPage(mCurPageCanvas);
        pageView.setBitmaps(mCurPageBitmap, mCurPageBitmap);
        pageView.invalidate();

        Editor editor = prefs.edit();
        editor.putInt(getString(res.getstring("prefs_reader_mode_key")), type);
        editor.commit();
    }

    /**
     * Only stores the value; the slipStyle field set in onCreate is not updated.
     */
    final void setSlipStyle(int style){
        Editor editor = prefs.edit();
        editor.putInt("slipStyle",style);
        editor.commit();
    }

    /**
     * Adds value to the text size, clamps it to 10..120 and returns the size in effect. A request
     * to grow a size already above 120, or shrink one below 10, returns it unchanged. For example,
     * 118 with +5 gives 123, clamped to 120; 50 with -3 gives 47.
     */
    int setTextsize(int value) {
        int textsize = pagefactory.getTextsize();
        if ((textsize > 120 && value > 0) || (textsize < 10 && value < 0)) {
            return textsize;
        }
        textsize += value;
        if (textsize > 120) {
            textsize = 120;
        }
        if (textsize < 10) {
            textsize = 10;
        }

        pagefactory.settextsize(textsize);
        pagefactory.CurrentPage();
        pagefactory.onDrawPage(mCurPageCanvas);
        pageView.setBitmaps(mCurPageBitmap, mCurPageBitmap);
        pageView.invalidate();

        Editor editor = prefs.edit();
        editor.putInt(getString(res.getstring("prefs_font_size_key")),
                textsize);
        editor.commit();
        return textsize;
    }

    /**
     * Steps the size by one with no bounds check, then re-lays out, redraws and stores it like the
     * int overload.
     */
    private void setTextsize(boolean increase) {
        int textsize = pagefactory.getTextsize();
        if (increase) {
            textsize++;
        } else {
            textsize--;
        }

        pagefactory.settextsize(textsize);
        pagefactory.CurrentPage();
        pagefactory.onDrawPage(mCurPageCanvas);
        pageView.setBitmaps(mCurPageBitmap, mCurPageBitmap);
        pageView.invalidate();

        Editor editor = prefs.edit();
        editor.putInt(getString(res.getstring("prefs_font_size_key")),
                textsize);
        editor.commit();
    }

    /**
     * Top and bottom margin step by one within 0 to 40, like setEdgeMargin.
     */
    final void setTopBottomMargin(boolean increase) {
        int margin = pagefactory.getMarginTopBottom();
        if (margin == 0 && increase == false) {
            return;
        } else if (margin >= 40 && increase == true) {
            return;
        }
        if (increase) {
            margin += 1;
        } else {
            margin -= 1;
        }

        pagefactory.setMarginTopBottom(margin);
        pagefactory.CurrentPage();
        pagefactory.onDrawPage(mCurPageCanvas);
        pageView.setBitmaps(mCurPageBitmap, mCurPageBitmap);
        pageView.invalidate();

        Editor editor = prefs.edit();
        editor.putInt("READER_TOP_BOTTOM_MARGIN", margin);
        editor.commit();
    }

    /**
     * Opens the bookmark list only when external storage is mounted and a content chapter is open.
     * The current page offset is written into the book first, so the list receives where the
     * reader is now. The chosen bookmark returns through ACTIVITY_REQUEST_BOOKMARK.
     */
    private void showBookmark() {
        String rootDir = Environment.getExternalStorageState();
        if (!rootDir.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(ReaderActivity.this,
                            res.getstring("sdcard_not_available"),
                            Toast.LENGTH_LONG).show();
            return;
        }

        if (currentChapter instanceof ContentChapter) {
            book.setCurrentReadPosition(pagefactory.getCurrentPageBegin());
            Intent intent = new Intent(ReaderActivity.this,
                    BookmarkActivity.class);
            intent.putExtra("bookName", book.getName());
            intent.putExtra("bid", book.getBid());
            intent.putExtra("cid", book.getCurrentCid());
            intent.putExtra("position", book.getCurrentReadPosition());
            intent.putExtra("chapterName",
                    ((ContentChapter) currentChapter).getName());

            startActivityForResult(intent, ACTIVITY_REQUEST_BOOKMARK);
        }
    }

    /**
     * Lays out the open content chapter, shows it from startPosition and then starts preloading
     * the next chapter. It returns false without drawing when there is no content chapter, its
     * text is null or openbook throws. onChapterDownload treats false as a failed download.
     */
    private boolean showChapter(int startPosition) {
        if (currentChapter == null || !(currentChapter instanceof ContentChapter)) {
            return false;
        }
        String content = ((ContentChapter) currentChapter).getContent();
        if (content == null) {
            return false;
        }
        try {
            pagefactory.openbook(((ContentChapter) currentChapter).getName(),
                    content);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // The offset is set only after openbook has replaced the text it refers to.
        pagefactory.setCurrentPageBegin(startPosition);
        pagefactory.onDrawPage(mCurPageCanvas);
        pageView.setBitmaps(mCurPageBitmap, mCurPageBitmap);
        pageView.invalidate();
        
        preload();
        return true;
    }

    /**
     * Yes and no are handled by SpeechApkYesListener and SpeechApkNoListener.
     */
    private void showDownLoadSpeechApkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(res.getstring("download_listener_compoment_info"));
        builder.setTitle(res.getstring("info"));
        builder.setPositiveButton(android.R.string.yes,
                new SpeechApkYesListener(ReaderActivity.this));

        builder.setNegativeButton(android.R.string.no,
                new SpeechApkNoListener(ReaderActivity.this));
        builder.create().show();
    }

    /**
     * Shows the auto-read control with the current speed. One listener serves slower, faster and
     * stop, and AutoReadDismissListener handles closing.
     */
    final void showReaderAutoReadSpeedOption() {
        View view = View.inflate(ReaderActivity.this,
                res.getlayout("iqiyoo_reader_option_auto_read"), null);
        final PopupWindow layoutWnd = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        layoutWnd.setOutsideTouchable(true);
        // A background drawable is set so the popup can be dismissed by an outside touch, which
        // PopupWindow needs on older platform versions.
        layoutWnd.setBackgroundDrawable(new ColorDrawable(0));
        layoutWnd.setOnDismissListener(new AutoReadDismissListener(this));
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new AutoReadKeyListener(this, layoutWnd));

        final TextView tv = (TextView) view
                .findViewById(res.getid("reader_auto_read_speed"));
        AutoReadSpeedClickListener listener = new AutoReadSpeedClickListener(this, tv, layoutWnd);
        view.findViewById(res.getid("reader_decrease_auto_read_speed")).setOnClickListener(
                listener);
        view.findViewById(res.getid("reader_increase_auto_read_speed")).setOnClickListener(
                listener);
        view.findViewById(res.getid("stop")).setOnClickListener(
                listener);

        int speed = pageView.getAutoReadSpeed();
        tv.setText(String.valueOf(speed));

        layoutWnd.showAtLocation(pageView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows a picture full-screen. A click on the picture or around it goes to one listener that
     * also holds the bitmap.
     */
    final void showReaderImage(Bitmap bitmap) {
        View view = View.inflate(ReaderActivity.this,
                res.getlayout("iqiyoo_reader_image"), null);
        final PopupWindow layoutWnd = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                true);
        layoutWnd.setOutsideTouchable(true);
        layoutWnd.setBackgroundDrawable(new ColorDrawable(0));

        ImageView img = (ImageView) view.findViewById(res
                .getid("image"));
        img.setImageBitmap(bitmap);

        ReaderImageClickListener listener = new ReaderImageClickListener(this, layoutWnd, img, bitmap);
        view.setOnClickListener(listener);
        img.setOnClickListener(listener);

        layoutWnd.showAtLocation(pageView, Gravity.CENTER, 0, 0);
    }

    /**
     * Theme picker. The stored mode, parchment by default, decides which check mark is visible
     * when it opens.
     */
    private void showReaderOptionBg() {
        View view = View.inflate(ReaderActivity.this,
                res.getlayout("iqiyoo_reader_option_bg"), null);
        final PopupWindow layoutWnd = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

        int mode = prefs.getInt(getString(res
                .getstring("prefs_reader_mode_key")), PageFactory.READ_MODE_TYPE_PARCHMENT);
        refreshReaderBg(view, mode);

        layoutWnd.setOutsideTouchable(true);
        layoutWnd.setBackgroundDrawable(new ColorDrawable(0));

        ReaderBgClickListener listener = new ReaderBgClickListener(this, view);

        view.findViewById(res.getid("reader_theme_parchment"))
                .setOnClickListener(listener);
        view.findViewById(res.getid("reader_theme_eye")).setOnClickListener(
                listener);
        view.findViewById(res.getid("reader_theme_girl")).setOnClickListener(
                listener);
        view.findViewById(res.getid("reader_theme_reminisence"))
                .setOnClickListener(listener);
        view.findViewById(res.getid("reader_theme_literary"))
                .setOnClickListener(listener);
        view.findViewById(res.getid("reader_theme_blue")).setOnClickListener(
                listener);
        view.findViewById(res.getid("reader_theme_purple")).setOnClickListener(
                listener);
        view.findViewById(res.getid("reader_theme_refinement"))
                .setOnClickListener(listener);

        layoutWnd.setOnDismissListener(new ReaderBgDismissListener(this));
        layoutWnd.showAtLocation(pageView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The brightness slider covers 20..255 as 0..235, because its max is 255 - 20. A stored
     * brightness of 150 gives progress 130, and anything below 20 gives 0.
     */
    private void showReaderOptionBright() {
        View view = View.inflate(ReaderActivity.this,
                res.getlayout("iqiyoo_reader_option_bright"), null);
        final PopupWindow layoutWnd = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        layoutWnd.setOutsideTouchable(true);
        layoutWnd.setBackgroundDrawable(new ColorDrawable(0));

        BrightClickListener listener = new BrightClickListener(this, view);
        ((ImageView) view.findViewById(res.getid("reader_setting_bright_increase"))).setOnClickListener(listener);
        ((ImageView) view.findViewById(res.getid("reader_setting_bright_decrease"))).setOnClickListener(listener);

        SeekBar sbBright = (SeekBar) view.findViewById(res.getid("read_set_bright"));

        /*
         * for MIUI
         */
        String model = android.os.Build.ID;
        // When the manufacturer or build ID contains one of the marker strings tested below, the
        // standard slider is hidden and the slider in an alternate layout is used.
        String vendor = android.os.Build.MANUFACTURER;
        if (model != null || vendor != null) {
            if ((vendor != null && vendor.toLowerCase().contains("xiaomi"))
                    || (model != null && model.toLowerCase().contains("miui"))) {
                view.findViewById(res.getid("read_set_bright")).setVisibility(
                        View.GONE);
                view.findViewById(res.getid("ll_read_set_bright_for_miui"))
                        .setVisibility(View.VISIBLE);
                sbBright = (SeekBar) view
                        .findViewById(res.getid("read_set_bright_for_miui"));
            }
        }

        sbBright.setMax(255 - 20);
        // System brightness is shifted down by 20 to match the slider scale and floored at 0. It
        // serves only as the default when no reader brightness was stored.
        int systemBright = ScreenBrightness.getBrightness(getContentResolver());
        if (systemBright >= 20) {
            systemBright -= 20;
        } else {
            systemBright = 0;
        }
        int bright = prefs.getInt("read_bright", systemBright);
        Log.i(TAG, "set progress: " + bright + ", bright: " + systemBright);
        sbBright.setProgress((bright >= 20) ? (bright - 20) : 0);
        sbBright.setOnSeekBarChangeListener(new BrightSeekListener(this));
        layoutWnd.setOnDismissListener(new BrightDismissListener(this));
        layoutWnd.showAtLocation(pageView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Layout popup showing the current text size, the style choices and the font rows. The size
     * buttons go to onTouch, so a press also posts a delayed handler message that release cancels;
     * the other rows use LayoutClickListener.
     */
    private void showReaderOptionLayout() {
        View view = View.inflate(ReaderActivity.this,
                res.getlayout("iqiyoo_reader_option_layout"), null);
        final PopupWindow layoutWnd = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);

        refreshReaderLayout(view);

        layoutWnd.setOutsideTouchable(true);
        layoutWnd.setBackgroundDrawable(new ColorDrawable(0));
        // Kept in a field because onTouch updates this label after each size change.
        tvFontSize = (TextView) view.findViewById(res
                .getid("reader_font_size"));
        int textSize = pagefactory.getTextsize();

        layoutWnd.setOnDismissListener(new LayoutDismissListener(this));

        tvFontSize.setText(String.valueOf(textSize));

        LayoutClickListener listener = new LayoutClickListener(this, view,
                layoutWnd);
        Button btnIncrease = (Button) view.findViewById(res.getid("increase_fontsize"));
        btnIncrease.setOnTouchListener(this);
        Button btnDecrease = (Button) view.findViewById(res.getid("decrease_fontsize"));
        btnDecrease.setOnTouchListener(this);

        view.findViewById(res.getid("reader_layout_style_compact"))
                .setOnClickListener(listener);
        view.findViewById(res.getid("reader_layout_style_simple"))
                .setOnClickListener(listener);
        view.findViewById(res.getid("reader_layout_style_clean"))
                .setOnClickListener(listener);
        view.findViewById(res.getid("reader_layout_style_custom"))
                .setOnClickListener(listener);

        FontStyle fontStyle = null;
        boolean customizeFontStyle = false;
        int fontStyleId = prefs.getInt("customizeFontId", -1);
        customizeFontStyle = prefs.getBoolean("customizeFontStyle", false);
        // The custom font row appears only when a stored id names a known style whose font file is
        // still on disk.
        if (fontStyleId >= 0) {
            fontStyle = FontStyleManager.findFontStyleById(fontStyleId);
            String fontPath = FontStyleManager.FONT_STYLE_LIST_FOLDER + File.separator
                    + fontStyleId + ".ttf";
            File fontFile = new File(fontPath);
            if(!fontFile.exists()) {
                fontStyle = null;
            }
        }

        if (fontStyle != null) {
            view.findViewById(res.getid("ll_customize_font_style"))
                    .setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(res
                    .getid("customize_font_style_name")))
                    .setText(fontStyle.getName());
            view.findViewById(res.getid("ll_customize_font_style"))
                    .setOnClickListener(listener);

            // Selection icons follow the customizeFontStyle preference, not the id alone.
            if (customizeFontStyle) {
                ImageView selectedIcon = (ImageView) view.findViewById(res.getid("customize_font_style_icon"));
                selectedIcon.setImageResource(res
                        .getdrawable(
                        "preference_selected"));
            } else {
                ImageView selectedIcon = (ImageView) view.findViewById(res.getid("customize_font_style_icon"));
                selectedIcon.setImageResource(res
                        .getdrawable(
                        "preference_unselected"));
            }
        } else {
            view.findViewById(res.getid("ll_customize_font_style"))
                    .setVisibility(View.GONE);
        }

        view.findViewById(res.getid("ll_default_font_style"))
                .setOnClickListener(listener);
        if (customizeFontStyle == false) {
            ImageView selectedIcon = (ImageView) view.findViewById(res
                    .getid("default_font_style_icon"));
            selectedIcon.setImageResource(res
                    .getdrawable(
                            "iqiyoo_preference_selected"));
        } else {
            ImageView selectedIcon = (ImageView) view.findViewById(res
                    .getid("default_font_style_icon"));
            selectedIcon.setImageResource(res
                    .getdrawable(
                            "iqiyoo_preference_unselected"));
        }

        // The more-fonts entry appears only when FontStyleManager lists at least one style.
        int fontStyleListSize = FontStyleManager.getFontStyleListSize();
        if (fontStyleListSize > 0) {
            view.findViewById(res.getid("ll_more_font_style"))
                    .setVisibility(View.VISIBLE);
            view.findViewById(res.getid("ll_more_font_style"))
                    .setOnClickListener(listener);
        } else {
            view.findViewById(res.getid("ll_more_font_style"))
                    .setVisibility(View.GONE);
        }

        layoutWnd.showAtLocation(pageView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Margin buttons here go to onTouch, which posts the matching MSG_ codes to the handler rather
     * than changing the values itself.
     */
    final void showReaderOptionLayoutCustom() {
        View view = View.inflate(ReaderActivity.this,
                res.getlayout("iqiyoo_reader_option_layout_custom"), null);
        final PopupWindow layoutWnd = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        layoutWnd.setOutsideTouchable(true);
        layoutWnd.setBackgroundDrawable(new ColorDrawable(0));

        view.findViewById(res.getid("decrease_line_margin"))
                .setOnTouchListener(this);
        view.findViewById(res.getid("increase_line_margin")).setOnTouchListener(
                this);
        view.findViewById(res.getid("decrease_paragraph_margin"))
                .setOnTouchListener(this);
        view.findViewById(res.getid("increase_paragraph_margin"))
                .setOnTouchListener(this);

        view.findViewById(res.getid("decrease_edge_margin"))
                .setOnTouchListener(this);
        view.findViewById(res.getid("increase_edge_margin")).setOnTouchListener(
                this);
        view.findViewById(res.getid("decrease_top_bottom_margin"))
                .setOnTouchListener(this);
        view.findViewById(res.getid("increase_top_bottom_margin"))
                .setOnTouchListener(this);

        layoutWnd.showAtLocation(pageView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * More popup. Page effect, orientation and slip style choices all go to MoreClickListener
     * together with the popup, so it can update the highlights.
     */
    private void showReaderOptionMore() {
        View view = View.inflate(ReaderActivity.this,
                res.getlayout("iqiyoo_reader_option_more"), null);
        final PopupWindow layoutWnd = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

        refreshReaderMore(view);

        layoutWnd.setOutsideTouchable(true);
        layoutWnd.setBackgroundDrawable(new ColorDrawable(0));

        MoreClickListener listener = new MoreClickListener(this, view, layoutWnd);
        view.findViewById(res.getid("reader_page_effect_turn"))
                .setOnClickListener(listener);
        view.findViewById(res.getid("reader_page_effect_shift"))
                .setOnClickListener(listener);
        view.findViewById(res.getid("reader_page_effect_none"))
                .setOnClickListener(listener);
        view.findViewById(res.getid("reader_orientation_port"))
                .setOnClickListener(listener);
        view.findViewById(res.getid("reader_orientation_land"))
                .setOnClickListener(listener);
        view.findViewById(res.getid("page_by_lefthand"))
                .setOnClickListener(listener);
        view.findViewById(res.getid("page_by_righthand"))
                .setOnClickListener(listener);

        layoutWnd.showAtLocation(pageView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Auto read needs the following page ready. When pagefactory can preload it, that page is
     * drawn into the next bitmap, the view animates from current to next and history is recorded.
     * Otherwise auto read stops and false tells the caller the end was reached.
     */
    final boolean startAutoRead() {
        if (pagefactory.preloadNextPage()) {
            pagefactory.onDrawpreloadPage(mNextPageCanvas);
            pageView.setBitmaps(mCurPageBitmap, mNextPageBitmap);
            pageView.startAutoRead(onFinisher);
            recordRead();
            return true;
        } else {
            pageView.stopAutoRead();
            return false;
        }
    }

    /**
     * Parks loadChapter in BookHelper like startLogin and startOrder, then opens the charge screen
     * with fromActivity set to 1.
     */
    private void startCharge() {
        ByteUrl.synCookies(this);
        Intent chargeIntent = new Intent(ReaderActivity.this,
                ChargeActivity.class);
        chargeIntent.putExtra("fromActivity", 1);
        BookHelper.setProcessingChapter(loadChapter);
        startActivityForResult(chargeIntent, ACTIVITY_REQUEST_CHARGE);
    }
    
    /**
     * Opens the chapter list at the current chapter and, for content, at its index. A picked
     * chapter returns through ACTIVITY_REQUEST_DIRECTORY.
     */
    private void startDirectory() {
        Intent intent = new Intent(ReaderActivity.this, DirectoryActivity.class);
        intent.putExtra("bid", bid);
        intent.putExtra("cid", book.getCurrentCid());
        if (currentChapter instanceof ContentChapter) {
            intent.putExtra("chapterIndex", ((ContentChapter) currentChapter).getIndex());
        }
        startActivityForResult(intent, ACTIVITY_REQUEST_DIRECTORY);
    }

    /**
     * Asks DownloadFileService to fetch the speech package into speech.apk on external storage.
     * initListenBook checks the same address with isDownloading before offering it again.
     */
    final void startDownloadFileService() {
        Intent downloadService = new Intent(ReaderActivity.this,
                DownloadFileService.class);
        DownloadTaskModel model = new DownloadTaskModel(
        		getString(res.getstring("speech_apk_name")) , 
        		"http://wap.reader.example//ebook/speechservices/download/speechservice",
                Environment.getExternalStorageDirectory() + File.separator + "speech.apk");                       
        downloadService.putExtra("param", model);
        startService(downloadService);
    }

    private void startLogin() {
        BookHelper.setProcessingChapter(loadChapter);
        Intent intent = new Intent(ReaderActivity.this, LoginActivity.class);
        startActivityForResult(intent, ACTIVITY_REQUEST_LOGIN);
        // The dialog is hidden after the launch, because the fetch itself has finished.
        hideProgressDialog();
    }

    private void startOrder() {
        BookHelper.setProcessingChapter(loadChapter);
        Intent orderIntent = new Intent(ReaderActivity.this, OrderActivity.class);
        startActivityForResult(orderIntent, ACTIVITY_REQUEST_ORDER);
    }

    /**
     * Opens the speech app's launcher screen when the package has one.
     */
    private void startSpeechApp() {
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.iflytek.speechcloud");
        if (intent != null){
            startActivity(intent);
        }
    }

    /**
     * Stops playback if active, resets the voice cursor in every case, then redraws the page.
     * postInvalidate lets this run off the UI thread.
     */
    final void stopListenBook() {
        if(isListenBook()){
            speechManager.stopRead();
        }
        pagefactory.initVoice();
        pagefactory.onDrawPage(mCurPageCanvas);
        pageView.setBitmaps(mCurPageBitmap, mCurPageBitmap);
        pageView.postInvalidate();
    }

    /**
     * Queues this book for an update check only when Book.needUpdateForRead says so for the
     * current bid and cid.
     */
    final void updateBook() {
        if (book.needUpdateForRead(bid, cid)) {
            BookUpdateManager manager = BookUpdateManager.instance();
            manager.addBook(book.getBid());
            manager.update();
        }
    }
    
    /**
     * Status bar height in pixels. It is the top of the visible frame, or, when that is 0 because
     * the window is not laid out yet, the platform's internal status_bar_height dimension read by
     * reflection. It returns 0 if both fail.
     */
    public int getStatusHeight() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(o).toString());
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * Every returning activity first hides the dialog and clears the force-not-fullscreen flag;
     * the result is then routed by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        hideProgressDialog();
        Window window = getWindow(); // 得到窗口
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        dealResonseCode(requestCode, resultCode, data);
    }

    /**
     * Result of LoadChapterTask for loadChapter. Login and charge chapters open their screens. An
     * order chapter opens the order screen only before the first successful order, and later ones
     * take no action here. A content chapter becomes current and is shown from its start, recorded
     * and saved. If it cannot be shown, or the fetch failed, onDownloadFailed runs.
     */
    public void onChapterDownload(Boolean bSuccess) {
        if (bSuccess) {
            // fetch chapter ok
            if (loadChapter instanceof LoginChapter) {
                startLogin();
            } else if (loadChapter instanceof OrderChapter) {
                if(isFirstOrder == true) { //订阅收费接口只需在第一次订阅时调用
                    startOrder();
                }
            } else if (loadChapter instanceof ChargeChapter) {
                startCharge();
            } else if (loadChapter instanceof ContentChapter) {
                currentChapter = loadChapter;
                if (showChapter(0)) {
                    // setCurrentCid runs before recordRead, because the history entry uses the
                    // book's current cid.
                    book.setCurrentCid(loadChapter.getCid());
                    recordRead();
                    book.setCurrentReadPosition(pagefactory
                            .getCurrentPageBegin());
                    ((ContentChapter) loadChapter).save();

                    book.save();
                } else {
                    onDownloadFailed();
                }
            }
        } else {
            // fetch chapter failed
            onDownloadFailed();
        }
    }

    /**
     * Preload result. A failure drops preloadChapter. A fetched content chapter is saved to local
     * storage, so the next loadChapter finds it on disk. Other chapter kinds are ignored.
     */
    public void onChapterPredownload(Boolean result) {
        if (!result) {
            preloadChapter = null;
        } else {
            if (preloadChapter instanceof LoginChapter) {

            } else if (preloadChapter instanceof OrderChapter) {

            } else if (preloadChapter instanceof ChargeChapter) {

            } else if (preloadChapter instanceof ContentChapter) {
                ((ContentChapter) preloadChapter).save();
            }
        }
    }

    /**
     * Dispatch by view id for the option menu and speech controls. Items that open a popup hide
     * the menu with true; items that leave for another activity or finish pass false.
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        
        if (vid == res.getid("return_back")) {
            hideOptionMenu(false);
            finish();
        } else if (vid == res.getid("ll_layout")) {
            hideOptionMenu(true);
            showReaderOptionLayout();
        } else if (vid == res.getid("ll_bright")) {
            hideOptionMenu(true);
            showReaderOptionBright();
        } else if (vid == res.getid("ll_background")) {
            hideOptionMenu(true);
            showReaderOptionBg();
        } else if (vid == res.getid("ll_night")) {
            hideOptionMenu(true);
            // Night toggles. Entering night stores the current mode under read_mode_before_night,
            // and leaving restores it, or parchment if none was stored.
            int mode = prefs.getInt(getString(res
                    .getstring("prefs_reader_mode_key")), PageFactory.READ_MODE_TYPE_PARCHMENT);
            if (mode == PageFactory.READ_MODE_TYPE_NIGHT) {
                mode = prefs.getInt("read_mode_before_night",
                        PageFactory.READ_MODE_TYPE_PARCHMENT);
                setReadMode(mode);
            } else {
                Editor editor = prefs.edit();
                editor.putInt("read_mode_before_night", mode);
                editor.commit();

                setReadMode(PageFactory.READ_MODE_TYPE_NIGHT);
            }
        } else if (vid == res.getid("ll_directory")) {
            hideOptionMenu(false);
            startDirectory();
        } else if (vid == res.getid("iv_bookmark")) {
            hideOptionMenu(true);
            showBookmark();
        } else if (vid == res.getid("ll_download_batch")) {
            // Batch download needs at least one ordered chapter; an order count of 0 only shows a
            // notice.
            if (book.getOrderCount() == 0) {
                hideOptionMenu(true);
                Toast.makeText(this, res.getstring("download_batch_need_ordered"), Toast.LENGTH_LONG).show();
            } else {
                hideOptionMenu(false);
                Intent intent = new Intent(this, DownloadBatchActivity.class);
                intent.putExtra("bid", bid);
                intent.putExtra("cid", book.getCurrentCid());
                if (currentChapter instanceof ContentChapter) {
                    intent.putExtra("chapterIndex", ((ContentChapter) currentChapter).getIndex());
                }
                startActivityForResult(intent, ACTIVITY_REQUEST_DOWNLOAD_BATCH);
            }
        } else if (vid == res.getid("ll_more")) {
            hideOptionMenu(true);
            showReaderOptionMore();
        } else if (vid == res.getid("add_bookmark")) { // addBookMark
            hideOptionMenu(true);
            // 只有章节存在的时候才允许添加书签
            if (currentChapter instanceof ContentChapter) {
                String chapterName = ((ContentChapter) currentChapter)
                        .getName();
                String cid = book.getCurrentCid();
                int position = pagefactory.getCurrentPageBegin();
                String bookName = book.getName();
                bookMark.addBookmark(bookName, cid, position, new Date(),
                        chapterName, book.getBid());

                Toast.makeText(ReaderActivity.this,
                        res.getstring("add_bookmark_success"),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (vid == res.getid("ll_empty")) {
            hideOptionMenu(true);
        } else if (vid == res.getid("ll_move_prev")) {
            hideOptionMenu(true);
            // The running page animation is aborted before jumping chapters. The page is drawn
            // again afterwards whether or not the move happened.
            pageView.abortAnimation();
            movePrevChapter();
            pagefactory.onDrawPage(mCurPageCanvas);
            pageView.setBitmaps(mCurPageBitmap, mCurPageBitmap);
            pageView.postInvalidate();
        } else if (vid == res.getid("ll_move_next")) {
            hideOptionMenu(true);
            pageView.abortAnimation();
            moveNextChapter();
            pagefactory.onDrawPage(mCurPageCanvas);
            pageView.setBitmaps(mCurPageBitmap, mCurPageBitmap);
            pageView.postInvalidate();
        } else if (vid == res.getid("ll_auto_read")) {
            Log.i(TAG, "auto read");
            hideOptionMenu(true);
            // Speed defaults to 7 when none is stored. While auto read runs, the longer screen
            // timeout is written to system settings; pausing or stopping writes the default back.
            int speed = prefs.getInt("reader_auto_read_speed", 7);
            pageView.setAutoReadSpeed(speed);
            if (startAutoRead()) {
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
                        BACKLIGHT_TIMEOUT_1_HOUR);
            } else {
                Toast.makeText(ReaderActivity.this,
                        res.getstring("already_last_page"), Toast.LENGTH_LONG)
                        .show();
            }
        } else if (vid == res.getid("decrease_line_margin")) {
                setLineMargin(false);
        } else if (vid == res.getid("increase_line_margin")) {
                setLineMargin(true);
        } else if (vid == res.getid("decrease_edge_margin")) {
                setEdgeMargin(false);
        } else if (vid == res.getid("increase_edge_margin")) {
                setEdgeMargin(true);
        } else if (vid == res.getid("decrease_top_bottom_margin")) {
                setTopBottomMargin(false);
        } else if (vid == res.getid("increase_top_bottom_margin")) {
                setTopBottomMargin(true);
        } else if (vid == res.getid("read_book")){
            initListenBook();
        } else if (vid == res.getid("read_book_status")){
            // The status button toggles between pause and resume and relabels itself. In any other
            // state it stops listening.
            Button btn = (Button)read_book_popView.findViewById(res.getid("read_book_status"));
            if (null != speechManager) {
                if (speechManager.getListenBookState() == SpeechManager.LISTEN_BOOK_STATE_PLAY) {
                    speechManager.pauseRead();
                    btn.setText(res.getstring("read_book_continue"));
                } else if (speechManager.getListenBookState() == SpeechManager.LISTEN_BOOK_STATE_PAUSE) {
                    speechManager.resumeRead();
                    btn.setText(res.getstring("read_book_pause"));
                } else {
                    stopListenBook();
                }
            }
        } else if (vid == res.getid("read_setting_more")){
            startSpeechApp();
        } else if (vid == res.getid("read_book_stop")){
            stopListenBook();
            layoutWnd.dismiss();
        }
    }

    /**
     * Swaps width and height, so 480x800 becomes 800x480. It then builds new page bitmaps of that
     * size, re-lays out the page and rebuilds the option menu for the new height.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int temp = dm.widthPixels;
        dm.widthPixels = dm.heightPixels;
        dm.heightPixels = temp;

        mCurPageBitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels,
                Bitmap.Config.ARGB_8888);
        mNextPageBitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels,
                Bitmap.Config.ARGB_8888);
        mCurPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);

        pagefactory.resize(dm.widthPixels, dm.heightPixels);
        pagefactory.CurrentPage();
        pagefactory.onDrawPage(mCurPageCanvas);
        pageView.setScreen(dm.widthPixels, dm.heightPixels);
        pageView.setBitmaps(mCurPageBitmap, mCurPageBitmap);
        pageView.invalidate();
        initOptionMenu();
    }

    /**
     * Set-up order matters. Window flags come before setContentView; prefs and dm come before the
     * view, bitmaps and pagefactory. pagefactory must exist before any chapter is shown, and the
     * dialog before loadChapter, which may show it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Initialize screen status
        mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        disableNightMode = true; //disable auto night switch.
        bookMark = new Bookmark();
        registerBroadcast();
        prefs = this.getSharedPreferences(getString(res.getstring("prefs_iqiyoo")), MODE_PRIVATE);
        dm = new DisplayMetrics();
        WindowManager manager = this.getWindowManager();
        Display display = manager.getDefaultDisplay();
        display.getMetrics(dm);
        initLoadDialog();
        onFinisher = new FinisherListener(ReaderActivity.this);
        pageView = new PageView(this);

        pageView.setScreen(dm.widthPixels, dm.heightPixels);
        int pageEffectType = prefs.getInt("pageEffect",
                1);
        pageView.setEffectType(pageEffectType);
        setContentView(pageView);

        // 首先设置屏幕模式为手动
        int brightMode = android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        // Brightness mode is switched to manual system-wide, then the stored reader level, or the
        // current system level, is applied.
        Settings.System.putInt(getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, brightMode);

        int bright = prefs.getInt("read_bright", -1);
        if (bright == -1) {
            bright = ScreenBrightness.getBrightness(getContentResolver());
        }
        ScreenBrightness.setBrightness(this, bright);

        // The user's screen-off timeout is kept in defaultTimeout, -1 if unreadable, and onDestroy
        // writes it back.
        defaultTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
        Settings.System.putInt(getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, BACKLIGHT_TIMEOUT_DEFAULT);

        int orientation = prefs.getInt("reader_orientation",
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        slipStyle = prefs.getInt("slipStyle",
                1);
        
        Log.i(TAG, "set orientation: land. old: " + orientation);
        // The orientation is requested only when it differs, so an unchanged value triggers no new
        // configuration.
        if (getRequestedOrientation() != orientation) {
            setRequestedOrientation(orientation);
        }

        mCurPageBitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels,
                Bitmap.Config.ARGB_8888);
        mNextPageBitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels,
                Bitmap.Config.ARGB_8888);
        mCurPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);
        
        // Each size falls back to a sp-based default converted for this screen when no value was
        // stored, which -1 marks.
        int fontSize = prefs.getInt(getString(res
                .getstring("prefs_font_size_key")), -1);
        if (-1 == fontSize) {
            fontSize = (int) ByteUtil.getSpTextSize(this, 25);
        }

        int lineMargin = prefs.getInt("READER_LINE_MARGIN", -1);
        if (-1 == lineMargin) {
            lineMargin = (int) ByteUtil.getSpTextSize(this, 20);
        }

        int edgeMargin = prefs.getInt("READER_EDGE_MARGIN", -1);
        if (-1 == edgeMargin) {
            edgeMargin = (int) ByteUtil.getSpTextSize(this, 24);
        }

        int topBottomMargin = prefs.getInt("READER_TOP_BOTTOM_MARGIN", -1);
        if (-1 == topBottomMargin) {
            topBottomMargin = (int) ByteUtil.getSpTextSize(this, 15);
        }
        
        int paragraphMargin = prefs.getInt("READER_PARAGRAPH_MARGIN", -1);
        if(-1 == paragraphMargin){
            paragraphMargin = getSpTextSize(22);
        }

        // A font path survives only when a custom id is stored, its file still exists and
        // customizeFontStyle is true. A missing file also clears both preferences.
        boolean customizeFontStyle = false;
        String fontPath = null;
        int fontId = prefs.getInt("customizeFontId", -1);
        customizeFontStyle = prefs.getBoolean("customizeFontStyle", false);
        if (fontId != -1) {
            fontPath = FontStyleManager.FONT_STYLE_LIST_FOLDER + File.separator + fontId
                    + ".ttf";
            File fontFile = new File(fontPath);
            if (!fontFile.exists()) {
                // the font is deleted
                fontPath = null;
                Editor editor = prefs.edit();
                editor.putInt("customizeFontId", -1);
                editor.putBoolean("customizeFontStyle", false);
                editor.commit();
            }
        }

        if (customizeFontStyle == false) {
            fontPath = null;
        }

        // PageFactory is obtained through instance here and released with destroy in onDestroy.
        pagefactory = PageFactory.instance(this, dm.widthPixels,
                dm.heightPixels, fontSize, lineMargin, paragraphMargin, edgeMargin, 
                topBottomMargin, prefs.getInt(
                        getString(res.getstring("prefs_reader_mode_key")), PageFactory.READ_MODE_TYPE_PARCHMENT), fontPath);

        // cid comes from the intent, else from the book's saved chapter, else from the intent's
        // firstCid. Position comes from the intent, else from the saved offset, and is never below
        // 0.
        Intent intent = getIntent();
        bid = intent.getStringExtra("bid");
        cid = intent.getStringExtra("cid");
        position = intent.getIntExtra("position", -1);

        book = new Book(bid);
        book.load();
        if(cid == null) {
            cid = book.getCurrentCid();
            Log.i(TAG, "onCreate(): current cid: " + cid);
        }
        if(TextUtils.isEmpty(cid)) {
            cid = intent.getStringExtra("firstCid");
        }
        if(position == -1) {
            position = book.getCurrentReadPosition();
            Log.i(TAG, "onCreate(): current position: " + position);
        }
        if (position < 0) {
            position = 0;
        }
        
        // The title passed to pagefactory is the stored book name, or the intent's name when none
        // is stored, in 《》 marks.
        String bookName = intent.getStringExtra("bookName");
        if (TextUtils.isEmpty(book.getName())) {
            if (bookName != null) {
                pagefactory.setName("《" + bookName + "》");
            }
        } else {
            pagefactory.setName("《" + book.getName() + "》");
        }
        // The menu is built before loadChapter, because the back and menu keys use it without a
        // null check.
        initOptionMenu();
        loadChapter();
    }

    /**
     * Saves the chapter and page offset before tearing down. It then stops auto read and speech,
     * restores the user's screen-off timeout, releases the PageFactory instance and unregisters
     * the receiver.
     */
    @Override
    public void onDestroy() {
        book.setCurrentCid(cid);
        book.setCurrentReadPosition(pagefactory.getCurrentPageBegin());
        if (currentChapter != null && currentChapter instanceof ContentChapter) {
            ((ContentChapter) currentChapter).save();
        }
        book.save();
        pageView.stopAutoRead();
        if(speechManager != null) {
            speechManager.destory();
        }
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
                defaultTimeout);
        PageFactory.destroy();
        if(broadcastRcvr != null){
            unregisterReceiver(broadcastRcvr);
        }
        super.onDestroy();
    }

    /**
     * Back first closes the menu. Otherwise it saves the position and, if auto read or speech is
     * running, stops that instead of leaving, so a second back press is needed to exit. Menu
     * pauses auto read and shows its speed control, or toggles the option menu. Volume presses are
     * consumed so the system volume stays unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (optionMenu.isShowing()) {
                hideOptionMenu(true);
                return true;
            } else {
                // The shelf broadcast goes out on every back press that reaches this point, even
                // when the press then only stops auto read or speech.
                sendBroadcast(new Intent(ADD_SHELF_ACTION));
                book.setCurrentCid(cid);
                book.setCurrentReadPosition(pagefactory.getCurrentPageBegin());
                if (currentChapter != null
                        && currentChapter instanceof ContentChapter) {
                    ((ContentChapter) currentChapter).save();
                }
                book.save();
                if (pageView.getAutoReadState() == PageView.AUTO_READ_RUNNING) {
                    pageView.stopAutoRead();
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
                            BACKLIGHT_TIMEOUT_DEFAULT);
                    Log.i(TAG, "onKeyDown() stop auto read");

                    recordRead();
                    pagefactory.onDrawPage(mCurPageCanvas);
                    pageView.setBitmaps(mCurPageBitmap, mCurPageBitmap);
                    pageView.postInvalidate();
                    
                    return true;
                } else if (isListenBook()) {
                    stopListenBook();
                    Toast.makeText(ReaderActivity.this, getString(res.getstring("exit_listen_book")),
                            Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
            if (optionMenu.isShowing()) {
                hideOptionMenu(true);
            } else {
                if (pageView.getAutoReadState() == PageView.AUTO_READ_RUNNING) {
                    pageView.pauseAutoRead();
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
                            BACKLIGHT_TIMEOUT_DEFAULT);
                    showReaderAutoReadSpeedOption();
                } else {
                    // Full-screen is cleared while the menu shows, so the status bar can appear
                    // above it.
                    optionMenu.showAtLocation(pageView, Gravity.BOTTOM, 0, 0);
                    Window window = getWindow();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    refreshOptionMenu();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Volume keys become synthetic touches sent through dispatchTouchEvent. Volume down taps at
     * seven eighths of the width and three quarters of the height, e.g. (420, 600) on 480x800.
     * Volume up presses at one eighth width and one fifth height, e.g. (60, 160), moves 60 px
     * right and releases back at the start.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            MotionEvent motionEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                    dm.widthPixels * 7/8, dm.heightPixels * 3/4, 0);
            dispatchTouchEvent(motionEvent);
            motionEvent.setAction(MotionEvent.ACTION_UP);
            dispatchTouchEvent(motionEvent);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            float x = dm.widthPixels/8;
            float y = dm.heightPixels/5;
            MotionEvent motionEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                    x, y, 0);
            dispatchTouchEvent(motionEvent);
            motionEvent.setAction(MotionEvent.ACTION_MOVE);
            motionEvent.setLocation(x + 60, y);
            dispatchTouchEvent(motionEvent);
            motionEvent.setAction(MotionEvent.ACTION_UP);
            motionEvent.setLocation(x, y);
            dispatchTouchEvent(motionEvent);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * A running auto read is paused and its control shown, so pages stop turning while away and
     * the user resumes explicitly.
     */
    @Override
    protected void onPause() {
        if (pageView.getAutoReadState() == PageView.AUTO_READ_RUNNING) {
            pageView.pauseAutoRead();
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
                    BACKLIGHT_TIMEOUT_DEFAULT);
            showReaderAutoReadSpeedOption();
        }
        super.onPause();
    }

    /**
     * The dialog is hidden when the activity stops, so its window is not left attached.
     */
    @Override
    protected void onStop() {
        hideProgressDialog();
        super.onStop();
    }

    /**
     * Press-and-hold buttons. A press on a font button changes the size by one at once and posts a
     * message delayed by 1000 ms; a press on a margin button posts its message at once. Any
     * release removes every pending handler message. Exceptions while resizing are ignored, and
     * the event is always consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            handler.removeCallbacksAndMessages(null);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int vid = v.getId();
            if (vid == res.getid("decrease_fontsize")) {
                try {
                    int textSize = setTextsize(-1);
                    tvFontSize.setText(String.valueOf(textSize));
                    handler.sendEmptyMessageDelayed(MSG_FONT_DEC, 1000);
                } catch (Exception e) {
                }
            } else if (vid == res.getid("increase_fontsize")) {
                try {
                    int textSize = setTextsize(1);
                    tvFontSize.setText(String.valueOf(textSize));
                    handler.sendEmptyMessageDelayed(MSG_FONT_INC, 1000);
                } catch (Exception e) {
                }
            } else if (vid == res.getid("decrease_line_margin")) {
                    handler.sendEmptyMessage(MSG_LINE_DEC);
            } else if (vid == res.getid("increase_line_margin")) {
                    handler.sendEmptyMessage(MSG_LINE_INC);
            } else if (vid == res.getid("decrease_paragraph_margin")) {
                    handler.sendEmptyMessage(MSG_PARA_DEC);
            } else if (vid == res.getid("increase_paragraph_margin")) {
                    handler.sendEmptyMessage(MSG_PARA_INC);
            } else if (vid == res.getid("decrease_edge_margin")) {
                    handler.sendEmptyMessage(MSG_EDGE_DEC);
            } else if (vid == res.getid("increase_edge_margin")) {
                    handler.sendEmptyMessage(MSG_EDGE_INC);
            } else if (vid == res.getid("decrease_top_bottom_margin")) {
                    handler.sendEmptyMessage(MSG_TOP_BOTTOM_DEC);
            } else if (vid == res.getid("increase_top_bottom_margin")) {
                    handler.sendEmptyMessage(MSG_TOP_BOTTOM_INC);
            }
        }

        return true;
    }

    /**
     * Feeds the gesture detector, then tracks pinch zoom. Each 10 px change in finger distance
     * changes the text size by one: 100 to 135 px gives +3, and 100 to 85 gives -1, because
     * integer division drops the rest. Smaller changes keep the old distance, so they add up.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            touchMode = MODE_NONE;

            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            float mx = event.getX(0) - event.getX(1);
            float my = event.getY(0) - event.getY(1);
            oldDist = (int) FloatMath.sqrt(mx * mx + my * my);
            // Two fingers closer than 10 px do not start zooming.
            if (oldDist > 10.0F) {
                touchMode = MODE_ZOOM;
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
            touchMode = MODE_DRAG;
            break;
        case MotionEvent.ACTION_MOVE:
            if (touchMode == MODE_ZOOM) {
                float dx = event.getX(0) - event.getX(1);
                float dy = event.getY(0) - event.getY(1);
                int newDist = (int) FloatMath.sqrt(dx * dx + dy * dy);
                // increase text size
                if (newDist > oldDist) {
                    int newtextsize = (newDist - oldDist) / 10;
                    if (newtextsize != 0) {
                        oldDist = newDist;
                        setTextsize(newtextsize);
                    }
                }
                // decrease text size
                if (newDist < oldDist) {
                    int newtextsize = (newDist - oldDist) / 10;
                    if (newtextsize != 0) {
                        oldDist = newDist;
                        setTextsize(newtextsize);
                    }
                }
            }

            break;
        case MotionEvent.ACTION_UP:
            // Taps are ignored during auto read or speech. Otherwise a pending scroll goes to
            // pageView only if no pinch took place in this gesture.
            if (!isAutoRead() && !isListenBook()) {
                if (paveViewScrolled && touchMode == MODE_NONE) {
                    pageView.doTouchEvent(event);
                    paveViewScrolled = false;
                }
                touchMode = MODE_NONE;
            }
            break;
        }
        return true;
    }
}
