/*
 * Keeps one book's metadata, reading position and download status, and persists part of it as JSON
 * in book.json inside the root directory's folder for the book id. save writes the id, name,
 * author, serial flag, classification, current chapter, reading position, order count and
 * last-chapter flag, and load reads the same keys back. Download state, callbacks, path, chapter
 * name and batch markers live only in memory. The two update checks combine the in-memory download
 * state with the read flag or with the next chapter id of a locally loaded chapter.
 */
package com.welrivio.sdk.data;

import android.text.TextUtils;

import com.welrivio.sdk.BookHelper;
import com.welrivio.sdk.chapter.ContentChapter;
import com.welrivio.sdk.interf.OnDownloader;
import com.welrivio.sdk.util.Configure;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.json.JSONObject;

public class Book {

	/**
	 * Status codes held in downloadState; a new Book starts as BOOK_NOT_DOWNLOAD.
	 */
	public static final int BOOK_DOWNLOADING = 1;

	public static final int BOOK_DOWNLOAD_COMPLETED = 0;

	public static final int BOOK_DOWNLOAD_FAILED = 4;

	public static final int BOOK_DOWNLOAD_PAUSE = 3;

	public static final int BOOK_NOT_DOWNLOAD = 5;

	public static final int BOOK_WAITING_DOWNLOAD = 2;

	private static final String BOOK_FILE = "book.json";

	/**
	 * 书的id号
	 */
	private String bid;

	/**
	 * First and last chapters of a batch download, each rebuilt by its setter from a book id,
	 * chapter id and index.
	 */
	private DownLoadBatchModel downLoadBatchBegin;

	private DownLoadBatchModel downLoadBatchEnd;

	private String currentCid;

	/**
	 * 当前阅读的章节在整本书的位置
	 * 
	 */
	private int currentReadPosition;

	private boolean isSerial;


	/**
	 * 书名
	 */
	private String name;

	private String author;

	private String classification;

	private int orderCount;

	/**
	 * 书的本地存储地址,在本地创建的空间,用的是bid
	 */
	private String path;

	private String chapterName;

	private OnDownloader onDownloader;

	private OnDownloader batchOnDownloader;

	private OnDownloader OnDownloadBookComplete;

	private int downloadState = BOOK_NOT_DOWNLOAD;

	private boolean haveReadedLastChapter = false;

	private boolean downloadBatch = false;

	private int downloadBatchCount;

	public Book() {
		setBid(null);
		setCurrentCid(null);
		setCurrentReadPosition(0);
	}

	public Book(String bid) {
		setBid(bid);
		setCurrentCid(null);
		setCurrentReadPosition(0);
	}

	/**
	 * mkdir makes only one level, so the root folder is made before the book folder inside it; the
	 * results of mkdir are ignored.
	 */
	private void makeDirectory(String bid) {
		if (!TextUtils.isEmpty(bid)) {
			String path = Configure.getRootdir();
			File fRootdir = new File(path);
			if (!fRootdir.exists()) {
				fRootdir.mkdir();
			}

			File fPath = new File(path + File.separator + bid);
			if (!fPath.exists()) {
				fPath.mkdir();
			}

		}
	}

	public String getAuthor() {
		return author;
	}

	public OnDownloader getBatchOnDownloader() {
		return batchOnDownloader;
	}

	public String getBid() {
		return bid;
	}

	public String getChapterName() {
		return chapterName;
	}

	public String getClassification() {
		return classification;
	}

	/** The book's category code, as the detail page gives it. */
	public String getTypeCode() {
		return classification == null ? "" : classification;
	}

	/** Whether the chapter cid is cached under the book's folder. */
	public boolean isChapterExist(String cid) {
		// An empty or null cid returns false without asking BookHelper.
		return !TextUtils.isEmpty(cid) && BookHelper.doesLocalChapterExist(bid, cid);
	}

	public String getCurrentCid() {
		return currentCid;
	}

	public int getCurrentReadPosition() {
		return currentReadPosition;
	}

	public DownLoadBatchModel getDownloadBatchBegin() {
		return downLoadBatchBegin;
	}

	public int getDownloadBatchCount() {
		return downloadBatchCount;
	}

	public DownLoadBatchModel getDownloadBatchEnd() {
		return downLoadBatchEnd;
	}

	public OnDownloader getDownloadBookComplete() {
		return OnDownloadBookComplete;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public String getName() {
		return name;
	}

	public OnDownloader getOnDownloader() {
		return onDownloader;
	}

	public int getOrderCount() {
		// Reloads book.json on every call, so each field that load reads is replaced by its saved
		// value; if the file is missing, the count keeps its in-memory value.
		load();
		return orderCount;
	}

	public String getPath() {
		return path;
	}

	public boolean isDownloadBatch() {
		return downloadBatch;
	}

	public boolean isHaveReadedLastChapter() {
		return haveReadedLastChapter;
	}

	public boolean isSerial() {
		return isSerial;
	}

	public boolean load() {
		boolean bReturnValue = false;

		String strBookFileName = null;
		String strData = "";

		// The path is built from the current bid, which must be set first; a missing or unreadable
		// file returns false with no field changed.
		strBookFileName = Configure.getRootdir() + File.separator + bid
				+ File.separator + BOOK_FILE;
		try {
			BufferedReader in = new BufferedReader(new FileReader(
					strBookFileName));
			String str;
			while ((str = in.readLine()) != null) {
				strData += str + "\n";
			}
			in.close();
		} catch (Exception e) {
			return false;
		}

		if (!TextUtils.isEmpty(strData)) {
			try {
				// The whole text is parsed before any field is assigned and the opt getters don't
				// throw, so bad JSON changes no field. Missing keys become empty strings, 0 or
				// false, and bid itself is overwritten from the file.
				JSONObject json = new JSONObject(strData);
				bid = json.optString("bid");
				name = json.optString("name");
				author=json.optString("author");
				classification = json.optString("classification");
				isSerial = json.optBoolean("isSerial");
				currentCid = json.optString("currentCid");
				currentReadPosition = json.optInt("currentReadPosition");
				orderCount = json.optInt("orderCount", 0);
				haveReadedLastChapter = json.optBoolean("haveReadedLastChapter",
						false);

				bReturnValue = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return bReturnValue;
	}

	/**
	 * 是否需要自动更新该书。
	 */
	public boolean needUpdateForAuto() {
		// Example: state BOOK_DOWNLOAD_COMPLETED with haveReadedLastChapter true gives true; a
		// downloading, waiting, paused or failed state always gives false.
		if ((downloadState == Book.BOOK_NOT_DOWNLOAD || downloadState == Book.BOOK_DOWNLOAD_COMPLETED)
				&& haveReadedLastChapter)
			return true;
		return false;
	}

	/**
	 * 阅读当前章节时，是否需要更新该书
	 * 
	 * @param bid
	 * @param cid
	 */
	public boolean needUpdateForRead(String bid, String cid) {
		if (downloadState == Book.BOOK_NOT_DOWNLOAD
				|| downloadState == Book.BOOK_DOWNLOAD_COMPLETED) {
			// The chapter is loaded by ContentChapter using the bid and cid passed in, not this
			// book's own fields. Example: a serial book in a finished or not-downloaded state
			// whose loaded chapter has no next cid returns true.
			ContentChapter contentChapter = new ContentChapter();
			contentChapter.setBid(bid);
			contentChapter.setCid(cid);
			contentChapter.load();

			// 只对连载书判断：当前章节没有下一章时需要更新
			if (isSerial)
				return TextUtils.isEmpty(contentChapter.getNextCid());
			else
				return false;
		} else {
			return false;
		}
	}

	/**
	 * 下载的前期准备,创建文件夹
	 * 
	 * @param bid
	 */
	public void prepareDownload(String bid) {

		// path is set even when the folders already exist; the folders are made only when
		// index.xml is absent from the book folder.
		String bookDir = Configure.getRootdir() + File.separator + bid;
		setPath(bookDir);

		String indexFile = bookDir + File.separator + "index.xml";
		File f_indexfile = new File(indexFile);

		if (!f_indexfile.exists()) {
			// 如果没有index文件,则创建文件夹
			makeDirectory(bid);
		}
	}

	public boolean save() {
		boolean bReturnValue = false;

		// The book folder is requested first so that the file below can be opened inside it.
		BookHelper.makeBookDir(bid);

		String strData = null;
		JSONObject json = new JSONObject();
		try {
			// org.json's put drops a key whose value is null, so a null name or currentCid reloads
			// as an empty string.
			json.put("bid", bid);
			json.put("name", name);
			json.put("author", author);
			json.put("isSerial", isSerial);
			json.put("classification", classification);
			json.put("currentCid", currentCid);
			json.put("currentReadPosition", currentReadPosition);
			json.put("orderCount", orderCount);
			json.put("haveReadedLastChapter", haveReadedLastChapter);

			strData = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		if (!TextUtils.isEmpty(strData)) {
			String strBookFileName = null;
			strBookFileName = Configure.getRootdir() + File.separator + bid
					+ File.separator + BOOK_FILE;
			try {
				// The file is overwritten whole, and any write error returns false.
				OutputStream outputStream = new FileOutputStream(
						strBookFileName);

				OutputStreamWriter ouw = new OutputStreamWriter(outputStream);
				ouw.write(strData);
				ouw.close();

				outputStream.close();

				bReturnValue = true;
			} catch (Exception e) {
			}
		}

		return bReturnValue;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setBatchOnDownloader(OnDownloader batchOnDownloader) {
		this.batchOnDownloader = batchOnDownloader;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}
	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public void setCurrentCid(String currentCid) {
		this.currentCid = currentCid;
	}

	public void setCurrentReadPosition(int currentReadPosition) {
		this.currentReadPosition = currentReadPosition;
	}

	public void setDownloadBatch(boolean downloadBatch) {
		this.downloadBatch = downloadBatch;
	}

	public void setDownloadBatchBegin(String bid, String cid, int index) {
		this.downLoadBatchBegin = new DownLoadBatchModel(bid, cid, index);
	}

	public void setDownloadBatchCount(int downloadBatchCount) {
		this.downloadBatchCount = downloadBatchCount;
	}

	public void setDownloadBatchEnd(String bid, String cid, int index) {
		this.downLoadBatchEnd = new DownLoadBatchModel(bid, cid, index);
	}

	public void setDownloadBookComplete(OnDownloader onDownloadBookComplete) {
		this.OnDownloadBookComplete = onDownloadBookComplete;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	public void setHaveReadedLastChapter(boolean haveReadedLastChapter) {
		this.haveReadedLastChapter = haveReadedLastChapter;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOnDownloader(OnDownloader onDownloader) {
		this.onDownloader = onDownloader;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSerial(boolean isSerial) {
		this.isSerial = isSerial;
	}

}
