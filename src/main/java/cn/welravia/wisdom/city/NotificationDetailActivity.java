/*
 * Shows one notification message passed in the intent extra "k_notification": title, date and
 * author at the top, an optional image, and the description text. initData reads the extra and
 * then fills each part in turn. Each fill step does nothing when the extra is missing, so the
 * layout's defaults remain.
 */
package cn.welravia.wisdom.city;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.notify.NotificationEntity;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.utils.ImageLoader;
import cn.welravia.wisdom.utils.TopUtil;

public class NotificationDetailActivity extends WisdomActivity {

	private TextView mNoticeTitle;
	private TextView mNoticeDate;
	private TextView mNoticeAuthor;
	private TextView mNoticeContent;
	private ImageView mNoticeImg;

	private NotificationEntity.Message mNotice;
	
	protected void initComponents() {
		mNoticeTitle = (TextView)findViewById(R.id.notice_title);
		mNoticeDate = (TextView)findViewById(R.id.notice_date);
		mNoticeAuthor = (TextView)findViewById(R.id.notice_author);
		mNoticeContent = (TextView)findViewById(R.id.notice_content);
		mNoticeImg = (ImageView)findViewById(R.id.notice_img);
	}
	
	@Override
	protected void initData() {
		// The key must match the one NotificationActivity uses when it opens this screen for
		// ordinary categories.
		mNotice = (NotificationEntity.Message)getIntent().getSerializableExtra("k_notification");
		// 公告标题、发表时间、发表方
		showHead();
		// 图片
		showImage();
		// 内容
		showContent();
		
	}
	
	/**
	 * 公告标题
	 */
	private void showHead(){
		if(mNotice != null){
			String headStr = mNotice.getTitle();
			String dateStr = mNotice.getDate();
			String authorStr = mNotice.getAuthor();
			mNoticeTitle.setText(headStr);
			mNoticeDate.setText(dateStr);
			mNoticeAuthor.setText(authorStr);
		}
	}
	
	/**
	 * 显示图片
	 */
	private void showImage(){
		if(mNotice != null){
			// With an image URL the view is shown and the URL is resolved through ImageLoader
			// before loading; without one the view is hidden.
			if(!StringUtil.isEmpty(mNotice.getImg_url())){
				mNoticeImg.setVisibility(View.VISIBLE);
				String imageUrl = ImageLoader.getImageUrl(mContext, mNotice.getImg_url());
				ImageLoader.loadBitmap(imageUrl, mNoticeImg);
			}else{
				mNoticeImg.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 消息内容
	 */
	private void showContent(){
		if(mNotice != null){
			if(!StringUtil.isEmpty(mNotice.getDesc())){
				// The description passes through StringUtil.toSBC before display; an empty
				// description leaves the content view as laid out.
				String content = StringUtil.toSBC(mNotice.getDesc());
				mNoticeContent.setText(content);
			}
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_notification_detail;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void setCustomTitleTop() {
		TopUtil.updateTitle(mContext, R.id.top_title, R.string.notification_detail);
	}

}
