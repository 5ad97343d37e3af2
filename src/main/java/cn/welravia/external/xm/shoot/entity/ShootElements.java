/*
 * Carries one feed entry for display. The RSS constructor copies title, link, author, date, guid
 * and thumbnail from an RSSItem. It also turns the description into plain text after removing img
 * tags, and uses the first image source in the raw description as the large image URL. The
 * caller's mobile and type are stored as given, while image type and click count are set only
 * through setters. The class is Serializable so whole entries can be written out and read back.
 */
package cn.welravia.external.xm.shoot.entity;

import android.content.Context;
import android.text.Html;

import cn.welravia.external.xm.shoot.utils.ProcessCharaterUtil;

import java.io.Serializable;
import java.util.List;

import org.gnu.stealthp.rsslib.RSSItem;

public class ShootElements implements Serializable {

	/**
	 * Changing this id makes instances serialized under the old id fail to deserialize.
	 */
	private static final long serialVersionUID = 3997777559425998416L;

	// 标题
	private String mTitle;
	// 标题摘要
	private String mDescription;
	// 标题对应的thumbnail，缩略图
	private String mThumbnail;
	// 标题对应的image，大图
	private String mImage;
	// 文章标题对应的链接地址
	private String mLink;
	// 作者
	private String mAuthor;
	// 创建时间
	private String mPubDate;
	private long mGuid;
	private String mMobile;
	private String mType;
	private String mImageType;
	private String clickCount;

	/**
	 * Leaves every field null or 0 for filling through the setters.
	 */
	public ShootElements() {

	}

	public ShootElements(Context context, RSSItem item, String mobile,
			String type) {
		this.mTitle = item.getTitle();
		this.mLink = item.getLink();
		this.mAuthor = item.getAuthor();
		this.mPubDate = item.getPubDate();
		this.mGuid = item.getGuid();
		// img tags are removed before Html.fromHtml, and toString then drops the remaining
		// styling, so the summary holds neither image markup nor formatting.
		this.mDescription = Html.fromHtml(
				ProcessCharaterUtil.fiterHtmlTag(item.getDescription(), "img"))
				.toString();
		this.mThumbnail = item.getThumbnail();
		// Sources are read from the unfiltered description, since the copy used for mDescription
		// has its img tags removed.
		List<String> imageList = ProcessCharaterUtil.getImamgeSrcList(item
				.getDescription());

		if (imageList != null && imageList.size() > 0) {
			this.mImage = "http://" + imageList.get(0);
		}

		this.mMobile = mobile;
		this.mType = type;
	}

	public long getGuid() {
		return mGuid;
	}

	public void setGuid(long id) {
		this.mGuid = id;
	}

	public String getThumbnail() {
		return mThumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.mThumbnail = thumbnail;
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

	public void setDescription(String desc) {
		this.mDescription = desc;
	}

	public void setImage(String address) {
		this.mImage = address;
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
		mMobile = mobile;
	}

	public String getMobile() {
		return mMobile;
	}

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		mType = type;
	}

	public String getImageType() {
		return mImageType;
	}

	public void setImageType(String imageType) {
		this.mImageType = imageType;
	}

	public String getClickCount() {
		return clickCount;
	}

	public void setClickCount(String clickCount) {
		this.clickCount = clickCount;
	}

}
