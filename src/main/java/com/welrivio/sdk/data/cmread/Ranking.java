/*
 * Holds one ranking-list book entry and loads its cover bitmap. Covers are cached under the
 * configured root directory as covers/<bid>.iqijpg, and an older <bid>.jpg is renamed to that name
 * before any read. loadCover starts LocalCoverTask when the cached file exists and HttpCoverTask
 * otherwise. writeCover2Local saves the bitmap back to the same path.
 */
package com.welrivio.sdk.data.cmread;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welrivio.sdk.interf.OnHttpImageRequestResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Ranking {
	private int index;
	private String name;
	private String bid;
	private int status;
	private int classification;
	private String words;
	private String author;
	private String coverUrl;
	private String introduction;
	/**
	 * cover, the callback and loadingCover are package-private, so code in this package can read
	 * and set them directly.
	 */
	Bitmap cover;
	OnHttpImageRequestResult onHttpImageRequestResult;
	boolean loadingCover = false;

	public Ranking() {
		// -1 for the int fields and null for the string fields mark values not yet filled in.
		// getCoverUrl dereferences coverUrl, so it must not be called until a cover URL is set.
		setIndex(-1);
		setName(null);
		setBid(null);
		setWords(null);
		setStatus(-1);
		setClassification(-1);
		setAuthor(null);
		setCoverUrl(null);
		setIntroduction(null);
	}

	public Ranking(int index, String name, String bid, int status,
			int classification, String words, String author, String coverUrl,
			String introduction) {
		setIndex(index);
		setName(name);
		setStatus(status);
		setClassification(classification);
		setWords(words);
		setBid(bid);
		setAuthor(author);
		setCoverUrl(coverUrl);
		setIntroduction(introduction);
	}

	public Ranking(int index, String name, String bid, int status,
			String words, String author, String coverUrl, String introduction) {
		setIndex(index);
		setName(name);
		setStatus(status);
		setWords(words);
		// This constructor takes no classification argument and uses the same -1 default as the
		// empty constructor.
		setClassification(-1);
		setBid(bid);
		setAuthor(author);
		setCoverUrl(coverUrl);
		setIntroduction(introduction);
	}

	final void loadCoverFromLocal() {
		String jpg = com.welrivio.sdk.util.Configure.getRootdir()
				+ File.separator + "covers" + File.separator + bid + ".jpg";
		String iqijpg = com.welrivio.sdk.util.Configure.getRootdir()
				+ File.separator + "covers" + File.separator + bid + ".iqijpg";
		File file = new File(jpg);
		// Renaming a leftover .jpg lets an older cache be found under the .iqijpg name; if the
		// rename fails, the decode below simply reads whatever is at the .iqijpg path.
		if (file.exists())
			file.renameTo(new File(iqijpg));
		// A missing file makes FileInputStream throw. The exception is caught and printed, and
		// cover stays unchanged, which is null if no cover was ever loaded.
		try {
			this.cover = BitmapFactory.decodeStream(new FileInputStream(iqijpg));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void writeCover2Local() {
		if (this.cover != null) {
			String file_path = com.welrivio.sdk.util.Configure.getRootdir()
					+ File.separator + "covers";
			FileOutputStream out;
			try {
				File dir = new File(file_path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				file_path = file_path + File.separator + bid + ".iqijpg";
				out = new FileOutputStream(file_path);
				// Quality 100 is the highest JPEG setting. The stream is flushed and closed only
				// on success, and any failure is printed rather than thrown to the caller.
				this.cover.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	public String getAuthor() {
		return author;
	}

	public String getBid() {
		return bid;
	}

	public int getClassification() {
		return classification;
	}

	public Bitmap getCover() {
		return cover;
	}

	public String getCoverUrl() {
		// A relative path starting with "/" gets the site host prefixed; a full URL is returned as
		// it is.
		if (coverUrl.startsWith("/")) {
			return "http://wap.cmread.com" + coverUrl;
		} else {
			return coverUrl;
		}
	}

	public int getIndex() {
		return index;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getName() {
		return name;
	}

	public int getStatus() {
		return status;
	}

	public String getWords() {
		return words;
	}

	public void loadCover(OnHttpImageRequestResult onHttpImageRequestResult) {
		// The listener is replaced on every call, even while a load is running, so the field
		// always holds the latest one. A repeat call during a load starts no second task.
		this.onHttpImageRequestResult = onHttpImageRequestResult;
		if (!loadingCover) {
			String jpg = com.welrivio.sdk.util.Configure.getRootdir()
					+ File.separator + "covers" + File.separator + bid + ".jpg";
			String iqijpg = com.welrivio.sdk.util.Configure.getRootdir()
					+ File.separator + "covers" + File.separator + bid
					+ ".iqijpg";
			File file = new File(jpg);
			if (file.exists())
				file.renameTo(new File(iqijpg));
			file = new File(iqijpg);
			// 本地已有封面则从本地读取，否则从网络下载
			if (file.exists()) {
				// Both branches set loadingCover to true before execute, and nothing in this class
				// sets it back to false.
				loadingCover = true;
				new LocalCoverTask(this).execute(new Boolean[0]);
			} else {
				loadingCover = true;
				new HttpCoverTask(this).execute(new Boolean[0]);
			}
		}
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public void setClassification(int classification) {
		this.classification = classification;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setWords(String words) {
		this.words = words;
	}

}
