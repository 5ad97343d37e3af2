/*
 * Shows one subject's name, introduction and book list. Unless the "advertisementSubject" extra is
 * true, the subject is found through one of four recommendation managers by the type, class index
 * and subject index extras. loadbook asks the subject to load its books and passes this activity
 * as the OnDownloader callback. onDownload then marks the list as loaded, stops the loading
 * animation, and shows either the books or a retry panel. The loading indicator is posted 100 ms
 * later and appears only if loading has not finished by then.
 */
package com.welrivio.sdk.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrivio.sdk.data.RecommendationManager;
import com.welrivio.sdk.data.RecommendationManagerBoy;
import com.welrivio.sdk.data.RecommendationManagerGirl;
import com.welrivio.sdk.data.RecommendationManagerPublish;
import com.welrivio.sdk.data.Subject;
import com.welrivio.sdk.data.SubjectClass;
import com.welrivio.sdk.data.cmread.Ranking;
import com.welrivio.sdk.interf.OnDownloader;
import com.welrivio.sdk.util.Log;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class SubjectActivity extends IqiyooActivity implements OnClickListener, OnItemClickListener, OnDownloader{
	
	private static final String TAG = "SubjectActivity";
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if(viewId == res.getid("btn_back"))
			finish();
		else if(viewId == res.getid("retry")){
			// Clears the loaded flag so showLoading shows the indicator, hides the retry panel and
			// starts loading again.
			booklistLoaded = false;
			showLoading();	
			findViewById(res.getid("retry_layout")).setVisibility(View.GONE);
			loadbook();
		}//end of if statement
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(res.getlayout("iqiyoo_subject"));
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, res.getlayout("iqiyoo_titlebar"));
		
		coverLoaderList = new LinkedList();
		TextView textView = (TextView) findViewById(res.getid("title"));
		textView.setText(res.getstring("subject"));
		findViewById(res.getid("btn_bookcity")).setVisibility(View.GONE);
		Intent intent = getIntent();
		if(!intent.getBooleanExtra("advertisementSubject", false)){
			int type = intent.getIntExtra("type", -1);
			int subjectClassIndex = intent.getIntExtra("subjectClassIndex", -1);
			int subjectIndex = intent.getIntExtra("subjectIndex", -1);
			// The index extras default to -1 and are used directly as list positions in the chosen
			// manager's subject classes and that class's subjects.
			subject = (Subject) getSubjectClass(type, subjectClassIndex).getSubjects().get(subjectIndex);				
		}//end of if statement
		
		((TextView) findViewById(res.getid("name"))).setText(Html.fromHtml(subject.getName()));
		((TextView) findViewById(res.getid("introduction"))).setText(subject.getIntroduction());
		
		
		Button btnback = (Button) findViewById(res.getid("btn_back"));
		btnback.setVisibility(View.VISIBLE);
		btnback.setOnClickListener(this);
		
		adapter = new BookListAdapter(this);
		bookListView = (ListView) findViewById(res.getid("listview"));
		bookListView.setAdapter(adapter);
		bookListView.setOnItemClickListener(this);
		// The delay means showLoading runs only after 100 ms. If onDownload has already set
		// booklistLoaded by then, nothing is shown.
		handler.postDelayed(new ShowLoadingRunnable(this), 100);
		loadbook();
	}
	
	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy()");
		super.onDestroy();
	}
	
	/**
	 * Maps a recommendation type to its manager and returns that manager's subject class at index.
	 * A type outside the four cases returns null.
	 */
	private SubjectClass getSubjectClass(int type, int index) {
		SubjectClass subjectClass = null;
		switch(type){
		case RecommendationActivity.TYPE_NORMAL:
			subjectClass = (SubjectClass) RecommendationManager.instance().getSubject().get(index);
			break;
		case RecommendationActivity.TYPE_BOY:
			subjectClass = (SubjectClass) RecommendationManagerBoy.instance().getSubject().get(index);
			break;
		case RecommendationActivity.TYPE_GIRL:
			subjectClass = (SubjectClass) RecommendationManagerGirl.instance().getSubject().get(index);
			break;
		case RecommendationActivity.TYPE_PUBLISH:
			subjectClass = (SubjectClass) RecommendationManagerPublish.instance().getSubject().get(index);
			break;
		}//end of switch statement
		return subjectClass;
	}//end of getSubjectClass

	@Override
	public void onDownload(Boolean isOk) {
		// The flag is set before closing, so a delayed showLoading that has not run yet will not
		// show the indicator afterwards.
		booklistLoaded = true;
		closeLoading();
		if(isOk)
			showBooks();
		else{
			findViewById(res.getid("retry_layout")).setVisibility(View.VISIBLE);
			findViewById(res.getid("retry")).setOnClickListener(this);			
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions match bookList entries, each a Ranking whose bid opens the detail screen.
		startCmbook(((Ranking) bookList.get(position)).getBid());
	}
	
	List coverLoaderList;
	Subject subject;
    List bookList;
    
    Map imageViews = Collections.synchronizedMap(new WeakHashMap());
    
    /**
     * True once onDownload has run, and cleared again by retry. showLoading checks it.
     */
    private boolean booklistLoaded = false;
    
	private BookListAdapter adapter;
	private ListView bookListView;
	
	/**
	 * Created while the activity is built on the main thread, so posted runnables run on the UI
	 * thread.
	 */
	private Handler handler = new Handler();

	private void loadbook(){
		Log.i(TAG, "loadboook()");
		SubjectActivity.this.subject.loadBooks(SubjectActivity.this);				
	}
	
	final void showLoading(){
		Log.i(TAG, "showLoading(): " + booklistLoaded);
		if(!booklistLoaded){
			findViewById(res.getid("loading")).setVisibility(View.VISIBLE);
			AnimationDrawable anim = (AnimationDrawable) ((ImageView) findViewById(res.getid("loading_anim"))).getBackground();
			anim.start();
		}//end of if statement
	}
	
	/**
	 * Stops the animation and hides the panel whether or not showLoading displayed it.
	 */
	private void closeLoading(){
		Log.i(TAG, "closeLoading()");
		AnimationDrawable anim = (AnimationDrawable) ((ImageView) findViewById(res.getid("loading_anim"))).getBackground();
		anim.stop();
		findViewById(res.getid("loading")).setVisibility(View.GONE);		
	}
	
	private void startCmbook(String bookId){
		Intent intent = new Intent(SubjectActivity.this, DetailActivity.class); 
		intent.putExtra("bid", bookId);
		startActivity(intent);			
	}//end of startCmbook
	
	private void showBooks(){
		bookList = subject.getBookList();
		Log.i(TAG, "showBooks(): " + bookList.size());
		// The divider below the list is shown only when the subject has at least one book.
		findViewById(res.getid("list_footer_drivider")).setVisibility(bookList.size() > 0 ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}//end of showBooks		
}//end of SubjectActivity
