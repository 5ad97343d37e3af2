/*
 * Stores a book's bookmarks as lines in bookmark.txt inside the book's folder, with each line
 * holding one Bookmark whose fields are joined by '#'. An instance serves both as one bookmark and
 * as the holder of the list. addBookmark clears the list, loadBookmark appends the saved lines,
 * the first saved entry for the same chapter is dropped, the new bookmark goes first, and
 * writeBookmark rewrites the whole file, so the newest bookmark leads the file.
 */
package com.welrivio.sdk.data;

import com.welrivio.sdk.util.Configure;
import com.welrivio.sdk.util.DateFormatUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Bookmark {

	private static final String BOOK_FILE = "bookmark.txt";

	/**
	 * loadBookmark doesn't clear this list, so it must be reset before a reload, as both
	 * addBookmark methods do.
	 */
	protected List bookmarkList = new ArrayList();

	private String bid;

	private String cid;

	private int position;

	private String name;

	private String chapterName;

	private Date date;

	public Bookmark() {
	}

	public Bookmark(String name, String cid, int position, Date date,
			String chapterName, String bid) {
		this.bid = bid;
		this.cid = cid;
		this.name = name;
		this.chapterName = chapterName;
		this.position = position;
		this.date = date;
	}

	public static Bookmark fromString(String line) {
		// Field order matches toString: cid#position#chapterName#bid#date#name, so c1#120#Ch
		// 1#b9#<date>#Title gives cid c1 and position 120. A line with fewer than six parts or a
		// non-numeric position throws.
		String[] bookmarkStr = line.split("#");
		String name = bookmarkStr[5];
		int position = Integer.parseInt(bookmarkStr[1]);
		String chapterName = bookmarkStr[2];
		String bid = bookmarkStr[3];
		String cid = bookmarkStr[0];
		Date date = DateFormatUtil.parse("yyyy-MM-dd kk:mm:ss", bookmarkStr[4]);
		return new Bookmark(name, cid, position, date,
				chapterName, bid);
	}

	/**
	 * Only the first saved bookmark with the same cid is removed, so saving again in one chapter
	 * replaces that entry rather than adding a second one. The new entry takes its name, chapter
	 * name and bid from this instance.
	 */
	private void judgeAddBookMark(String cid, int position) {
		loadBookmark();
		for (int i = 0; i < bookmarkList.size(); i++) {
			Bookmark localBookmark = (Bookmark) bookmarkList.get(i);
			if (localBookmark.getCid() != null
					&& localBookmark.getCid().equals(cid)) {
				bookmarkList.remove(localBookmark);
				break;
			}
		}
		Bookmark newbookmark = new Bookmark(this.name, cid, position,
				new Date(), this.chapterName, bid);
		// 按照添加时间排行
		bookmarkList.add(0, newbookmark);
		writeBookmark();
	}

	/**
	 * 添加写书签功能
	 * 
	 * @param cid
	 * @param position
	 */
	public void addBookmark(String cid, int position) {
		// Uses the name, chapter name and bid already set on this instance; the reset keeps
		// loadBookmark from appending the file to earlier entries.
		bookmarkList = new ArrayList();
		judgeAddBookMark(cid, position);
	}

	public void addBookmark(String name, String cid, int position, Date date,
			String chapterName, String bid) {
		bookmarkList = new ArrayList();
		// The date argument is kept on this instance, but the saved bookmark is stamped with the
		// current time.
		this.bid = bid;
		this.cid = cid;
		this.name = name;
		this.chapterName = chapterName;
		this.position = position;
		this.date = date;

		judgeAddBookMark(cid, position);
	}

	public String getBid() {
		return bid;
	}

	public List getBookmarks() {
		return bookmarkList;
	}

	public String getChapterName() {
		return chapterName;
	}

	public String getCid() {
		return cid;
	}

	public Date getDate() {
		return date;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Appends every parseable line of rootdir/bid/bookmark.txt to the list without clearing it; a missing
	 * file leaves the list unchanged.
	 */
	public void loadBookmark() {

		try {
			String strBookmarkFileName = Configure.getRootdir()
					+ File.separator + bid + File.separator + BOOK_FILE;
			BufferedReader in = new BufferedReader(new FileReader(
					strBookmarkFileName));
			String strLine;
			while ((strLine = in.readLine()) != null) {
				try {
					bookmarkList.add(fromString(strLine));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			in.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeBookmark(int index) {
		// Changes only the in-memory list; writeBookmark must follow for the file to change.
		bookmarkList.remove(index);
	}

	@Override
	public String toString() {
		return this.cid
				+ "#"
				+ this.position
				+ "#"
				+ this.chapterName
				+ "#"
				+ this.bid
				+ "#"
				+ DateFormatUtil.format("yyyy-MM-dd kk:mm:ss", this.date)
				+ "#" + this.name;
	}

	public void writeBookmark() {

		// Opening the stream truncates the file, so afterwards it holds exactly the entries in the
		// list.
		String strBookmarkFileName = Configure.getRootdir() + File.separator
				+ bid + File.separator + BOOK_FILE;

		StringBuilder sb = new StringBuilder();

		try {
			OutputStream outputStream = new FileOutputStream(
					strBookmarkFileName);
			OutputStreamWriter ouw = new OutputStreamWriter(outputStream);
			if (bookmarkList != null) {
				for (int i = 0; i < bookmarkList.size(); i++) {
					Bookmark b = (Bookmark) bookmarkList.get(i);
					// The last entry gets no trailing newline, so the next load reads no extra
					// line.
					if (i == bookmarkList.size() - 1)
						sb.append(b.toString());
					else
						sb.append(b.toString()).append("\n");
				}

				ouw.write(sb.toString());
				ouw.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
