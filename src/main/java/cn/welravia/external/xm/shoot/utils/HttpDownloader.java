/*
 * Fetches a URL over HttpURLConnection, using the connect timeout from ShootConstants, either as
 * text or as a file on external storage. download joins all lines into one string without line
 * breaks. downloadFile skips the fetch when the target file already exists; otherwise it passes
 * the stream to FileUtils.write2SDCard.
 */
package cn.welravia.external.xm.shoot.utils;

import cn.welravia.external.xm.shoot.common.ShootConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class HttpDownloader {
    /**
     * Overwritten by every getInputStreamByUrl call, so it holds only the last URL opened.
     */
    private URL url = null;

    /**
     * 根据URL下载文本
     */
    public String download(String urlStr) throws SocketTimeoutException {
        StringBuffer sb = new StringBuffer();
        BufferedReader buffer = null;
        try {
            InputStream is = getInputStreamByUrl(urlStr);
            buffer = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = buffer.readLine()) != null) {
                sb.append(line);
            }

        } catch (SocketTimeoutException e) {
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (buffer != null) {
                    buffer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
    // 根据URL下载文件
    public int downloadFile(String urlStr, String SDCardPath,
                            String SDCardFileName) {
        InputStream is = null;
        try {
            FileUtils fileUtils = new FileUtils();// 封装了关于SDCARD的操作
            if (fileUtils.isFileExist(SDCardFileName, SDCardPath)) {
                // Status codes: 1 when the file already exists, -1 on failure and 0 after a
                // successful copy.
                return 1; // 如果文件已经存在
            } else {
                is = getInputStreamByUrl(urlStr);
                File resultFile = fileUtils.write2SDCard(SDCardPath,
                        SDCardFileName, is);
                // write2SDCard returns null when the file could not be created or copied; a
                // partly copied file is deleted.
                if (resultFile == null) return -1;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            try {
                // write2SDCard closes only its output, so the connection's input stream is closed
                // here.
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 根据URL返回输入流
     */
    public InputStream getInputStreamByUrl(String urlStr)
            throws IOException, SocketTimeoutException {
        url = new URL(urlStr);
        HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
        // A connect timeout surfaces as SocketTimeoutException from getInputStream, which sends
        // the request.
        urlConn.setConnectTimeout(ShootConstants.CONN_TIMEOUT);
        return urlConn.getInputStream();
    }
}
