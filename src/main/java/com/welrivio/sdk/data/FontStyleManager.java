/*
 * Keeps the catalogue of downloadable font styles. A lazily created singleton scans the font
 * folder for <id>.ttf files, reads the cached server list fontstyle.json, and merges both into a
 * static list of FontStyle entries that the static accessors read. As a ServerParam it reports the
 * last update time and, on a non-empty reply, overwrites the cached JSON and rebuilds the list.
 * Each FontStyle caches its cover and preview bitmaps as JPEG files in the covers subfolder and
 * can write a .ttftxt detail file, so an installed font survives absence from later server lists.
 * instance(...) must run before the static lookups return anything, and destroy() empties them
 * again.
 */
package com.welrivio.sdk.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.welrivio.sdk.interf.OnHttpImageRequestResult;
import com.welrivio.sdk.interf.ServerParam;
import com.welrivio.sdk.util.Configure;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FontStyleManager implements ServerParam {
	public static final String FONT_STYLE_LIST_FOLDER = Configure.getRootdir()
			+ File.separator + "fontstyle";
	private static final String FONT_STYLE_LIST_FILENAME = "fontstyle.json";
	public static final String FONT_STYLE_FILE_PREVIEW_SUFFIX = ".preiqijpg";
	public static final String FONT_STYLE_FILE_COVER_SUFFIX = ".iqijpg";
	public static final String FONT_STYLE_FILE_SUFFIX = ".ttf";
	public static final String FONT_STYLE_FILE_DETAIL_SUFFIX = ".ttftxt";
	public static final String FONT_STYLE_COVER_FOLDER = "covers";
	/**
	 * Must equal the length of FONT_STYLE_FILE_SUFFIX, since loadLocalFile strips this many
	 * characters, turning "12.ttf" into "12".
	 */
	public static final int FONT_STYLE_FILE_SUFFIX_LEN = 4;

	/**
	 * Raw list of FontStyle: server entries in JSON order, preceded by installed fonts that the
	 * server list lacks.
	 */
	private static List onlineFontStyleList;
	/**
	 * Raw list of Integer ids taken from the .ttf file names found in the font folder.
	 */
	private static List localFontStyleList;
	private static FontStyleManager _instance;

	/**
	 * Value of "updatetime" from the last parsed JSON; it is 0 when the key is absent or nothing
	 * was parsed.
	 */
	private int updateTime;

	/**
	 * Order matters: the folder is created and local ids are gathered first, because parseJSONData
	 * copies localFontStyleList to find installed fonts that the server list lacks. The context
	 * argument is not read.
	 */
	private FontStyleManager(Context context) {
		updateTime = 0;
		File fontStyleFolder = new File(FONT_STYLE_LIST_FOLDER);
		if (!fontStyleFolder.exists()) {
			fontStyleFolder.mkdir();
		}
		loadLocalFile();
		String jsonstr = loadJSONFile(FONT_STYLE_LIST_FOLDER + File.separator
				+ FONT_STYLE_LIST_FILENAME);
		if (jsonstr != null) {
			parseJSONData(jsonstr);
		}
	}

	/**
	 * Drops both lists and the singleton, so static lookups return null, -1 or 0 until
	 * instance(...) builds a new manager.
	 */
	public static void destroy() {
		onlineFontStyleList = null;
		localFontStyleList = null;

		_instance = null;
	}

	/**
	 * Linear scan of the merged list that returns the first entry with the id, or null when the
	 * list is missing, empty or has no match.
	 */
	public static FontStyle findFontStyleById(int id) {
		int i;

		if (onlineFontStyleList == null || onlineFontStyleList.isEmpty())
			return null;

		for (i = 0; i < onlineFontStyleList.size(); ++i) {
			FontStyle fontStyle;
			fontStyle = (FontStyle) onlineFontStyleList.get(i);
			if (fontStyle.getId() == id) {
				return fontStyle;
			}
		}
		return null;
	}

	/**
	 * Returns null for a position out of range instead of throwing, e.g. position 3 on a list of
	 * 3.
	 */
	public static FontStyle getFontStyleItem(int position) {
		if (onlineFontStyleList != null && position < onlineFontStyleList.size()
				&& position >= 0) {
			return (FontStyle) onlineFontStyleList.get(position);
		}
		return null;
	}

	/**
	 * Applies the same bounds check and returns -1 as the no-entry id.
	 */
	public static int getFontStyleItemId(int position) {
		if (onlineFontStyleList != null && position < onlineFontStyleList.size()
				&& position >= 0) {
			return ((FontStyle) onlineFontStyleList.get(position)).getId();
		}
		return -1;
	}

	/**
	 * Returns the live list, so later parses and removals show through it until destroy() replaces
	 * it.
	 */
	public static List getFontStyleList() {
		return onlineFontStyleList;
	}

	public static int getFontStyleListSize() {
		return onlineFontStyleList == null ? 0 : onlineFontStyleList.size();
	}

	/**
	 * Creates the single manager on the first call; later calls return it whatever context they
	 * pass.
	 */
	public static FontStyleManager instance(Context context) {
		if (_instance == null) {
			_instance = new FontStyleManager(context);
		}
		return _instance;
	}

	/**
	 * Appends a newline after every line, including the last. Any failure, such as a missing file,
	 * yields null rather than partial text.
	 */
	private String loadJSONFile(String path) {
		String json = "";
		try {
			BufferedReader reader = new BufferedReader(new FileReader(path));
			String text;
			while ((text = reader.readLine()) != null) {
				json += text + "\n";
			}
			reader.close();
		} catch (Exception e) {
			json = null;
		}
		return json;
	}

	/**
	 * Rebuilds the id list from "<id>.ttf" names. Each such name must be a decimal integer,
	 * because Integer.parseInt otherwise throws NumberFormatException, which is not caught here.
	 */
	private void loadLocalFile() {
		int i;
		if (localFontStyleList == null) {
			localFontStyleList = new ArrayList();
		} else {
			localFontStyleList.clear();
		}

		File fontfolder = new File(FONT_STYLE_LIST_FOLDER);
		if (fontfolder.exists()) {
			String[] filenamelist = fontfolder.list(new FilenameFilter() {
				public boolean accept(File dir, String name) {

					return name.endsWith(FONT_STYLE_FILE_SUFFIX);
				}
			});
			String filename;
			for (i = 0; i < filenamelist.length; ++i) {
				filename = filenamelist[i];
				filename = filename.substring(0, filename.length()
						- FONT_STYLE_FILE_SUFFIX_LEN);
				localFontStyleList.add(Integer.parseInt(filename));
			}
		}
	}

	/**
	 * Rebuilds onlineFontStyleList in two passes: first the server entries of the "Fonts" array,
	 * then the installed ids that the array did not name. Empty input returns false and leaves the
	 * list untouched; any other input returns true, even when the JSON fails to parse.
	 */
	private boolean parseJSONData(String json) {
		if (TextUtils.isEmpty(json)) {
			return false;
		}
		if (onlineFontStyleList == null) {
			onlineFontStyleList = new ArrayList();
		} else {
			onlineFontStyleList.clear();
		}
		// Working copy of the installed ids; each id matched by a server entry is removed, so what
		// remains are fonts present only on disk.
		List localFontStyleListLeft = new ArrayList(localFontStyleList);

		if (!TextUtils.isEmpty(json)) {
			JSONObject root;
			try {
				root = new JSONObject(json);
				updateTime = root.optInt("updatetime");
				// A missing "Fonts" array or malformed JSON ends this pass through the catch
				// below; entries built before that point stay, and ids not yet matched are treated
				// as disk-only.
				JSONArray jsonFontArray = root.optJSONArray("Fonts");
				for (int i = 0; i < jsonFontArray.length(); i++) {
					JSONObject fontEntry = jsonFontArray.optJSONObject(i);
					if (fontEntry != null) {
						JSONObject font = fontEntry.optJSONObject("Font");
						if (font != null) {
							int fontstyleid = font.optInt("id");
							// indexOf receives a boxed Integer and compares by value, and
							// remove(int) then drops that position.
							int idx = localFontStyleListLeft.indexOf(fontstyleid);
							if (idx >= 0) {
								localFontStyleListLeft.remove(idx);
							}
							int size = font.optInt("size");
							File testFile = new File(FONT_STYLE_LIST_FOLDER
									+ File.separator + fontstyleid
									+ FONT_STYLE_FILE_SUFFIX);
							boolean local = false;
							// An installed file counts only when its byte length equals the server
							// size; e.g. size 2048 with a 1000-byte file deletes the file and
							// marks the entry not local.
							if (testFile.exists()) {
								if (testFile.length() == size) // 防止文件残缺
									local = true;
								else
									testFile.delete();
							}
							FontStyle fontStyle = new FontStyle(this,
									font.optString("name"),
									font.optString("src_url"),
									font.optString("cover_url"),
									font.optString("preview_url"), size,
									fontstyleid,
									font.optInt("download_count"),
									local);
							onlineFontStyleList.add(fontStyle);
						}
					}
				}
			} catch (Exception e) {

			}
		}
		// Each disk-only id is inserted at index 0, so these entries come before all server
		// entries in reverse order; e.g. leftovers 7 then 9 give a list starting 9, 7.
		int leftCount = localFontStyleListLeft.size();
		if (leftCount > 0) {
			for (int i = 0; i < leftCount; i++) {
				int fontId = (Integer) localFontStyleListLeft.get(i);
				// The .ttftxt file written by saveFontStyleDetailInfo restores name, URLs, size
				// and count; an id whose detail file fails to parse as JSON is skipped.
				File filetxt = new File(FONT_STYLE_LIST_FOLDER + File.separator
						+ fontId + FONT_STYLE_FILE_DETAIL_SUFFIX);
				if (filetxt.exists()) {
					JSONObject detail;
					try {
						detail = new JSONObject(
								loadJSONFile(FONT_STYLE_LIST_FOLDER
										+ File.separator + fontId
										+ FONT_STYLE_FILE_DETAIL_SUFFIX));
						FontStyle fontStyle = new FontStyle(this,
								detail.optString("name"), detail.optString("src_url"),
								detail.optString("cover_url"),
								detail.optString("preview_url"), detail.optInt("size"),
								detail.optInt("id"), detail.optInt("download_count"),
								true);
						onlineFontStyleList.add(0, fontStyle);
					} catch (JSONException e) {
					}
				} else {
					// Without a detail file, a placeholder with empty strings, count 0 and the id
					// is added; filetxt does not exist here, so File.length() gives size 0.
					FontStyle fontStyle = new FontStyle(this, "", "", "", "",
							filetxt.length(), fontId, 0, true);
					onlineFontStyleList.add(0, fontStyle);
				}
			}
		}
		return true;
	}

	/**
	 * Requires both lists to exist, i.e. instance(...) has been called and destroy() has not run
	 * since. Integer.valueOf makes remove pick the by-value overload, whereas remove(int) would
	 * treat the id as a position.
	 */
	public static void removeFontStyleListItem(FontStyle deleted) {
		onlineFontStyleList.remove(deleted);
		if (localFontStyleList.contains(deleted.getId())) {
			localFontStyleList.remove(Integer.valueOf(deleted.getId()));
		}
	}

	/**
	 * Overwrites the file with data in the platform default charset; closing the writer flushes
	 * it, and any failure is dropped without notice.
	 */
	private void save(String filename, String data) {
		OutputStream fOutputStream = null;
		OutputStreamWriter mOutputStreamWriter = null;
		try {
			fOutputStream = new FileOutputStream(filename);
			mOutputStreamWriter = new OutputStreamWriter(fOutputStream);
			mOutputStreamWriter.write(data);
			mOutputStreamWriter.close();
			fOutputStream.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Reports the updatetime of the last parsed list as text, "0" when none was read.
	 */
	@Override
	public String getClientParam() {
		return "" + updateTime;
	}

	/**
	 * A non-empty reply is written to fontstyle.json before parsing, so the next construction
	 * starts from it; an empty reply changes nothing.
	 */
	@Override
	public void parseResult(String result) {
		if (!TextUtils.isEmpty(result)) {
			save(FONT_STYLE_LIST_FOLDER + File.separator
					+ FONT_STYLE_LIST_FILENAME, result);
			parseJSONData(result);
		}
	}

	/**
	 * One font entry: catalogue data from the server or a detail file, download progress, a local
	 * flag, and cover and preview bitmaps that load on demand.
	 */
	public static class FontStyle {
		private String name;
		private String srcUrl;
		private String previewUrl;
		private String coverUrl;
		private long totalSize;
		private long curDownloadSize;
		private int downloadCount;
		private boolean local;

		private int id;

		Bitmap previewCover;
		Bitmap cover;
		OnHttpImageRequestResult onHttpImageRequestResult;
		final FontStyleManager manager;
		/**
		 * Set when loadCover starts a task; while it is true, further loadCover calls are ignored.
		 */
		boolean loadingCover;

		public FontStyle(FontStyleManager manager, String name_, String _srcUrl, String _coverUrl,
				String _previewUrl, long _totalSize, int _id, int _downloadCount,
				boolean _local) {
			this.manager = manager;
			loadingCover = false;
			onHttpImageRequestResult = null;
			name = name_;
			srcUrl = _srcUrl;
			coverUrl = _coverUrl;
			previewUrl = _previewUrl;
			totalSize = _totalSize;
			id = _id;
			downloadCount = _downloadCount;
			curDownloadSize = 0;
			local = _local;
		}

		/**
		 * Decodes covers/<id>.preiqijpg into previewCover or covers/<id>.iqijpg into cover. A
		 * missing file leaves the field as it was, and BitmapFactory returns null for undecodable
		 * data.
		 */
		final void loadBitmapFromLocal(boolean preview) {
			String filepath;
			if (preview)
				filepath = FontStyleManager.FONT_STYLE_LIST_FOLDER + File.separator
						+ FontStyleManager.FONT_STYLE_COVER_FOLDER + File.separator
						+ getId() + FontStyleManager.FONT_STYLE_FILE_PREVIEW_SUFFIX;
			else
				filepath = FontStyleManager.FONT_STYLE_LIST_FOLDER + File.separator
						+ FontStyleManager.FONT_STYLE_COVER_FOLDER + File.separator
						+ getId() + FontStyleManager.FONT_STYLE_FILE_COVER_SUFFIX;
			if (new File(filepath).exists()) {

				FileInputStream inp = null;
				try {
					inp = new FileInputStream(filepath);
					if (preview)
						previewCover = BitmapFactory.decodeStream(inp);
					else
						cover = BitmapFactory.decodeStream(inp);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (inp != null) {
						try {
							inp.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		/**
		 * Writes the chosen bitmap as JPEG at quality 100 to the same path that
		 * loadBitmapFromLocal reads, creating the covers folder first; a null bitmap writes
		 * nothing.
		 */
		final void writeBitmap2Local(boolean preview) {
			Bitmap bitmap = preview ? previewCover : cover;
			if (bitmap != null) {
				String directory = FontStyleManager.FONT_STYLE_LIST_FOLDER
						+ File.separator
						+ FontStyleManager.FONT_STYLE_COVER_FOLDER;
				try {
					File file = new File(directory);
					if (!file.exists()) {
						file.mkdirs();
					}
					OutputStream fout = new FileOutputStream(directory
							+ File.separator + getId()
							+ (preview ? FontStyleManager.FONT_STYLE_FILE_PREVIEW_SUFFIX
									: FontStyleManager.FONT_STYLE_FILE_COVER_SUFFIX));

					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
					fout.flush();
					fout.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		public Bitmap getCover() {
			return cover;
		}

		public String getCoverUrl() {
			return coverUrl;
		}

		public long getCurDownloadSize() {
			return curDownloadSize;
		}

		public long getDownloadCount() {
			return downloadCount;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public Bitmap getPreviewCover() {
			return previewCover;
		}

		public String getPreviewUrl() {
			return previewUrl;
		}

		public long getTotalSize() {
			return totalSize;
		}

		public String getUrl() {
			return srcUrl;
		}

		public boolean isLocal() {
			return local;
		}

		/**
		 * Keeps the listener and starts a download task when no cached file exists for the
		 * requested kind, or a local load task when one does, passing each the preview choice.
		 * While loadingCover is true a call does nothing, and its listener is not kept.
		 */
		public void loadCover(OnHttpImageRequestResult aOnHttpImageRequestResult,
				boolean preview) {
			if (loadingCover == false) {
				this.onHttpImageRequestResult = aOnHttpImageRequestResult;

				String coverFileName = FontStyleManager.FONT_STYLE_LIST_FOLDER
						+ File.separator
						+ FontStyleManager.FONT_STYLE_COVER_FOLDER + File.separator
						+ getId() + FontStyleManager.FONT_STYLE_FILE_COVER_SUFFIX;
				String previewCoverFileName = FontStyleManager.FONT_STYLE_LIST_FOLDER
						+ File.separator
						+ FontStyleManager.FONT_STYLE_COVER_FOLDER + File.separator
						+ getId()
						+ FontStyleManager.FONT_STYLE_FILE_PREVIEW_SUFFIX;
				// No cached image yet: fetch it, otherwise read the cached file
				if (new File(preview ? previewCoverFileName : coverFileName)
						.exists() == false) {
					loadingCover = true;
					new CoverDownloadTask(this, (byte) 0).execute(preview);

				} else {
					loadingCover = true;
					new CoverLocalLoadTask(this, (byte) 0).execute(preview);
				}
			
			}
		
		}

		/**
		 * Serializes the entry under the same keys that parseJSONData reads from a .ttftxt file,
		 * so the font can be rebuilt when a later server list omits it; write failures are
		 * ignored.
		 */
		public void saveFontStyleDetailInfo() {
			JSONObject jobj = new JSONObject();
			String json = null;
			try {
				jobj.put("id", getId());
				jobj.put("name", getName());
				jobj.put("download_count", getDownloadCount());
				jobj.put("size", getTotalSize());
				jobj.put("cover_url", getCoverUrl());
				jobj.put("preview_url", getPreviewUrl());
				jobj.put("src_url", getUrl());
				json = jobj.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!TextUtils.isEmpty(json)) {
				String filename = FontStyleManager.FONT_STYLE_LIST_FOLDER
						+ File.separator + getId()
						+ FontStyleManager.FONT_STYLE_FILE_DETAIL_SUFFIX;
				OutputStream fOutputStream = null;
				OutputStreamWriter mOutputStreamWriter = null;
				try {
					fOutputStream = new FileOutputStream(filename);
					mOutputStreamWriter = new OutputStreamWriter(fOutputStream);
					mOutputStreamWriter.write(json);
					mOutputStreamWriter.close();
					fOutputStream.close();
				} catch (Exception e) {

				}
			}
		}

		public void setCurDownloadSize(long curDownloadSize) {
			this.curDownloadSize = curDownloadSize;
		}

		public void setIsLocal(boolean isLocal) {
			this.local = isLocal;
		}

	}
}
