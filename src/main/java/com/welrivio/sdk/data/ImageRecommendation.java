/*
 * Holds one recommendation (id, type, content) and its cover image. The item can be parsed from
 * three-line text, and its image fetched from the server or cached as <id>.iqijpg under the
 * recommendation_image folder of the configured root. writeImageToLocal and loadImageFromLocal use
 * that same path, so an image saved once can be read back without a request.
 */
package com.welrivio.sdk.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welrivio.sdk.interf.OnDownloader;
import com.welrivio.sdk.interf.OnHttpImageRequestResult;
import com.welrivio.sdk.util.Configure;
import com.welrivio.sdk.util.Http;
import com.welrivio.sdk.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageRecommendation {
	private static final String TAG = "ImageRecommendation";

	public static final int TYPE_CMBOOK = 0;
	public static final int TYPE_SUBJECT = 1;

	private int id;
	private int type;
	private String content;
	Bitmap image;

	/**
	 * Defaults id and type to -1 and content to null.
	 */
	public ImageRecommendation() {
		setId(-1);
		setType(-1);
		setContent(null);
	}

	public ImageRecommendation(int id, int type, String content) {
		setId(id);
		setType(type);
		setContent(content);
	}

	/**
	 * Expects exactly three newline-separated lines: id, type, content; e.g. "12\n1\nabc" gives id
	 * 12, type 1 and content "abc". Any other line count returns null, including "12\n1\n",
	 * because split drops trailing empty strings, and a non-numeric first or second line throws
	 * NumberFormatException.
	 */
	public static ImageRecommendation parse(String imageRecommentationString) {
		String[] items = imageRecommentationString.split("\n");
		if (items.length != 3) {
			return null;
		}
		int id = Integer.parseInt(items[0]);
		int type = Integer.parseInt(items[1]);
		String content = items[2];
		return new ImageRecommendation(id, type, content);
	}

	public String getContent() {
		return content;
	}

	public int getId() {
		return id;
	}

	public Bitmap getImage() {
		return image;
	}

	public int getType() {
		return type;
	}

	/**
	 * Renames an existing <id>.jpg to <id>.iqijpg first, so only the .iqijpg path is decoded; when
	 * neither file exists, the exception is printed and image keeps its value.
	 */
	public void loadImageFromLocal() {
		String jpgFileName = Configure.getRootdir() + File.separator
				+ "recommendation" + File.separator + "recommendation_image"
				+ File.separator + id + ".jpg";
		String iqijpgFileName = Configure.getRootdir() + File.separator
				+ "recommendation" + File.separator + "recommendation_image"
				+ File.separator + id + ".iqijpg";
		File jpgFile = new File(jpgFileName);
		if (jpgFile.exists()) {
			jpgFile.renameTo(new File(iqijpgFileName));
		}
		try {
			FileInputStream inp = new FileInputStream(iqijpgFileName);
			image = BitmapFactory.decodeStream(inp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For the "smallfash" third id the URL also ends with that id; the listener gets true when an
	 * image came back.
	 */
	public void requestImageFromServer(final OnDownloader downloadListener) {
		String url;
		if("smallfash".equals(Configure.getThirdId())) {
			url = "http://wap.bookstore.example/third_client/client_image_recommendations/show_cover/"+id+"/"+Configure.getThirdId();
		} else {
			url = "http://wap.bookstore.example/ebook/client_image_recommendations/show_cover/"
					+ id;
		}
		
		// The callback stores the result even when it is null, replacing any earlier image, and
		// then reports success as b != null.
		Http.httpRequestImageAsyn(url, new OnHttpImageRequestResult() {
			public void onHttpRequestResult(Bitmap b) {
				image = b;
				downloadListener.onDownload(b != null);
			}
		});
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Saves image as JPEG at quality 100 to the path that loadImageFromLocal reads, creating the
	 * folder if needed; nothing happens when image is null.
	 */
	public void writeImageToLocal() {
		Log.i(TAG, "writeImageToLocal()");
		if (image != null) {
			String directory = Configure.getRootdir() + File.separator
					+ "recommendation" + File.separator
					+ "recommendation_image";
			try {
				File file = new File(directory);
				if (!file.exists()) {
					file.mkdirs();
				}
				OutputStream fout = new FileOutputStream(directory
						+ File.separator + id + ".iqijpg");

				image.compress(Bitmap.CompressFormat.JPEG, 100, fout);
				fout.flush();
				fout.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
