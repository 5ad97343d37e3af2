package cn.welravia.tools;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 把对象按键存入应用私有文件，或读回
 */
public class FileUtils {

	/** obj须可序列化 */
	public static void write(Context context, String key, Object obj) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE));
			out.writeObject((Serializable) obj);
		} catch (Exception e) {
			Log.e("FileUtils.write " + key + ": " + e, e);
		} finally {
			StreamUtil.closeSilently(out);
		}
	}

	/** 没有存过或读取失败时返回null */
	public static Object read(Context context, String key) {
		ObjectInputStream in = null;
		try {
			if (!context.getFileStreamPath(key).exists()) {
				return null;
			}
			in = new ObjectInputStream(context.openFileInput(key));
			return in.readObject();
		} catch (Exception e) {
			Log.e("FileUtils.read " + key + ": " + e, e);
			return null;
		} finally {
			StreamUtil.closeSilently(in);
		}
	}
}
