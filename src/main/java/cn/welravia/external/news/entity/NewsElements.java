/*
 * Holds one news item. The RSS constructor copies the title, link, comment URL, date, guid,
 * description and thumbnail from an RSSItem. It then tags the item with the given channel and
 * starts it unread with an empty image list. Content, author, source and comment count are set
 * only through setters. The class declares Serializable, and setImage replaces the whole image
 * list.
 */
package cn.welravia.external.news.entity;

import android.content.Context;
import android.text.Html;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.gnu.stealthp.rsslib.RSSItem;

public class NewsElements implements Serializable {
	
	private long mGuid;
	
	private String mTitle;
	
	private String mDescription;
	
	private String mAuthor;
	
	private String mPubDate;
	
	private String mContent;
	
	private String mLink;
	
	private String mSource;
	
	//频道，表示该新闻item属于哪个频道
	private String mChannel;
	
	//评论的地址URL
	private String mComments;
	
	//图片的地址
	private List<String> mImage;
	
	//表示新闻的缩略图的地址
	private String mThumbnail;
	
	// 用于表示是否已经读过
	private int isRead;
	
	//评论数目
	private int mCommentsCount;
	
	/**
	 * Leaves mImage null, so setImage must supply a list before addImage is called.
	 */
	public NewsElements() {
		
	}
	
	public NewsElements(Context context, RSSItem items, String channel) {
		mTitle = items.getTitle();
    	mLink = items.getLink();
    	mComments = items.getComments();
    	mPubDate = items.getPubDate();
    	mGuid = items.getGuid();
    	// Html.fromHtml drops markup and decodes entities, so mDescription holds plain text; for
    	// example, "<b>A&amp;B</b>" becomes "A&B".
    	mDescription = Html.fromHtml(items.getDescription()).toString();
    	mThumbnail = items.getThumbnail();
    	// 0 marks the item unread; setIsRead accepts any int and no value is checked here.
    	isRead = 0;
    	mChannel = channel;
    	mImage = new ArrayList<String>();
	}

	public long getGuid() {
		return mGuid;
	}

	public void setGuid(long mGuid) {
		this.mGuid = mGuid;
	}

	public String getThumbnail() {
		return mThumbnail;
	}

	public void setThumbnail(String mThumbnail) {
		this.mThumbnail = mThumbnail;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	/**
	 * Appends to whatever list the item holds, which after setImage is the caller's own list
	 * object.
	 */
	public void addImage(String image) {
		this.mImage.add(image);
	}
	
	public void setImage(List<String> list){
		this.mImage = list;
	}
	
	/**
	 * Returns the held list itself, so changes the caller makes show up in this item.
	 */
	public List<String> getImage() {
		return this.mImage;
	}

	public String getAuthor() {
		return mAuthor;
	}

	public void setAuthor(String mAuthor) {
		this.mAuthor = mAuthor;
	}

	public String getPubDate() {
		return mPubDate;
	}

	public void setPubDate(String mPubDate) {
		this.mPubDate = mPubDate;
	}

	public String getLink() {
		return mLink;
	}

	public void setLink(String mLink) {
		this.mLink = mLink;
	}
	
	public void setContent(String mContent) {
		this.mContent = mContent;
	}
	
	public String getContent() {
		return this.mContent;
	}

	public void setSource(String mSource) {
		this.mSource = mSource;
	}

	public String getSource() {
		return this.mSource;
	}
	
	public String getChannel() {
		return this.mChannel;
	}
	
	public void setChannel(String channel) {
		this.mChannel = channel;
	}
	
	public String getComments(){
		return this.mComments;
	}
	
	public void setComments(String comments){
		this.mComments = comments;
	}

	public int getmCommentsCount() {
		return mCommentsCount;
	}

	public void setmCommentsCount(int mCommentsCount) {
		this.mCommentsCount = mCommentsCount;
	}
	
	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

}
