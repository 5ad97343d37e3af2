/*
 * Contract for a result reporting success and exposing raw HTTP text.
 */
package cn.welravia.wisdom.http;

public interface Response {

	boolean isSuccess();

	String getHttpResult();
}
