/*
 * Helpers for external-storage and app-private files. An instance captures the external storage
 * root once when it is built, or null if storage is not mounted. The path methods prefix that root
 * to a relative directory and file name, and write2SDCard creates the directory, then the file,
 * then copies a stream into it. The static write, read and deleteFile methods serialize,
 * deserialize and remove objects in the app's private file area through the Context.
 */
package cn.welravia.external.nd.shoot.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import cn.welravia.external.xm.shoot.utils.HttpDownloader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class FileUtils {
	
	/**
	 * The root ends with a file separator, so relative paths are appended directly.
	 */
	private String SDCardRoot;
	
	public String getSDPATH() {
		return SDCardRoot;
	}
	
	public FileUtils() {
		if (checkSDCard()) {
			SDCardRoot = Environment.getExternalStorageDirectory() + File.separator;   
		} else {
			SDCardRoot = null;
		}
	}
	
	public static boolean checkSDCard() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	} 
	
	public File createFileInSDCard(String fileName,String dir) throws IOException{   
		// The parent directory must already exist for createNewFile to succeed; write2SDCard calls
		// createSDCardDir first.
		File file = new File(SDCardRoot + dir + File.separator + fileName);   
		file.createNewFile();   
		return file;   
	} 
	
	public void createSDCardDir(String dir){   
		File dirFile = new File(SDCardRoot + dir + File.separator);   
		if (dirFile != null && !dirFile.exists()) {
		    dirFile.mkdirs(); 
		}
	} 
	
	/**
	 * 
	 * @param fileName 文件名包含后缀 例如 华为移动支付.apk
	 * @param path 路径 例如 nd/shoot/image
	 * @return
	 */
	public boolean isFileExist(String fileName, String path) {	
		File dirFile = new File(SDCardRoot + path + File.separator + fileName);
		return dirFile.exists();
	}
	
	public File write2SDCard(String sdCardPath, String sdCardFileName, InputStream is) {
	    File file = null;
        OutputStream os = null;
	    try{
	    	createSDCardDir(sdCardPath);
	        file = createFileInSDCard(sdCardFileName, sdCardPath);
	        os = new FileOutputStream(file);
	        // available() is only an estimate, so the buffer holds at least 1024 bytes and the
	        // loop keeps reading until -1.
	        byte[] buffer = new byte[Math.max(is.available(), 1024)];
	        int count = 0;
	        while((count = is.read(buffer)) != -1){
	            os.write(buffer, 0, count);  
	        }
	        os.flush();
	    }catch(IOException e){
	        Log.d("io", e.toString());
	        // On an IO error the partly written file is deleted and null is returned, so a null
	        // result means the copy failed.
	        if (file != null) {
	            file.delete();
	        }
	        file = null;
	    }finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	    return file;
	}
	public static void write(Context context, String fileName, Object obj){
		ObjectOutputStream oos = null;
		try {
			// MODE_PRIVATE replaces any existing file of that name. A non-Serializable obj makes
			// writeObject throw an IOException, which is only logged.
			oos = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE ));
			oos.writeObject(obj);
			oos.flush();
		} catch (FileNotFoundException e) {
			Log.d("Exception", e+"");
		} catch (IOException e) {
			Log.d("Exception", e+"");
		}finally{
			if(oos!=null){
				try {
					oos.close();
				} catch (IOException e) {
					Log.d("对象写入出错", e+"");
				}
			}
		}
	}
	
	public static Object read(Context context, String fileName){
		Object input = null;
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(context.openFileInput(fileName));
			input = ois.readObject();
		} catch (Exception e1) {
			Log.d("Exception", e1+"");
		} finally{
			if(ois!=null){
				try {
					ois.close();
				} catch (IOException e) {
					Log.d("Exception", e+"");
				}
			}
		}
		return input;
	}
	
	public static boolean deleteFile(Context context, String fileName){
		return context.deleteFile(fileName);
	}
	
	public void downloadImage(final String urlStr, final String SDCardPath, final String SDCardFileName) {
		 HttpDownloader httpDownloader = new HttpDownloader();
		 httpDownloader.downloadFile(urlStr, SDCardPath, SDCardFileName);
	}

	public Drawable getMenuIcon(final String SDCardPath) {
		   // No separator is added here, so SDCardPath must hold the relative directory and file
		   // name together.
		   String filePath = SDCardRoot + SDCardPath;
	       return Drawable.createFromPath(filePath);
	}
}
