/*
 * Works with files in two places: paths on external storage under a root resolved once per
 * instance, and serialized objects in the app's private files. The constructor stores the storage
 * root, ending with a separator, only when storage is mounted. The path helpers join root,
 * directory, separator and file name. write2SDCard creates the directory and file and copies a
 * stream into it, and downloadImage passes the same job to HttpDownloader, which calls back into
 * these helpers.
 */
package cn.welravia.external.xm.shoot.utils;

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

/**
 * 操作文件的工具类
 */
public class FileUtils {
    private String SDCardRoot;

    public String getSDPATH() {
        return SDCardRoot;
    }

    public FileUtils() {
        if (checkSDCard()) {
            // Ending the root with a separator lets callers pass a relative dir or file name;
            // getMenuIcon relies on this when it appends the name directly.
            SDCardRoot = Environment.getExternalStorageDirectory() + File.separator;
        } else {
            SDCardRoot = null;
        }
    }

    /**
     * 检查SD卡是否正常使用
     */
    public static boolean checkSDCard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 在SD卡上创建文件
     */
    public File createFileInSDCard(String fileName, String dir)
            throws IOException {
        File file = new File(SDCardRoot + dir + File.separator + fileName);
        // createNewFile leaves an existing file in place. It is still returned, and a later
        // FileOutputStream on it overwrites its content.
        file.createNewFile();
        return file;
    }

    /**
     * 在SD卡上创建目录
     */
    public void createSDCardDir(String dir) {
        String pathStr = SDCardRoot + dir + File.separator;
        File fileDir = new File(pathStr);
        if (fileDir != null) {
            if (!fileDir.exists())
                fileDir.mkdirs();
        }
    }

    /**
     * 判断SD卡上的文件是否存在
     */
    public boolean isFileExist(String fileName, String path) {
        File file = new File(SDCardRoot + path + File.separator + fileName);
        return file.exists();
    }

    /**
     * 将一个InputStream里面的数据写入到SD卡中
     */
    public File write2SDCard(String path, String fileName, InputStream input) {
        File file = null;
        OutputStream output = null;
        try {
            createSDCardDir(path);
            file = createFileInSDCard(fileName, path);
            output = new FileOutputStream(file);
            // 缓冲区不能为空，否则read一直返回0
            byte[] buffer = new byte[Math.max(input.available(), 1024)];
            int temp;
            while ((temp = input.read(buffer)) != -1) {
                output.write(buffer, 0, temp);
            }
            output.flush();
        } catch (IOException e) {
            Log.d("io", e.toString());
            if (file != null) {
                file.delete();
            }
            file = null;
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 写入缓存
     *
     * @param context  上下文
     * @param fileName 缓存文件名
     * @param spOBJ    缓存对象
     */
    public static void write(Context context, String fileName, Object spOBJ) {
        ObjectOutputStream out = null;
        try {
            // MODE_PRIVATE replaces any earlier file of the same name, so each write keeps only
            // the latest object. Every error is swallowed, so callers cannot tell whether the
            // object was saved.
            out = new ObjectOutputStream(context.openFileOutput(fileName,
                    Context.MODE_PRIVATE));
            // spOBJ must be Serializable, as ObjectOutputStream requires; otherwise the write
            // fails silently.
            out.writeObject(spOBJ);
            out.flush();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }

    }

    /**
     * 读取缓存
     *
     * @param context  上下文
     * @param fileName 缓存文件名
     */
    public static Object read(Context context, String fileName) {
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(context.openFileInput(fileName));
            // Returns the object as write stored it, and the caller must cast it. Any failure,
            // such as a missing file or a class that no longer matches, ends in null.
            return in.readObject();
        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return null;

    }

    /**
     * 删除缓存
     *
     * @param context  上下文
     * @param fileName 缓存文件名
     */
    public static boolean deleteFile(Context context, String fileName) {
        // Returns false when the private file was not deleted, which also covers a file that was
        // never written.
        return context.deleteFile(fileName);
    }

    /**
     * 下载图片，并将文件写入SDCard
     */
    public void downloadImage(String downloadUrl, String SDCardPath,
                              String SDCardFileName) {
        HttpDownloader httpDownloader = new HttpDownloader();
        // The status code downloadFile returns is not passed on to the caller.
        httpDownloader.downloadFile(downloadUrl, SDCardPath, SDCardFileName);
    }

    public Drawable getMenuIcon(String fileName) {
        String path = SDCardRoot + fileName;
        return Drawable.createFromPath(path);// 直接从文件中获取到drawable文件
    }
}
