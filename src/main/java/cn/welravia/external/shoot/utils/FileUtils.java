/*
 * Handles files in two places: under the external storage root and in the app's private storage.
 * Instance methods build paths as root + dir + separator + name, using the root that the
 * constructor fixed. write2SDCard creates the directory before the file and then copies a stream
 * into it. The static write/read pair stores one Java-serialized object per private file and
 * reports failure only through logging and null results.
 */
package cn.welravia.external.shoot.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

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
	 * Ends with a separator so that relative paths can be appended directly. It is null when
	 * external storage was not mounted at construction time.
	 */
	private String SDCardRoot;

	public String getSDPATH() {
		return SDCardRoot;
	}

	public FileUtils() {
		if (checkSDCard()) {
			SDCardRoot = Environment.getExternalStorageDirectory()
					+ File.separator;
		} else {
			SDCardRoot = null;
		}
	}

	/**
	 * A read-only mount reports a different state, so it counts as unavailable here.
	 */
	public static boolean checkSDCard() {
		return Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);
	}

	public File createFileInSDCard(String filename, String dir)
			throws IOException {
		File file = new File(SDCardRoot + dir + File.separator + filename);
		// The boolean result is ignored, so an existing file is returned unchanged. This call
		// throws IOException if the parent directory does not exist.
		file.createNewFile();
		return file;
	}

	public void createSDCardDir(String dir) {
		String storagePath = SDCardRoot + dir + File.separator;
		File destDir = new File(storagePath);
		if (destDir != null && !destDir.exists()) {
			// mkdirs also creates any missing parent directories.
			destDir.mkdirs();
		}
	}
	
	public boolean isFileExist(String fileName, String path) {
		File file = new File(SDCardRoot + path + File.separator + fileName);
		return file.exists();
	}

	/**
	 * Returns null if creating or copying the file threw an exception; a partly copied file is
	 * deleted. The caller owns the input stream and must close it.
	 */
	public File write2SDCard(String sdCardPath, String sdCardFileName, InputStream input) {
		OutputStream output = null;
		byte buffer[];
		File file = null;
		try {
			// The directory must exist before createFileInSDCard, or createNewFile fails.
			createSDCardDir(sdCardPath);
			file = createFileInSDCard(sdCardFileName, sdCardPath);
			output = new FileOutputStream(file);
			buffer = new byte[1024];
			int temp;  
            // Each read may fill fewer than 1024 bytes, so only temp bytes are written. A return
            // of -1 ends the copy.
            while( (temp = input.read(buffer)) != -1){  
                output.write(buffer, 0, temp);  
            }  			
			output.flush();
		} catch (IOException e) {
			Log.d("io", e.toString());
			// The file is still null here if creating it was what failed.
			if (file != null) {
				file.delete();
			}
			file = null;
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	/**
	 * MODE_PRIVATE replaces any earlier contents of the file. o must be Serializable, or
	 * writeObject throws an IOException that is only logged.
	 */
	public static void write(Context ctx, String fileName, Object o) {
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(ctx.openFileOutput(fileName,
					Context.MODE_PRIVATE));
			oos.writeObject(o);
			oos.flush();
		} catch (FileNotFoundException e) {
			Log.d("FileUtils", e.toString());
		} catch (IOException e) {
			Log.d("FileUtils", e.toString());
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					Log.d("FileUtils", e.toString());
				}
			}
		}
	}

	/**
	 * Returns null on any failure, such as a missing file or an incompatible class. The caller
	 * cannot tell that apart from a stored null.
	 */
	public static Object read(Context ctx, String fileName) {
		ObjectInputStream ois = null;
		Object o = null;
		try {
			ois = new ObjectInputStream(ctx.openFileInput(fileName));
			o = ois.readObject();
		} catch (Exception e) {
			Log.d("FileUtils", e.toString());
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					Log.d("FileUtils", e.toString());
				}
			}
		}
		return o;
	}

	public static boolean deleteFile(Context ctx, String fileName) {
		return ctx.deleteFile(fileName);
	}

	public void downloadImage(String urlStr, String SDCardPath,
			String SDCardFileName) {
		HttpDownloader httpDownloader = new HttpDownloader();
		// A new downloader is made for each call and the arguments are passed to it unchanged.
		httpDownloader.downloadFile(urlStr, SDCardPath, SDCardFileName);
	}

	public Drawable getMenuIcon(String SDCardPath) {
		// No separator is inserted between the root and SDCardPath, so SDCardPath is the file's
		// path relative to the root. createFromPath returns null if the file cannot be decoded.
		String storagePath = SDCardRoot + SDCardPath;
		return Drawable.createFromPath(storagePath);
	}
}
