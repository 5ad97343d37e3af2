package cn.welravia.external.shoot.utils;

import cn.welravia.external.shoot.common.ShootConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class HttpDownloader {
	private URL url = null;

	public String download(String urlStr) throws SocketTimeoutException {
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader buffer = null;
		try {
			InputStream is = getInputStreamByUrl(urlStr);
			buffer = new BufferedReader(new InputStreamReader(is));
			// readLine() strips line terminators, so the returned text has all lines joined with
			// no separators.
			while ((line = buffer.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (buffer != null) {
				try {
					buffer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Returns 1 if the file already exists and nothing is fetched, 0 if it was downloaded, and -1
	 * on a network error or failure to create the file.
	 */
	public int downloadFile(String urlStr, String SDCardPath,
			String SDCardFileName) {
		InputStream input = null;
		boolean fileExist = false;
		File file = null;

		try {
			FileUtils fileUtils = new FileUtils();
			// Only existence is checked; write2SDCard deletes a file whose copy failed, so it is
			// downloaded again next time.
			if (fileUtils.isFileExist(SDCardFileName, SDCardPath)) {
				fileExist = true;
			} else {
				input = getInputStreamByUrl(urlStr);
				file = fileUtils.write2SDCard(SDCardPath, SDCardFileName, input);
				if (file == null) {
					return -1;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if (fileExist) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Only a connect timeout is set, so a stalled read can block with no limit. The connection is
	 * not disconnected here, and the caller must close the stream.
	 */
	public InputStream getInputStreamByUrl(String urlStr) throws IOException,
			SocketTimeoutException {
		url = new URL(urlStr);
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		urlConn.setConnectTimeout(ShootConstants.CONN_TIMEOUT);
		return urlConn.getInputStream();
	}
}
