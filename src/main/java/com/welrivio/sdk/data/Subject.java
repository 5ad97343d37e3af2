/*
 * Represents one recommended subject and loads its book list and cover image. loadBooks() reads a
 * cached XML file once, returns at once while the list is less than a day old, and otherwise
 * fetches JSON asynchronously. onBookHttpResult() parses that JSON into Ranking entries, stamps
 * the time, rewrites the XML cache and reports to the stored OnDownloader. loadCover() serves an
 * in-memory bitmap or starts a background thread; writeCover2Local() stores fetched covers as
 * JPEG. The identification value keys every cache file and server path, so it must be set before
 * loading.
 */
package com.welrivio.sdk.data;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Xml;

import com.welrivio.sdk.data.cmread.Ranking;
import com.welrivio.sdk.interf.OnDownloader;
import com.welrivio.sdk.interf.OnHttpImageRequestResult;
import com.welrivio.sdk.util.Configure;
import com.welrivio.sdk.util.DateFormatUtil;
import com.welrivio.sdk.util.Http;
import com.welrivio.sdk.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

public class Subject {
	static final int MSG_LOAD_COVER_RESULT = 0;
	private static final String TAG = "Subject";

	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms; lists older than this are fetched again.
	 */
	static int EXPIRE_TIME = 24 * 60 * 60 * 1000; // 1日

	private int id;
	private String classification;
	private String brefName;
	private String name;
	private String brefIntroduction;
	private String introduction;
	private String bid; 
	private String bids;
	/**
	 * Used as the file name of both cache files and as the path segment of every request, so it
	 * must be set before anything loads.
	 */
	String identification;
	private Date begin;
	private Date end;

	private int clientSubjectClassId;

	/**
	 * Package-visible so helper classes in this package can fill it; booklistDate marks when its
	 * contents were obtained.
	 */
	List bookList;
	Date booklistDate;

	Bitmap image;
	OnHttpImageRequestResult onHttpImageRequestResult;
	/**
	 * Set after the first local read attempt, whether or not a file was found.
	 */
	private boolean bookLoaded = false;
	private boolean hasCover;
	private OnDownloader onDownloader;

	Handler handler = new SubjectHandler(this);

	/**
	 * Starts with id -1, all text fields null and an empty, undated book list.
	 */
	public Subject() {
		super();
		setId(-1);
		setClassification(null);
		setBrefName(null);
		setName(null);
		setBrefIntroduction(null);
		setIntroduction(null);
		setBid(null);
		setBids(null);
		setIdentification(null);
		
		initBook();
	}

	/**
	 * Reuses the existing list when present, and clearing the date makes validBooklist() false
	 * until a new load succeeds.
	 */
	private void initBook() {
		if (bookList == null) {
			bookList = new LinkedList();
		} else {
			bookList.clear();
		}
		booklistDate = null;
	}

	/**
	 * Reads <root>/recommendation/<identification>.xml through SubjectBooksXmlHandler; returns
	 * true only if the file exists and parsing did not throw.
	 */
	private boolean loadBooksFromLocal() {
		Log.i(TAG, "loadBooksFromLocal()");
		boolean ret = false;
		String filename = Configure.getRootdir() + File.separator
				+ "recommendation" + File.separator + identification + ".xml";
		File file = new File(filename);
		if (file.isFile()) {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			try {
				factory.newSAXParser().parse(file, new SubjectBooksXmlHandler(this));
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	private void loadBooksFromServer() {
		Log.i(TAG, "loadBooksFromServer()");
		String url = "";
		// The "smallfash" third id uses a path that also carries clientSubjectClassId; any other
		// id uses the shorter path.
		if("smallfash".equals(Configure.getThirdId())) {
			url = "http://wap.iqiyoo.com/third_client/client_new_subjects/get_all_books_json/" + identification + "/" + clientSubjectClassId;
		} else {
			url = "http://wap.iqiyoo.com/ebook/client_new_subjects/get_all_books_json/" + identification;
		}
		// Asynchronous; the response is passed to a SubjectBooksResult bound to this Subject.
		Http.httpRequestAsyn(url,
				new SubjectBooksResult(this));
	}

	private void loadCoverFromLocal() {
		Log.i(TAG, "loadCoverFromLocal()");
		new SubjectCoverLoadThread(this).start();
	}

	private void notifyOnDownloader(boolean result) {
		// A failure discards any partly parsed list so stale entries are not served as valid.
		if (!result) {
			initBook();
		}
		if (onDownloader != null) {
			onDownloader.onDownload(result);
		}
	}

	final void onBookHttpResult(String result) {
		if (result == null) {
			notifyOnDownloader(false);
		} else {
			bookList.clear();
			try {
				JSONObject root = new JSONObject(result);
				JSONArray jsonArray = root.getJSONArray("books");
	            int rank = 0;
	            // If parsing throws midway, entries already added are kept and still count as a
	            // successful load.
	            for(int i = 0; i < jsonArray.length(); i++){
	            	JSONObject o = (JSONObject)jsonArray.get(i);
	            	String bid = o.optString("bid");
	            	String name = o.optString("name");
	            	int status = o.optInt("status");
	            	String words = o.optString("word_num");
	            	if (words != null) {
	            		// Keeps only the text before the first space, so "120 K" becomes "120".
	            		int index = words.indexOf(" ");
	            		if (index != -1) {
	            			words = words.substring(0, index);
						}
					}
	            	String author = o.optString("author");
	            	String introduction = o.optString("introduction");
	            	String coverUrl = o.optString("cover_url");
	            	
	            	// Entries lacking a bid or name are skipped and rank advances only for kept
	            	// entries, so ranks run 0, 1, 2 without gaps.
	            	if (bid != null && bid.length() > 0 && name != null && name.length() > 0) {
	            		Ranking item = new Ranking(rank, name, bid, status, words, author, coverUrl, introduction);
	                	bookList.add(item);
	                	rank++;	
	            	}
	            }
			} catch (Exception e) {
				e.printStackTrace();
			}

			// An empty result, including a response whose JSON failed to parse, is reported as
			// failure.
			if (bookList.size() == 0) {
				notifyOnDownloader(false);
			} else {
				booklistDate = new Date();
				writeBooklistToLocal();
				notifyOnDownloader(true);
			}
		}
	}

	private boolean validBooklist() {
		if (booklistDate != null && !bookList.isEmpty()) {
			long span = new Date().getTime() - booklistDate.getTime();
			// A list fetched 23 hours ago is still valid; one fetched 25 hours ago is not.
			return span < EXPIRE_TIME;
		} else {
			return false;
		}
	}

	/**
	 * Builds the whole XML document in a StringWriter and then writes it to
	 * <root>/recommendation/<identification>.xml. mkdir() creates only the last directory level.
	 * The return value is true whether or not writing succeeded; exceptions are only printed.
	 */
	private boolean writeBooklistToLocal() {
		Log.i(TAG, "writeBooklistToLocal() listsize: " + bookList.size());
		String dir = Configure.getRootdir() + File.separator
				+ "recommendation";
		try {
			File file = new File(dir);
			if (!file.exists()) {
				file.mkdir();
			}

			XmlSerializer serializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();

			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "books");

			// The timestamp is written first, inside the books element, ahead of the book entries.
			serializer.startTag(null, "update_time");
			serializer.text(DateFormatUtil.format("yyyy-MM-dd kk:mm:ss",
					booklistDate));
			serializer.endTag(null, "update_time");
			for (int i = 0; i < bookList.size(); i++) {
				Ranking item = (Ranking) bookList.get(i);

				serializer.startTag(null, "book");
				serializer.startTag(null, "bid");
				serializer.text(item.getBid());
				serializer.endTag(null, "bid");
				serializer.startTag(null, "name");
				serializer.text(item.getName());
				serializer.endTag(null, "name");
				serializer.startTag(null, "status");
				serializer.text(String.valueOf(item.getStatus()));
				serializer.endTag(null, "status");
				serializer.startTag(null, "words");
				String words = item.getWords();
				// Null word counts are written as empty text.
				if (words == null) {
					words = "";
				}
				serializer.text(words);
				serializer.endTag(null, "words");
				
				serializer.startTag(null, "author");
				serializer.text(item.getAuthor());
				serializer.endTag(null, "author");
				serializer.startTag(null, "coverUrl");
				serializer.text(item.getCoverUrl());
				serializer.endTag(null, "coverUrl");
				serializer.startTag(null, "introduction");
				serializer.text(item.getIntroduction());
				serializer.endTag(null, "introduction");
				serializer.endTag(null, "book");
			}
			serializer.endTag(null, "books");
			serializer.endDocument();

			OutputStream out = new FileOutputStream(dir + File.separator
					+ identification + ".xml");
			OutputStreamWriter outWriter = new OutputStreamWriter(out);
			outWriter.write(writer.toString());
			outWriter.close();
			out.close();
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Stores the bitmap as a JPEG at quality 100 under recommendation/new_subject_image; null
	 * bitmaps are ignored.
	 */
	final void writeCover2Local(Bitmap bitmap) {
		if (bitmap != null) {
			String dir = Configure.getRootdir() + File.separator
					+ "recommendation" + File.separator
					+ "new_subject_image";
			try {
				File file = new File(dir);
				if (!file.exists()) {
					file.mkdirs();
				}

				OutputStream out = new FileOutputStream(dir + File.separator
						+ identification + ".iqijpg");
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public Date getBegin() {
		return begin;
	}

	public String getBid() {
		return bid;
	}

	public String getBids() {
		return bids;
	}

	public List getBookList() {
		return bookList;
	}

	public String getBrefIntroduction() {
		return brefIntroduction;
	}

	public String getBrefName() {
		return brefName;
	}

	public String getClassification() {
		return classification;
	}

	public int getClientSubjectClassId() {
		return clientSubjectClassId;
	}
	
	public Date getEnd() {
		return end;
	}

	public int getId() {
		return id;
	}

	public String getIdentification() {
		return identification;
	}

	public Bitmap getImage() {
		return image;
	}
	
	public String getIntroduction() {
		return introduction;
	}

	public String getName() {
		return name;
	}

	public String getWriteString() {
		return null;
	}

	public boolean hasCover() {
		return hasCover;
	}

	/**
	 * "123" gives true, "123,456" gives false, and null gives false.
	 */
	public boolean isSingleBook() {
		return bids != null && !bids.contains(",");
	}

	public void loadBooks(OnDownloader onDownloader) {
		Log.i(TAG, "loadboook() loaded: " + bookLoaded);
		// The local cache is read at most once per instance, even when no file exists.
		if (!bookLoaded) {
			loadBooksFromLocal();
			bookLoaded = true;
		}
		// A fresh list triggers the callback synchronously; otherwise the listener is kept for
		// notifyOnDownloader() and the server is queried.
		if (validBooklist()) {
			onDownloader.onDownload(true);
		} else {
			this.onDownloader = onDownloader;
			loadBooksFromServer();
		}
	}

	public void loadCover(OnHttpImageRequestResult onHttpImageRequestResult) {
		// A bitmap already in memory is delivered at once; otherwise the listener is stored and a
		// SubjectCoverLoadThread is started.
		if (image != null) {
			Log.i(TAG, "loadCover() from memory");
			onHttpImageRequestResult.onHttpRequestResult(image);
		} else {
			this.onHttpImageRequestResult = onHttpImageRequestResult;
			loadCoverFromLocal();
		}
	}

	public void loadCoverFromHttp() {
		String url = "";
		// The "smallfash" third id adds that id to the image path; others use the default path.
		if ("smallfash".equals(Configure.getThirdId())) {
			url = "http://wap.iqiyoo.com/third_client/client_new_subject_image/" + Configure.getThirdId() + "/" + identification + ".jpg";
		} else {
			url = "http://wap.iqiyoo.com/ebook/client_new_subject_image/" + identification + ".jpg";
		}
		Http.httpRequestImageAsyn(url,
				new SubjectCoverResult(this));
	}

	public void setBegin(Date begin) {
		this.begin = begin;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}
	
	public void setBids(String bids) {
		this.bids = bids;
	}

	public void setBookList(List bookList) {
		this.bookList = bookList;
	}

	public void setBrefIntroduction(String brefIntroduction) {
		this.brefIntroduction = brefIntroduction;
	}

	public void setBrefName(String brefName) {
		this.brefName = brefName;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public void setClientSubjectClassId(int clientSubjectClassId) {
		this.clientSubjectClassId = clientSubjectClassId;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	public void setHasCover(boolean hasCover) {
		this.hasCover = hasCover;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setIdentification(String identification) {
		this.identification = identification;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}
	
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	
	public void setName(String name) {
		this.name = name;
	}
}
