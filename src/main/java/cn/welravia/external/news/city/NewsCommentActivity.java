/*
 * Comment screen for a news item, opened from the detail page's comment button: it binds the title
 * text and the comment list from the news_comment layout and sets a fixed heading.
 */
package cn.welravia.external.news.city;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.external.news.R;
import cn.welravia.external.news.base.NewsBaseActivity;

/**
 * 描述：新闻评论
 */
public class NewsCommentActivity extends NewsBaseActivity {

	/** 新闻标题 **/
	String newsTitle;
	
	/** 新闻发布时间 **/
	String newsPubTime;

	/** 新闻内容 **/
	String newsContent;

	/** 新闻ID **/
	String newsId;

	/** 新闻标题 **/
	TextView titleText = null;

	/** 新闻评论列表 **/
	ListView newsCommentList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initComponents() {

		titleText = (TextView) findViewById(R.id.news_title);
		newsCommentList = (ListView) findViewById(R.id.news_comment_list);
	}

	@Override
	protected void initData() {
		// The heading text is fixed and does not depend on which article opened the screen.
		titleText.setText("新闻评论");
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.news_comment;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

}
