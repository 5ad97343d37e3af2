/*
 * Makes a multipart request body report upload progress. writeTo wraps the real stream in a
 * counting stream, so each write passes on to the listener the bytes sent so far.
 */
package com.yl.android.sdk.entity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 可报告上传进度的多部分实体
 */
@SuppressWarnings("deprecation")
public class CustomMultipartEntity extends MultipartEntity {

	private final ProgressListener listener;

	public CustomMultipartEntity(ProgressListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void writeTo(final OutputStream outstream) throws IOException {
		// Every writeTo call gets a new counter starting at 0, so writing the body again reports
		// from zero.
		super.writeTo(new CountingOutputStream(outstream, listener));
	}

	/** 已传输字节数回调 */
	public static interface ProgressListener {
		void transferred(long num);
	}

	static class CountingOutputStream extends FilterOutputStream {
		private final ProgressListener listener;
		private long transferred;

		CountingOutputStream(OutputStream out, ProgressListener listener) {
			super(out);
			this.listener = listener;
		}

		/**
		 * Overridden because FilterOutputStream's own array write goes one byte at a time through
		 * write(int). Writing the chunk directly sends it whole and reports once per chunk.
		 */
		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			transferred += len;
			// The listener gets the running total, not the size of this chunk.
			listener.transferred(transferred);
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
			transferred++;
			listener.transferred(transferred);
		}
	}
}
