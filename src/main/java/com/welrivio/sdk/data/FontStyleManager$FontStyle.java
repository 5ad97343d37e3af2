package com.welrivio.sdk.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.welrivio.sdk.interf.OnHttpImageRequestResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.json.JSONObject;

/**
 * One font style entry; covers live as bitmaps in memory and as cached files named by id under the
 * covers folder.
 */
public class FontStyleManager$FontStyle {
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
	boolean loadingCover;

	public FontStyleManager$FontStyle(FontStyleManager manager, String name_, String _srcUrl, String _coverUrl,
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
	 * The preview flag picks the preview or cover file and the field that receives the decoded
	 * bitmap; a missing file leaves that field unchanged.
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
	 * Writes the in-memory bitmap as JPEG at quality 100 to the file loadBitmapFromLocal reads,
	 * making the covers folder first if needed.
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
	 * Only one load per object at a time: while loadingCover is true later calls are ignored,
	 * including their listener.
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
				// The flag is set before the task starts so a second call made before it runs is
				// still blocked.
				loadingCover = true;
				new CoverDownloadTask(this, (byte) 0).execute(preview);

			} else {
				loadingCover = true;
				new CoverLocalLoadTask(this, (byte) 0).execute(preview);
			}
			
		}
		
	}

	/**
	 * Writes the same keys parseJSONData reads from a .ttftxt file, so a font can be rebuilt after
	 * the server drops it from its list.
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
