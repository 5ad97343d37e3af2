/*
 * Uploads one file as a multipart HTTP POST written by hand over a raw socket, reporting progress
 * through an UploadListener. Callers call init to set the listener and clear the stop flag, then
 * upload. Calling stop while upload runs makes the copy loop return false at its next chunk.
 */
package com.quatevex.libvideorecord;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;

/**
 * 
 * 文件上传类
 * 
 */
public class HttpUpload {
	private UploadListener mUploadListener;
	private boolean mStopUpload = false;
	/**
	 * Kept across calls and never reset by init, so progress on a reused object continues from
	 * earlier uploads.
	 */
	private int mIntPos = 0;// 已传输的字节数

	public interface UploadListener {
		public void onFilesize(int size, String fileName, int nfilecount,
				int ncount);

		public void onUpload(int pos);
	}

	public void init(UploadListener lis) {
		mUploadListener = lis;
		mStopUpload = false;
	}

	public boolean isStoped() {
		return mStopUpload;
	}

	public void stop() {
		mStopUpload = true;
	}

	public boolean upload(String filepath, String account, String url) {
		int ret = 1;
		int size = 0;

		try {
			URL uRL = new URL(url);
			int p_num;
			// A URL without an explicit port gives -1, so port 80 is used; the chosen port also
			// goes into the Host header.
			if (uRL.getPort() == -1) {
				p_num = 80;
			} else {
				p_num = uRL.getPort();
			}
			OutputStream out = null;
			Socket client = null;

			client = new Socket(InetAddress.getByName(uRL.getHost()), p_num);
			client.setKeepAlive(true);
			client.setSendBufferSize(64 * 1024);
			client.setReceiveBufferSize(64 * 1024);
			out = client.getOutputStream();

			final String boundary = "---------------------------7d" + "a2137580612";
			File upload_file = new File(filepath);
			// The file length is cast to int here before it feeds Content-Length.
			size = (int) upload_file.length();
			// The part's file name is the query text after "filename=", e.g. query
			// "a=1&filename=x.mp4" gives "x.mp4".
			String fileName = uRL.getQuery().substring(uRL.getQuery().indexOf("filename=")
					+ "filename=".length());

			StringBuilder sb = new StringBuilder();
			sb.append("--");
			sb.append(boundary);
			sb.append("\r\n");
			sb.append("Content-Disposition: form-data;filename=\""
					+ fileName
					+ "\"\r\n");
			sb.append("Content-Type: image/jpeg\r\n\r\n");
			final byte[] data = sb.toString().getBytes();
			final byte[] end_data = ("--" + boundary + "--\r\n").getBytes();

			// Content-Length is computed from the part header, file size and closing boundary
			// lengths before any body byte is sent.
			String ctx_len = String.valueOf(data.length + size + end_data.length);
			out.write(("POST " + uRL.getPath() + " HTTP/1.1\r\n").getBytes());
			out.write(("Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, "
					+ "application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, "
					+ "application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, "
					+ "application/vnd.ms-powerpoint, application/msword, */*\r\n")
					.getBytes());
			out.write(("Accept-Language: zh-CN\r\n").getBytes());
			out.write(("Content-Type: multipart/form-data; boundary=" + boundary + "\r\n").getBytes());
			out.write(("Content-Length: " + ctx_len + "\r\n").getBytes());
			out.write(("Connection: Keep-Alive\r\n").getBytes());
			out.write(("Host: " + uRL.getHost() + ":" + p_num + "\r\n").getBytes());
			out.write("\r\n".getBytes());
			out.write(data);

			FileInputStream filein = new FileInputStream(upload_file);
			byte[] readBytes = new byte[1024];
			int count = 0;
			// Copies in 1024-byte chunks and checks the stop flag before each write; on a fresh
			// object a 2500-byte file reports 1024, 2048, then 2500.
			while ((count = filein.read(readBytes, 0, 1024)) > 0) {
				if (mStopUpload)
					return false;
				out.write(readBytes, 0, count);
				mIntPos += count;
				if (null != this.mUploadListener)
					this.mUploadListener.onUpload(mIntPos);
			}
			filein.close();

			out.write("\r\n".getBytes());
			out.write(end_data);

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					client.getInputStream()));
			// Only the first response line is read; success needs it to contain "result=1",
			// otherwise ret stays 1.
			String sRet = reader.readLine();

			if (sRet.indexOf("result=1") >= 0) {
				ret = 0;
			} else {
				Log.d("1234", "上传失败");
			}

			out.flush();
			out.close();
			client.close();

		} catch (Exception e) {
			e.printStackTrace();
			ret = 1;
			Log.d("1234", "上传失败");
		}
		// This line logs on failure too; only the return value tells the caller the outcome.
		Log.d("1234", "上传成功" + "size=" + size);
		if (ret == 0)
			return true;
		else
			return false;
	}
}
