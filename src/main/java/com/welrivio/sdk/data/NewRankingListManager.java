/*
 * Holds ranking lists by name, each with a recorded time, in static maps that the package can
 * reach. getRankingList first reads rankings/<name>.xml, at most once per name, through
 * RankingListXmlHandler. loadFromHttp starts a network fetch with a separate result object per
 * call. save writes every held list back as one XML file per name, and destroy saves before
 * dropping the maps and the instance. validList treats a list as fresh for twelve hours after its
 * recorded time.
 */
package com.welrivio.sdk.data;

import android.content.Context;

import com.welrivio.sdk.Iqiyoo;

import android.util.Xml;

import com.welrivio.sdk.data.cmread.Ranking;
import com.welrivio.sdk.interf.OnDownloader;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

import org.xmlpull.v1.XmlSerializer;

public class NewRankingListManager {
	/**
	 * Twelve hours in milliseconds, 43,200,000.
	 */
	private static final int EXPIRE_TIME = 1000 * 60 * 60 * 12;
	private static final String TAG = "RankingListManager";
	private static NewRankingListManager _instance = null;
	/**
	 * Names whose cache file has already been tried. The value stored is always true, so only the
	 * presence of a key matters.
	 */
	private static Map isLoadedMap;
	/**
	 * Ranking name to its Date. validList measures age from it, and save writes it as update_time.
	 */
	static Map rankingDateMap;
	/**
	 * Ranking name to its List of Ranking entries. It is package-private, so other classes in this
	 * package can reach it.
	 */
	static Map rankingMap;
	OnDownloader onDownloader;

	/**
	 * The maps are static but created here, so an instance made after destroy starts with empty
	 * maps.
	 */
	private NewRankingListManager() {
		rankingMap = new HashMap();
		rankingDateMap = new HashMap();
		isLoadedMap = new HashMap();
	}

	public static void destroy() {
		if (_instance != null) {
			// Saving must come first, because it iterates rankingMap and reads rankingDateMap,
			// both of which are cleared and nulled right after.
			save();
			rankingMap.clear();
			rankingMap = null;
			rankingDateMap.clear();
			rankingDateMap = null;
			isLoadedMap.clear();
			isLoadedMap = null;
			_instance = null;
		}

	}

	public static NewRankingListManager instance() {
		if (_instance == null)
			_instance = new NewRankingListManager();
		return _instance;
	}

	public static boolean save() {
		Log.i(TAG, "save()");

		String rootPath = Configure.getRootdir() + File.separator + "rankings";
		try {
			File rootFile = new File(rootPath);
			if (!rootFile.exists())
				rootFile.mkdir();

			// One exception ends the loop, so rankings after the failing one are not written in
			// that call.
			for (Map.Entry entry : (Set<Map.Entry>) rankingMap.entrySet()) {
				String rankingName = (String) entry.getKey();
				Date rankingDate = (Date) rankingDateMap.get(rankingName);

				XmlSerializer serializer = Xml.newSerializer();
				StringWriter writer = new StringWriter();
				serializer.setOutput(writer);
				serializer.startDocument("UTF-8", true);
				serializer.startTag(null, "rankinglist");
				serializer.startTag(null, "rankingname");
				serializer.text(rankingName);
				serializer.endTag(null, "rankingname");
				serializer.startTag(null, "update_time");
				serializer.text(DateFormatUtil.format("yyyy-MM-dd kk:mm:ss",
						rankingDate));
				serializer.endTag(null, "update_time");
				serializer.startTag(null, "list");

				List rankingList = (List) entry.getValue();

				for (int i = 0; i < rankingList.size(); ++i) {
					Ranking ranking = (Ranking) rankingList.get(i);
					serializer.startTag(null, "ranking");

					serializer.startTag(null, "index");
					serializer.text(String.valueOf(ranking.getIndex()));
					serializer.endTag(null, "index");

					serializer.startTag(null, "bid");
					serializer.text(ranking.getBid());
					serializer.endTag(null, "bid");

					serializer.startTag(null, "status");
					serializer.text(String.valueOf(ranking.getStatus()));
					serializer.endTag(null, "status");

					serializer.startTag(null, "classification");
					serializer.text(String.valueOf(ranking.getClassification()));
					serializer.endTag(null, "classification");

					serializer.startTag(null, "name");
					serializer.text(ranking.getName());
					serializer.endTag(null, "name");

					serializer.startTag(null, "words");
					// A null word count is written as an empty element.
					serializer.text(ranking.getWords() != null ? ranking
							.getWords() : "");
					serializer.endTag(null, "words");

					serializer.startTag(null, "author");
					serializer.text(ranking.getAuthor());
					serializer.endTag(null, "author");

					serializer.startTag(null, "coverUrl");
					serializer.text(ranking.getCoverUrl());
					serializer.endTag(null, "coverUrl");

					serializer.startTag(null, "introduction");
					serializer.text(ranking.getIntroduction());
					serializer.endTag(null, "introduction");

					serializer.endTag(null, "ranking");
				}

				serializer.endTag(null, "list");
				serializer.endTag(null, "rankinglist");
				serializer.endDocument();

				// The ranking name becomes the file name, matching the path loadOnce reads.
				OutputStream stream = new FileOutputStream(rootPath
						+ File.separator + rankingName + ".xml");
				OutputStreamWriter writer2 = new OutputStreamWriter(stream);
				writer2.write(writer.toString());
				writer2.close();
				stream.close();
				writer.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	public OnDownloader getOnDownloader() {
		return onDownloader;
	}

	public List getRankingList(String rankingName, boolean ajustDisplay) {
		// The one-time disk read runs before the lookup, so a first call can already return cached
		// data. After destroy, the null map yields null.
		loadOnce(rankingName);

		return rankingMap == null ? null : (List) rankingMap.get(rankingName);
	}

	public boolean loadFromHttp(String rankingName, String rankingUrl) {
		Log.i(TAG, "loadFromHttp(): " + rankingName + ": " + rankingUrl);

		// Each call uses its own result handler, so overlapping calls keep their ranking names
		// apart.
		RankingOnHttpRequestResult result = new RankingOnHttpRequestResult(this, (byte) 0);
		result.setRankingName(rankingName);
		Http.httpRequestAsyn(rankingUrl, result);
		return true;
	}

	public boolean loadOnce(String rankingName) {
		// The name is marked before the file is read, so a missing or unparsable file is not tried
		// again until destroy and a new instance. A repeat call for the same name returns false.
		if (isLoadedMap == null || isLoadedMap.get(rankingName) != null)
			return false;
		else {
			Log.i(TAG, "loadOnce(): " + rankingName);

			isLoadedMap.put(rankingName, true);

			boolean loaded = false;

			String rankingListPath = Configure.getRootdir() + File.separator
					+ "rankings" + File.separator + rankingName + ".xml";
			File rankingListFile = new File(rankingListPath);
			if (!rankingListFile.isFile()) {
				loaded = false;
			} else {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				try {
					factory.newSAXParser().parse(rankingListFile, new RankingListXmlHandler(this));
					loaded = true;
				} catch (Exception e) {
					e.printStackTrace();
					loaded = false;
				}
			}

			return loaded;
		}
	}

	/** Keeps when a ranking was last fetched, in the SDK's preferences. */
	public void setLastTime(String key, long time) {
		Context context = Iqiyoo.getContext();
		// The preferences file name is the string resource whose id ResourceExchange returns.
		// commit writes synchronously.
		context.getSharedPreferences(context.getString(ResourceExchange.instance(null).getstring("prefs_iqiyoo")),
				Context.MODE_PRIVATE).edit().putLong(key, time).commit();
	}

	public void setOnDownloader(OnDownloader onDownloader) {
		this.onDownloader = onDownloader;
	}

	public boolean validList(String rankingName) {
		Date rankingDate = (Date) rankingDateMap.get(rankingName);
		boolean valid = false;
		// A list counts as fresh only while it is less than twelve hours old. Fetched 11 hours ago
		// is valid, exactly 12 hours is not, and a name with no date is never valid.
		if (rankingDate != null
				&& new Date().getTime() - rankingDate.getTime() < EXPIRE_TIME)
			valid = true;
		else
			valid = false;

		return valid;
	}
}
