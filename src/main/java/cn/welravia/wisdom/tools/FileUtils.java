/*
 * Adds to the inherited file helpers a method that loads a whole file into memory with
 * Files.readAllBytes, logging and returning null on any I/O error.
 */
package cn.welravia.wisdom.tools;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * cn.welravia.tools.FileUtils, plus reading a whole file.
 */
public class FileUtils extends cn.welravia.tools.FileUtils {

	/** 读不到时返回null */
	public static byte[] getBytesFromFile(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			Log.e(e.getMessage(), e);
			return null;
		}
	}
}
