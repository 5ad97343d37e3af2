/*
 * Checked exception for server failures, optionally carrying a status code.
 */
package cn.welravia.external.nd.shoot.utils;

/**
 * 封装服务器端返回的异常
 * 
 */
public class ServerException extends Exception {

	private static final long serialVersionUID = -2623309261327598087L;
	/**
	 * Stays -1 unless a constructor that takes statusCode sets it, so -1 means no code was given.
	 */
	private int statusCode = -1;

	public ServerException(Exception e) {
		super(e);
	}

	public ServerException(String msg) {
		super(msg);
	}

	public ServerException(String msg, int statusCode) {
		super(msg);
		this.statusCode = statusCode;
	}

	public ServerException(String msg, Exception cause) {

		super(msg, cause);
	}

	public ServerException(String msg, Exception cause, int statusCode) {

		super(msg, cause);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

}
