/*
 * Holds one shoot item built from an RSS item. The constructor copies title, link, author, date,
 * guid and thumbnail from the item. It turns the description into plain text with img tags
 * filtered out, and takes the first image source found in the raw description as the image URL.
 * The class is Serializable so an item can be passed whole; fields the constructor leaves out are
 * filled through setters.
 */
package cn.welravia.external.nd.shoot.entity;

import android.content.Context;
import android.text.Html;

import cn.welravia.external.nd.shoot.utils.ProcessCharaterUtil;

import java.io.Serializable;
import java.util.List;

import org.gnu.stealthp.rsslib.RSSItem;

/**
 * 实体类---保存item元素值
 */
public class ShootElements implements Serializable{
	private static final long serialVersionUID = 3997777559425998416L;
	private String mTitle; // 主题
	private String mDescription; // 内容
	private String mImage; // 图片
	private String mAuthor; // 作者
	private String mLink; // 访问链接地址
	private String mPubDate; // 发布时间
	
	/**
	 * Not set by the RSS constructor; only setImageType fills it.
	 */
	private String mImageType; // 图片类型
	private String mType; // 号的类型
	private String mMobile; // 手机号
	/**
	 * Kept as a string and filled only through setClickCount.
	 */
	private String clickCount; // 点击数
	
	
	private String mThumbnail; //图片地址
	private long mGuid; // ID
	
	
	public String getClickCount() {
		return clickCount;
	}

	public void setClickCount(String clickCount) {
		this.clickCount = clickCount;
	}

	public ShootElements() {
		
	}
	
	/**
	 * The mobile and type values come from the caller, not from the item.
	 */
	public ShootElements(Context context, RSSItem item, String mobile,String type) {
		
		mTitle = item.getTitle();
		mLink = item.getLink();
		mAuthor = item.getAuthor();
		mPubDate = item.getPubDate();
		mGuid = item.getGuid();
		// Passes the raw description through ProcessCharaterUtil.fiterHtmlTag with "img", then
		// Html.fromHtml renders the rest and toString drops the markup, leaving plain text.
		mDescription=Html.fromHtml(ProcessCharaterUtil.fiterHtmlTag(item.getDescription(), "img")).toString();
		mThumbnail = item.getThumbnail();
		// Image sources are read from the raw description rather than from mDescription, and only
		// the first one is used.
		List<String> stringList= ProcessCharaterUtil.getImamgeSrcList(item.getDescription());
		if(stringList!=null && stringList.size()>0){
			String tempString = stringList.get(0);
			mImage="http://"+tempString;
		}
		mMobile = mobile;
		mType = type;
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

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		this.mDescription = description;
	}

	public void setImage(String image) {
		this.mImage = image;
	}

	public String getImage() {
		return mImage;
	}

	public String getAuthor() {
		return mAuthor;
	}

	public void setAuthor(String author) {
		this.mAuthor = author;
	}

	public String getPubDate() {
		return mPubDate;
	}

	public void setPubDate(String pubDate) {
		this.mPubDate = pubDate;
	}

	public String getLink() {
		return mLink;
	}

	public void setLink(String link) {
		this.mLink = link;
	}

	public void setMobile(String mobile) {
		this.mMobile = mobile;
	}

	public String getMobile() {
		return mMobile;
	}

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		this.mType = type;
	}

	public String getImageType() {
		return mImageType;
	}

	public void setImageType(String imageType) {
		this.mImageType = imageType;
	}
	
 
}
