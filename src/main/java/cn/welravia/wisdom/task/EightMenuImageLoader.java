/*
 * Fetches the icon bitmap for each EightMenu entry and stores it in MenuBitmapMgr under the
 * entry's cache key, reporting progress text as it goes. run() drives the loop. When external
 * storage is present, it reuses or fills a file in the shared image cache directory and decodes
 * the icon from that file. Otherwise it decodes straight from the HTTP stream. The two download
 * overloads share the conn field: the stream overload sets it and the file overload disconnects
 * it, so their calls must not overlap.
 */
package cn.welravia.wisdom.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.welravia.config.R;
import cn.welravia.tools.ImageLoader;
import cn.welravia.tools.Log;
import cn.welravia.tools.SdCardTool;
import cn.welravia.tools.StreamUtil;
import cn.welravia.wisdom.datamgr.MenuBitmapMgr;
import cn.welravia.wisdom.entity.EightMenu;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * 
 * 预先加载更多应用的图标
 * 
 */
public class EightMenuImageLoader{

	private Context mContext;
	/**图标列表*/
	private List<EightMenu> list;
	/**进度器*/
	private MenuCompleteTask.MenuProgress progress;
	/**
	 * Set by download(String) on each request and disconnected by download(String, File) after its
	 * copy ends; it only refers to the latest connection.
	 */
	private HttpURLConnection conn;

	public EightMenuImageLoader(Context mContext,List<EightMenu> list) {
		this.list = list;
		this.mContext=mContext;
	}
	
	public void setMenuProgress(MenuCompleteTask.MenuProgress progress) {
		this.progress = progress;
	}
	
	/**
	 * Blocks on network and file I/O, so it belongs off the main thread. The progress text is
	 * formatted with the done count and the total: with 8 entries it reports 0 of 8 before the
	 * loop and 3 of 8 after the third icon.
	 */
	public  void run() {
		// Storage is checked once per run, so every icon in this call takes the same branch.
		boolean isSdcard=SdCardTool.exists();
		String str=mContext.getString(R.string.menu_download_eight_image);
		// A null or empty list returns before any progress is reported.
		if(list==null||list.size()<=0){
			return;
		}
		
		int size=list.size();
		if(progress!=null){
			str=mContext.getString(R.string.menu_download_eight_image);
			str=String.format(str, 0,size);
			progress.progress(str);
		}
		for (int i=0;i<list.size();i++) {
			EightMenu menu=list.get(i);
			String imgurl=menu.getUrl();
			String key=menu.getCacheKey();
			if(isSdcard){
				File file=createFile(key);
				// A missing or zero-length file counts as not cached. A failed copy deletes its
				// file or leaves it empty, so a later run downloads it again.
				if(!file.exists()||file.length()<=0){
					download(imgurl,file);
				}
				// decodeFile returns null if the file is missing or is not a decodable image.
				Bitmap bitmap=BitmapFactory.decodeFile(file.getAbsolutePath());
				MenuBitmapMgr.getInstance().saveBitmap(key, bitmap);
			}
			else{
				// Without storage nothing is cached on disk, so every run downloads each icon
				// again.
				InputStream in=download(imgurl);
				Bitmap bitmap=BitmapFactory.decodeStream(in);
				MenuBitmapMgr.getInstance().saveBitmap(key, bitmap);
			}
			if(progress!=null){
				str=mContext.getString(R.string.menu_download_eight_image);
				str=String.format(str, i+1,size);
				progress.progress(str);
			}
		}
	}
	
	/**
	 * Creates the cache directory if needed, but not the file itself; the returned File may not
	 * exist yet.
	 */
	private File createFile(String filename) {
		File dir = new File(ImageLoader.SDCARD_IMAGE_CACHE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(ImageLoader.SDCARD_IMAGE_CACHE_DIR, filename);
	}

	/**
	 * Returns null when the file can't be opened for writing, after logging and removing it;
	 * download treats null as nothing to do.
	 */
	private FileOutputStream createOutputStream(File file) {
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			Log.e(e.getMessage() + ", file absolutePath:"
					+ file.getAbsolutePath(), e);
			// 清除已保存的文件
			deleteFile(file);
		}
		return outputStream;
	}
	
	/**
	 * The output file is opened before the connection, so an unwritable path costs no request. The
	 * body is copied in 1 KB chunks, and on an I/O error the partial file is deleted so it isn't
	 * taken for a cached icon.
	 */
	private void download(String url, File f) {
		FileOutputStream outputStream = createOutputStream(f);
		if(outputStream==null){
			return ;
		}
		int fix = 0, len = 0;
		try {
			InputStream in = download(url);
			if(in==null){
				return ;
			}
			byte[] buffer = new byte[1024];
			// read returns -1 at the end of the stream, which ends the loop.
			while ((len = in.read(buffer)) > 0) {
				outputStream.write(buffer, 0, len);
				fix += len;
			}
		} catch (MalformedURLException e) {
			Log.e(e.getMessage(), e);
			deleteFile(f);
		} catch (IOException e) {
			Log.e(e.getMessage(), e);
			deleteFile(f);
		} finally {
			StreamUtil.closeSilently(outputStream);
			// This also ends the connection whose stream was just read, because download(String)
			// left it in conn.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
	
	/**
	 * Opens a GET connection and returns its body stream, or null if the URL is malformed or
	 * connecting fails. The connection stays in conn for the caller to close.
	 */
	private InputStream download(String url) {
		
		URL uri;
		InputStream inputStream = null;
		try {
			uri = new URL(url);
			conn = (HttpURLConnection) uri.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoOutput(false);
			conn.connect();
			inputStream = conn.getInputStream();
		} catch (MalformedURLException e) {
			Log.e(e.getMessage(), e);
		} catch (IOException e) {
			Log.e(e.getMessage(), e);
		}
		return inputStream;
	}
	
	private void deleteFile(File file) {
		if (file != null && file.exists()) {
			file.delete();
		}
	}
}
