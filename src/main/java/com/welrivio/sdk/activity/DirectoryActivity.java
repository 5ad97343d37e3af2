/*
 * Shows one book's table of contents a page at a time, with a spinner for jumping between pages
 * and previous and next buttons. onCreate binds the views, reads the caller code, book id and
 * chapter from the intent, works out which page holds the current chapter and starts loading that
 * page. showDirectory applies a loaded page to the list, the spinner and the bottom bar. What a
 * tapped chapter does depends on the caller code: it goes back to the reader, opens a new reader,
 * or becomes one end of a download range. That range is kept in beginSelect and endSelect, which
 * select fills, isSelected reads for row highlighting, and finishSelect puts in order and returns.
 */
package com.welrivio.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivio.sdk.Iqiyoo;
import com.welrivio.sdk.chapter.ContentChapter;
import com.welrivio.sdk.data.Book;
import com.welrivio.sdk.data.Directory;
import com.welrivio.sdk.data.DownLoadBatchModel;
import com.welrivio.sdk.view.CustomProgressDialog;

import java.util.List;

public class DirectoryActivity extends IqiyooActivity
    implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, View.OnClickListener
{

    private static final String ADD_SHELF_ACTION = "add_shelf";
    /**
     * Caller codes read from the "fromActivity" extra; a missing extra counts as FROM_READER.
     */
    public static final int FROM_DOWNLOAD_BATCH = 2;
    public static final int FROM_INDEX = 1;
    public static final int FROM_READER = 0;
    /**
     * The page number and row recorded next to each end (selectBeginPageIndex/selectBeginIndex,
     * selectEndPageIndex/selectEndIndex) let exchangeSelectChapter order ends that were picked on
     * different pages.
     */
    private Directory.DirectoryItem beginSelect;
    private TextView beginTextView;
    String bid;
    private Book book;
    private LinearLayout bottom;
    private Button btnFinishSelect;
    private Button btnReselect;
    private int chapterIndex;
    private ContentChapter contentChapter;
    private String currentCid;
    /**
     * One-based page number, sent to the load task and kept one above the spinner position.
     */
    private int currentPageIndex;
    Directory directory;
    private DirectoryAdapter directoryAdapter;
    List directoryList;
    private Directory.DirectoryItem endSelect;
    private TextView endTextView;
    private int fromActivity;
    private ListView listviewDirectory;
    LinearLayout retryLayout;
    CustomProgressDialog progressDialog;
    private int selectBeginIndex;
    private int selectBeginPageIndex;
    private int selectEndIndex;
    private int selectEndPageIndex;
    private Spinner spinner;
    private TextView title;

    /**
     * Page count of the last page shown; -1 until then, so the first refreshJumpTo always builds
     * the spinner's page labels.
     */
    private int oldPageCount;

    public DirectoryActivity()
    {
        oldPageCount = -1;
    }

    /**
     * Orders the range by page first and then by row. For example, begin on page 3 row 5 and end
     * on page 2 row 8 are swapped, while equal page and row are left as they are; only the item
     * references are swapped.
     */
    private void exchangeSelectChapter()
    {
        Directory.DirectoryItem tmp;
        if(selectBeginPageIndex < selectEndPageIndex || selectBeginPageIndex == selectEndPageIndex && selectBeginIndex <= selectEndIndex)
            return;
        tmp = beginSelect;
        beginSelect = endSelect;
        endSelect = tmp;
        return;
    }

    /**
     * Runs exchangeSelectChapter first, so the begin written here is never after the end.
     */
    private void finishSelect()
    {
        exchangeSelectChapter();
        book.setDownloadBatchBegin(beginSelect.cid, beginSelect.name, beginSelect.index);
        book.setDownloadBatchEnd(endSelect.cid, endSelect.name, endSelect.index);
        Intent intent = new Intent(this, DownloadBatchActivity.class);
        Bundle bundle = new Bundle();
        DownLoadBatchModel downLoadBatchModel1 = new DownLoadBatchModel(beginSelect.cid, beginSelect.name, beginSelect.index);
        DownLoadBatchModel downLoadBatchModel2 = new DownLoadBatchModel(endSelect.cid, endSelect.name, endSelect.index);
        bundle.putSerializable("downloadBegin", downLoadBatchModel1);
        bundle.putSerializable("downloadEnd", downLoadBatchModel2);
        intent.putExtras(bundle);
        // The same begin and end go both into the Book and into the result extras under
        // "downloadBegin" and "downloadEnd".
        setResult(RESULT_OK, intent);
    }

    /**
     * Needs initViews to have run first, because it sets the title and changes visibility on views
     * from the layout.
     */
    private void getInitData()
    {
        Intent intent = getIntent();
        fromActivity = intent.getIntExtra("fromActivity", FROM_READER);
        bid = intent.getStringExtra("bid");
        currentCid = intent.getStringExtra("cid");
        contentChapter = new ContentChapter();
        contentChapter.setBid(bid);
        contentChapter.setCid(currentCid);
        contentChapter.load();
        // A chapterIndex of 0 is treated as absent, so the index comes from the loaded
        // ContentChapter instead.
        chapterIndex = intent.getIntExtra("chapterIndex", 0);
        if(chapterIndex == 0)
            chapterIndex = contentChapter.getIndex();
        int titleId;
        // Only when picking a download range is the range-picking strip shown and list taps used to
        // pick chapters.
        if(fromActivity == FROM_DOWNLOAD_BATCH)
        {
            titleId = res.getstring("download_batch");
            findViewById(res.getid("ll_select_download_batch_begin")).setVisibility(View.VISIBLE);
        } else
        {
            titleId = res.getstring("directory");
        }
        title.setText(titleId);
        findViewById(res.getid("btn_bookcity")).setVisibility(View.GONE);
    }

    private void init()
    {
        // Assumes ten chapters per page: index 25 gives page 3 and index 9 gives page 1. A
        // negative index such as -15 gives 1 + (-1) = 0, which the check below raises to page 1.
        currentPageIndex = 1 + chapterIndex / 10;
        if(currentPageIndex <= 0)
            currentPageIndex = 1;
        book = new Book(bid);
        book.load();
        initLoadingProgressDialog();
        // The list stays null until showDirectory stores the first loaded page.
        directoryList = null;
        directoryAdapter = new DirectoryAdapter(this, (byte)0);
        listviewDirectory.setAdapter(directoryAdapter);
        setlisteners();
    }

    private void initLoadingProgressDialog()
    {
        progressDialog = CustomProgressDialog.createDialog(this);
        progressDialog.setOnKeyListener(new DirectoryDialogKeyListener(this));
    }

    private void initViews()
    {
        listviewDirectory = (ListView)findViewById(res.getid("listview"));
        endTextView = (TextView)findViewById(res.getid("select_download_batch_end"));
        beginTextView = (TextView)findViewById(res.getid("select_download_batch_begin"));
        btnReselect = (Button)findViewById(res.getid("btn_reselect"));
        title = (TextView)findViewById(res.getid("title"));
        spinner = (Spinner)findViewById(res.getid("spinner_jump_to"));
        retryLayout = (LinearLayout)findViewById(res.getid("ll_retry"));
        bottom = (LinearLayout)findViewById(res.getid("bottom"));
        btnFinishSelect = (Button)findViewById(res.getid("btn_finish_select"));
        findViewById(res.getid("btn_back")).setVisibility(View.GONE);
    }

    /**
     * Returns false when either id is empty, so a chapter with no id never shows as the one being
     * read.
     */
    final boolean isCurrentRead(String cid)
    {
        if(TextUtils.isEmpty(cid) || TextUtils.isEmpty(currentCid))
            return false;
        else
            return currentCid.equals(cid);
    }

    /**
     * Returns false when no begin is chosen or its cid is null.
     */
    private boolean isDownloadBatchBegin(String cid)
    {
        boolean selected = false;
        if(beginSelect != null)
        {
            String beginCid = beginSelect.cid;
            selected = false;
            if(beginCid != null)
                selected = beginSelect.cid.equals(cid);
        }
        return selected;
    }

    private boolean isDownloadBatchEnd(String cid)
    {
        boolean selected = false;
        if(endSelect != null)
        {
            String endCid = endSelect.cid;
            selected = false;
            if(endCid != null)
                selected = endSelect.cid.equals(cid);
        }
        return selected;
    }

    /**
     * Row highlight test used by the list adapter: a row is marked if it is the chapter being read
     * or either end of the download range.
     */
    final boolean isSelected(String cid)
    {
        return cid != null && (isCurrentRead(cid) || isDownloadBatchBegin(cid) || isDownloadBatchEnd(cid));
    }

    private void jumpDirectory(int position)
    {
        // The position indexes only the page shown now, because directoryList holds one page of
        // items.
        Directory.DirectoryItem item = (Directory.DirectoryItem)directoryList.get(position);
        // From the reader only a result is set for the calling reader; from the detail page a new
        // reader starts with the book id. Any other caller gets nothing here.
        if(fromActivity == FROM_READER)
        {
            Intent result = new Intent(this, ReaderActivity.class);
            result.putExtra("cid", item.cid);
            result.putExtra("name", item.name);
            setResult(RESULT_OK, result);
        } else
        if(fromActivity == FROM_INDEX)
        {
            Intent intent = new Intent(this, ReaderActivity.class);
            intent.putExtra("bid", bid);
            intent.putExtra("cid", item.cid);
            intent.putExtra("name", item.name);
            startActivity(intent);
        }
    }

    /**
     * Hides the retry panel before each request, so it only comes back if showDirectory finds the
     * new page empty.
     */
    private void loadDirectory()
    {
        retryLayout.setVisibility(View.GONE);
        (new LoadDirectoryPageTask(this, (byte)0)).execute(new Integer[] {
            Integer.valueOf(currentPageIndex)
        });
    }

    /**
     * If the page count has not changed, only the spinner position is brought back in line with
     * currentPageIndex. A new positive count rebuilds the labels, and a count of zero or less
     * disables the spinner. In both positive cases the page is clamped first: currentPageIndex 7
     * with 5 pages becomes 5 and spinner position 4. currentPageIndex is set before setSelection,
     * so onItemSelected sees a matching page and does not load again.
     */
    private void refreshJumpTo()
    {
        int pageCount = directory.getPageCount();
        if(oldPageCount == pageCount)
        {
            if(spinner.getSelectedItemPosition() != -1 + currentPageIndex)
            {
                int pageIndex;
                if(currentPageIndex > pageCount)
                    pageIndex = pageCount;
                else
                    pageIndex = currentPageIndex;
                currentPageIndex = pageIndex;
                spinner.setSelection(pageIndex - 1);
            }
        } else
        if(pageCount <= 0)
        {
            spinner.setEnabled(false);
        } else
        {
            // Page labels: "第N页"
            String pageNames[] = new String[pageCount];
            for(int k = 0; k < pageCount; k++)
                pageNames[k] = (new StringBuilder("\u7B2C")).append(k + 1).append("\u9875").toString();

            ArrayAdapter arrayadapter = new ArrayAdapter(this, res.getlayout("iqiyoo_spinner"), pageNames);
            arrayadapter.setDropDownViewResource(res.getlayout("iqiyoo_spinner_listitem"));
            spinner.setAdapter(arrayadapter);
            int pageIndex;
            if(currentPageIndex > pageCount)
                pageIndex = pageCount;
            else
                pageIndex = currentPageIndex;
            currentPageIndex = pageIndex;
            spinner.setSelection(pageIndex - 1);
        }
    }

    /**
     * Clears both ends and puts the strip back to its first state. The hidden end label is the
     * state flag select reads, so the next tap picks a begin again.
     */
    private void reselect()
    {
        beginSelect = null;
        endSelect = null;
        btnReselect.setVisibility(View.GONE);
        beginTextView.setText(res.getstring("select_download_batch_begin"));
        endTextView.setVisibility(View.GONE);
        endTextView.setText(res.getstring("select_download_batch_end"));
        btnFinishSelect.setVisibility(View.GONE);
        directoryAdapter.notifyDataSetChanged();
    }

    /**
     * A hidden end label means no begin is chosen yet, so this tap sets the begin and shows the
     * end label. After that, every tap replaces the end until reselect runs, and the finish button
     * only appears once an end exists.
     */
    private void select(int position)
    {
        if(endTextView.getVisibility() == View.VISIBLE)
        {
            selectEndPageIndex = currentPageIndex;
            selectEndIndex = position;
            endSelect = (Directory.DirectoryItem)directoryList.get(position);
            endTextView.setText((new StringBuilder(String.valueOf(getString(res.getstring("selected_download_batch_end"))))).append(endSelect.name).toString());
            btnFinishSelect.setOnClickListener(this);
            btnFinishSelect.setVisibility(View.VISIBLE);
        } else
        {
            selectBeginPageIndex = currentPageIndex;
            selectBeginIndex = position;
            beginSelect = (Directory.DirectoryItem)directoryList.get(position);
            beginTextView.setText((new StringBuilder(String.valueOf(getString(res.getstring("selected_download_batch_begin"))))).append(beginSelect.name).toString());
            endTextView.setVisibility(View.VISIBLE);
            btnReselect.setVisibility(View.VISIBLE);
            btnReselect.setOnClickListener(this);
        }
        directoryAdapter.notifyDataSetChanged();
    }

    private void setlisteners()
    {
        spinner.setOnItemSelectedListener(this);
        listviewDirectory.setOnItemClickListener(this);
        findViewById(res.getid("retry")).setOnClickListener(this);
        findViewById(res.getid("btn_next_page")).setOnClickListener(this);
        findViewById(res.getid("btn_prev_page")).setOnClickListener(this);
    }

    /**
     * When the page is empty, the bottom bar is hidden and the retry panel shown, and oldPageCount
     * is not changed.
     */
    final void showDirectory()
    {
        if(!directory.isEmpty())
        {
            directoryList = directory.getList();
            bottom.setVisibility(View.VISIBLE);
            refreshJumpTo();
            directoryAdapter.notifyDataSetChanged();
            // Saved after refreshJumpTo, which compares against the previous count to decide
            // whether to rebuild the spinner.
            oldPageCount = directory.getPageCount();
        } else
        {
            bottom.setVisibility(View.GONE);
            retryLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View view)
    {
        int id = view.getId();
        // Prev stops at page 1 and next stops at the loaded page count; each shows a toast instead
        // of loading.
        if(id == res.getid("btn_prev_page"))
            if(currentPageIndex == 1)
                Toast.makeText(this, res.getstring("already_first_page"), Toast.LENGTH_LONG).show();
            else
            {
                currentPageIndex = -1 + currentPageIndex;
                loadDirectory();
            }
        else
        if(id == res.getid("btn_next_page"))
            if(currentPageIndex >= directory.getPageCount())
                Toast.makeText(this, res.getstring("already_last_page"), Toast.LENGTH_LONG).show();
            else
            {
                currentPageIndex = 1 + currentPageIndex;
                loadDirectory();
            }
        else
        if(id == res.getid("retry"))
            loadDirectory();
        else
        if(id == res.getid("btn_reselect"))
            reselect();
        else
        if(id == res.getid("btn_finish_select"))
        {
            // The result intent has to be set before finish so the caller receives the chosen
            // range.
            finishSelect();
            finish();
        }
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(res.getlayout("iqiyoo_activity_directory"));
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, res.getlayout("iqiyoo_titlebar"));
        initViews();
        getInitData();
        init();
        loadDirectory();
    }

    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * If Iqiyoo.bookInter is set, every tap is handed to it with the chapter id and book id,
     * whatever the caller code. Otherwise, when picking a download range, the early return keeps
     * the activity open so both ends can be chosen; any other caller code closes it.
     */
    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        if(Iqiyoo.bookInter != null)
        {
            Directory.DirectoryItem item = (Directory.DirectoryItem)directoryList.get(position);
            Iqiyoo.bookInter.jumpDirectoryToRead(item.cid, bid);
        } else
        {
            if(fromActivity == FROM_DOWNLOAD_BATCH)
            {
                select(position);
                return;
            }
            jumpDirectory(position);
        }
        finish();
    }

    /**
     * Loads only when the chosen page differs from currentPageIndex, so positions set from code in
     * refreshJumpTo do not start another load.
     */
    public void onItemSelected(AdapterView adapterview, View view, int position, long id)
    {
        if(position + 1 != currentPageIndex)
        {
            currentPageIndex = position + 1;
            loadDirectory();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back also sends the "add_shelf" broadcast. Only that key closes the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            sendBroadcast(new Intent("add_shelf"));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onNothingSelected(AdapterView adapterview)
    {
    }

    /**
     * Closes a dialog that is still showing when the activity is no longer visible.
     */
    protected void onStop()
    {
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onStop();
    }
}
