/*
 * Adds only a two-argument constructor; download, saving and listener behavior all come unchanged
 * from ImageGetter.
 */
package cn.welravia.http;

/**
 * Fetches one image file into a folder: the same task as ImageGetter, under the name that the splash
 * code uses.
 */
public class Downloader extends ImageGetter {

	public Downloader(String fileDir, String fileName) {
		super(fileDir, fileName);
	}
}
