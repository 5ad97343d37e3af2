/*
 * Whole-file text helpers in UTF-8 that report failure as null or false instead of throwing.
 */
package cn.welravia.external.trafficbroadcast.view.wheelpicker.core.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文本文件读写：读不到时为 null，写时建好上级目录。
 */
public class FileUtils {

	public static String readText(String path) {
		try {
			// Reads the whole file into memory; a missing or unreadable file gives null.
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean writeText(String path, String text) {
		try {
			File file = new File(path);
			// A bare file name has no parent, so no directory is created for it.
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			// An existing file is overwritten; a null text fails and returns false.
			Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean delete(String path) {
		// False when the file does not exist or is a non-empty directory.
		return new File(path).delete();
	}
}
