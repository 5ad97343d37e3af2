/*
 * Contract for a response: a success flag and the raw HTTP result.
 */
package cn.welravia.http;

public interface Response {
	boolean isSuccess();
	String getHttpResult();
}
