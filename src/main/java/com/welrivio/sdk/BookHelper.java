/*
 * Static entry points for one book's data: the chapter, comment, detail and directory loads each
 * check their ids, then hand off to a private helper or a data object that fills itself. Local
 * storage is addressed as the configured root directory plus the book id, with one .iqi file per
 * chapter. A single static field holds the chapter currently being processed, shared through a
 * getter and a setter.
 */
package com.welrivio.sdk;

import android.text.TextUtils;

import com.welrivio.sdk.chapter.Chapter;
import com.welrivio.sdk.chapter.ChapterFactory;
import com.welrivio.sdk.data.Comment;
import com.welrivio.sdk.data.Detail;
import com.welrivio.sdk.data.Directory;
import com.welrivio.sdk.util.Configure;
import com.welrivio.sdk.util.Http;
import com.welrivio.sdk.util.Log;

import java.io.File;
import java.security.InvalidParameterException;

public class BookHelper {
	private static final String TAG = "Book";
	/**
	 * Null until setProcessingChapter stores a chapter; one value shared by every caller of this
	 * class.
	 */
	private static Chapter processingChapter;
	
	/**
	 * 判断本地是否存在书籍章节
	 */
	public static boolean doesLocalChapterExist(String bid, String cid) {
		// Example: bid "123" and cid "45" give <root>/123/45.iqi; the root comes from Configure,
		// which Iqiyoo.init sets, so the path only means something after init.
		String chapterPath = Configure.getRootdir() + File.separator + bid + File.separator + cid + ".iqi";
		File chapterFile = new File(chapterPath);

		return chapterFile.exists();
	}
	
	public static Chapter getProcessingChapter() {
		return processingChapter;
	}

	/**
	 * 获取书章节内容
	 * @throws InvalidParameterException
	 */
	public static Chapter loadChapter(String bid, String cid) {
		if(TextUtils.isEmpty(bid)) { throw new InvalidParameterException("Invalid bid"); }
		if(TextUtils.isEmpty(cid)) { throw new InvalidParameterException("Invalid cid"); }
		
		return loadChapterData(bid, cid);
	}
	
	private static Chapter loadChapterData(String bid, String cid) {
		StringBuffer sb = new StringBuffer();
		sb.append("http://wap.cmread.com");
		sb.append("/r/");
		sb.append(bid);
		sb.append("/");
		sb.append(cid);
		sb.append("/");
		sb.append("index.htm?vt=9&cm=");
		// The channel passed to Iqiyoo.init is the last query value, so the request depends on
		// init having run.
		sb.append(Configure.getChannel());
		
		String url = sb.toString();
		String data = Http.httpRequest(url);
		// A null reply is passed up unparsed, so callers of loadChapter must handle a null
		// Chapter.
		if(data == null) { return null; }
		
		return ChapterFactory.parseData(bid, cid, data);
	}
	
	/**
	 * 获取书籍评论
	 * @throws InvalidParameterException
	 */
	public static Comment loadComment(String bid) {
		if(TextUtils.isEmpty(bid)) { throw new InvalidParameterException("Invalid bid"); }
		
		Comment result = new Comment(bid);
		// The Comment fills itself from the server, and that same object is returned whatever the
		// load produced.
		result.loadFromServerViaWap();
		
		return result;
	}
	
	/**
	 * 获取书籍详情
	 * @return 一个 Detail 对象
	 * @throws InvalidParameterException
	 */
	public static Detail loadDetail(String bid) {
		Log.i(TAG, "loadDetail(): " + bid);
		
		if (TextUtils.isEmpty(bid)) {
			throw new InvalidParameterException("Invalid bid: " + bid);
		}

		return loadDetailViaData(bid);
	}
	
	private static Detail loadDetailViaData(String bid) {
		Detail result = new Detail(bid);
		result.loadFromServerViaData();
		return result;
	}
	
	/**
	 * 获取书籍目录
	 * @param currentPage 当前获取页, 从1开始计数
	 * @param step 每页章节数，在10到100之间
	 * @throws InvalidParameterException
	 */
	public static Directory loadDir(String bid, int currentPage, int step, boolean reverse) {
		// BID 非法
		if(TextUtils.isEmpty(bid)) { throw new InvalidParameterException("Invalid bid"); }
		
		// 当前页需要大于0
		if(currentPage <= 0) { throw new InvalidParameterException("page must >0"); }
		
		// 每页条数需要在 [10, 100] 范围内
		if(step < 10 || step > 100) { throw new InvalidParameterException("pageSize must between 10,100"); }
		
		// Example: page 2 with step 20 passes all three checks, while page 0, step 9 or step 101
		// throws before any request is made.
		return loadDirViaData(bid, currentPage, step, reverse);
	}
	
	private static Directory loadDirViaData(String bid, int currentPage, int step, boolean reverse) {
		Directory result = new Directory(bid, currentPage, step, reverse);
		result.loadFromServerViaData();
		return result;
	}

	public static void makeBookDir(String bid) {
		String pathname = Configure.getRootdir() + File.separator + bid;
		File bookFile = new File(pathname);
		
		// mkdirs also creates any missing parent directories, including the configured root.
		if(!bookFile.exists()) { bookFile.mkdirs(); }
	}

	public static void setProcessingChapter(Chapter c) {
		processingChapter = c;
	}
}
