/*
 * Screen shown when the reader reaches the end of a book. It reads bid, author, classification and
 * a serial flag from the launching Intent, sets the title and prompt for a serial or a finished
 * book, and turns the author name into a clickable span. A ranking list is loaded by
 * LoadRankingTask into an adapter-backed ListView. Tapping a row opens DetailActivity for that
 * book, and the retry button runs the task again.
 */
package com.welrivio.sdk.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrivio.sdk.data.cmread.Ranking;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 该书已经阅读完毕, 给书友提供更多的选择
 */
public class BookFinishedPromptActivity extends IqiyooActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Replaced in initData from Intent extras; getStringExtra gives null when an extra is absent.
     */
    String bid = "";
    String author = "";
    String classification = "";
    
    RankingAdapter adapter;
    List listRankings;
    /**
     * Synchronized wrapper over weak keys: an entry can be dropped once its key is no longer
     * referenced elsewhere, and access from several threads is serialized.
     */
    Map imageViews = Collections.synchronizedMap(new WeakHashMap());
    List coverLoaderList;
    private ListView listview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(res.getlayout("iqiyoo_book_finished_prompt"));

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                res.getlayout("iqiyoo_titlebar"));

        initData();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        Intent intent = new Intent(this, DetailActivity.class);

        // position is used directly as an index into listRankings, so the list must stay in the
        // same order as the adapter rows.
        intent.putExtra("bid", ((Ranking) listRankings.get(position))
                .getBid());

        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == res.getid("serial_prompt")) {
            new AlertDialog.Builder(this).setTitle("连载作品追更说明").setMessage(
                    "1、很多优质作品都是连载的，作者一边写，读者一边看，勤奋的作者一天更新3～5章，"
                            + "一般的作者一天更新1～2章，看到最新章节的读者只能等待作者更新章节之后"
                            + "才能继续看，这叫做追更！\n\n2、掌上阅读软件采用智能算法自动获取作品更新"
                            + "状态，但为了节省手机流量，并非时时刻刻去连接网络服务器的，所以会造成"
                            + "作品更新上有几个小时的延迟。也即作者更新章节了，但软件会过几个小时才提"
                            + "示“新”。\n\n3、追更小技巧：书友可以不必等待“新”字出现，而是点击书"
                            + "架上自己正在追更的作品，进入阅读页面之后，点击菜单，菜单上有一项叫章"
                            + "节目录，点击章节目录之后可以实时查到作品的最新章节。\n\n4、不想追更的"
                            + "书友最好看全本作品。").setNegativeButton("确定", null).show();
        } else if (id == res.getid("retry")) {
            // Starts a fresh task instance because an AsyncTask can execute only once.
            new LoadRankingTask(this).execute(true);
        }
    }

    private void initData() {
        Intent intent = getIntent();

        bid = intent.getStringExtra("bid");
        author = intent.getStringExtra("author");
        classification = intent.getStringExtra("classification");
        
        boolean isSerial = intent.getBooleanExtra("isSerial", false);
        
		// Holds a string resource id, not text; setText(int) resolves it.
		int bookState = res.getstring(isSerial ? "book_serial" : "book_finished");

		((TextView) findViewById(res.getid("title"))).setText(bookState);
		// The shared title bar's right-hand button is hidden on this screen.
		findViewById(res.getid("btn_bookcity")).setVisibility(View.GONE);

		// Serial books get the tappable explanation link, while finished books get a fixed prompt
		// text instead.
		if (isSerial) {
			TextView serialPrompt = (TextView) findViewById(res
					.getid("serial_prompt"));
			serialPrompt.setVisibility(View.VISIBLE);
			serialPrompt.setOnClickListener(this);

		} else {
			((TextView) findViewById(res.getid("prompt"))).setText(res
					.getstring("is_last_chapter_by_over"));
		}

		TextView view_author = (TextView) findViewById(res.getid("author"));

		if (TextUtils.isEmpty(author))
			view_author.setVisibility(View.GONE);
		else {
			// For author "Lu" the text is 13 characters and the span covers indices 11 to 13,
			// exactly the name; taps reach AuthorClickSpan only because LinkMovementMethod is set
			// below.
			SpannableStringBuilder ssb = new SpannableStringBuilder(
					"搜索本书作者其他作品：" + author);
			// 作者名位于 11 个字符的前缀之后
			ssb.setSpan(new AuthorClickSpan(this), 11, author.length() + 11,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

			view_author.setText(ssb);
			view_author.setMovementMethod(LinkMovementMethod.getInstance());
		}

		adapter = new RankingAdapter(this);
		listview = (ListView) findViewById(res.getid("listview"));
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);

		coverLoaderList = new LinkedList();
		new LoadRankingTask(this).execute(true);
	}
}
