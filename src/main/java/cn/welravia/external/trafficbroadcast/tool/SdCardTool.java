/*
 * Helpers for external storage: a mount check, writing a stream or a JPEG-compressed bitmap to a
 * file inside a directory that is created when absent, and deleting a file or a directory's direct
 * entries. copy opens the source file and hands the stream to write, which drains and closes it,
 * so callers of copy and write do not close the stream themselves.
 */
package cn.welravia.external.trafficbroadcast.tool;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SdCardTool {

	protected SdCardTool() {

	}

	/**
	 * Sdcard是否可读写
	 * 
	 * @return
	 * @deprecated use {@link #isMounted} instead
	 */
	@Deprecated
	public static boolean exists() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * Sdcard是否已符合可读条件
	 * 
	 * @return
	 */
	public static boolean isMounted() {
		// Reports true only for the MEDIA_MOUNTED state; read-only and removed media give false.
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * 复制文件到目录下
	 * 
	 * @param source
	 * @param dstDir
	 *            带下划线的目录，如：/test/
	 * @param dstName
	 * @return
	 */
	public static File copy(File source, String dstDir, String dstName) {
		InputStream in = null;
		try {
			in = new FileInputStream(source);
			return write(in, dstDir, dstName);
		} catch (FileNotFoundException e) {
			StreamUtil.closeSilently(in);
		}

		return null;
	}

	/**
	 * 把输入流写入sd卡，文件名为dstName，sd卡目录为dstDir
	 * 
	 * 
	 * 
	 * @param inputStream
	 * @param dstDir
	 *            带下划线的目录，如：/test/
	 * @param dstName
	 * @return
	 */
	public static File write(InputStream inputStream, String dstDir,
			String dstName) {
		String dstPath = null;
		if (inputStream == null)
			return null;
		FileOutputStream fos = null;
		{
			File dir = new File(dstDir);
			if (!dir.exists() && !dir.mkdirs()) {

			}
			dstPath = dstDir + "/" + dstName;
		}

		InputStream in = inputStream;
		File toFile = new File(dstPath);
		try {
			fos = new FileOutputStream(toFile);
			int bytesRead = 0;
			// Copies in 512-byte chunks; read returns -1 at end of stream, which ends the loop.
			byte[] buffer = new byte[512];

			while ((bytesRead = in.read(buffer)) > 0) {
				fos.write(buffer, 0, bytesRead);
			}
			in.close();
			fos.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			// Closing in finally also covers the exception paths, where the explicit closes above
			// were skipped.
			StreamUtil.closeSilently(fos);
			StreamUtil.closeSilently(in);
		}
		return toFile;
	}

	/**
	 * 把bitmap保存到sd卡
	 * 
	 * @param bmp
	 * @param dstDir
	 *            带下划线的目录，如：/test/
	 * @param dstName
	 * @return
	 */
	public static File save(Bitmap bmp, String dstDir, String dstName) {
		String dstPath = null;
		if (bmp == null)
			return null;
		OutputStream stream = null;
		{
			File dir = new File(dstDir);
			if (!dir.exists() && !dir.mkdirs()) {
			}
			dstPath = dstDir + "/" + dstName;
		}

		File file = new File(dstPath);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The whole bitmap is compressed to JPEG at quality 85 in memory first, then written to
		// the file with a single call.
		bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
		byte[] photoBytes = out.toByteArray();

		try {
			stream = new FileOutputStream(file);
			stream.write(photoBytes);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			StreamUtil.closeSilently(stream);
		}
		return file;
	}

	public static String getSdcardDir() {
		return Environment.getExternalStorageDirectory().toString();
	}

	public static void deleteAll(String path) {
		File file = new File(path);
		if (file.exists()) {
			if (file.isDirectory()) {
				// Only the directory's direct entries are deleted; the directory itself stays, and
				// File.delete leaves any child directory that still has contents.
				File[] files = file.listFiles();
				for (File f : files) {
					f.delete();
				}
			} else {
				file.delete();
			}

		}
	}

}
