/*
 * Sends two kinds of request to the test server's home endpoint with an unknown serviceType.
 * HttpRequest is a form request that keeps the raw answer text, and HttpUrlConnectRequest posts
 * JSON and parses the answer's status and description. Each test calls Wait.server first so the
 * server is reachable before any request is made.
 */
package cn.welravia.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.welravia.config.BaseConfig;
import cn.welravia.wisdom.http.HttpUrlConnectRequest;
import testsupport.Wait;

/**
 * The first commit's two request classes reach the server root of BaseConfig through the host setting
 * (stubs/hosts) and read the server's answer into a BaseResp.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestToStubServerTest {

	/**
	 * An unknown serviceType gets a fixed answer from the server, status -1 with a description, so
	 * the tests can compare the whole text.
	 */
	private static final String URL = BaseConfig.GET_HOME_URL() + "serviceType=nosuch";

	@Test
	public void formRequestReadsTheAnswerTextAndJsonRequestReadsItsStatus() {
		Wait.server();

		HttpRequest form = new HttpRequest(BaseResp.class);
		form.addParameter("imsi", "460001234567890");
		BaseResp text = form.execute(URL);
		// Here success means only that an answer came back: the form request reports success even
		// though the answer's status is -1.
		assertTrue(text.isSuccess());
		assertEquals("{\"status\":\"-1\",\"desc\":\"unknown serviceType: nosuch\"}", text.getHttpResult());

		HttpUrlConnectRequest json = new HttpUrlConnectRequest(HttpUrlConnectRequest.HTTP_METHOD_POST, URL,
				"application/json", null, cn.welravia.wisdom.http.BaseResp.class);
		json.setParameter(new org.json.JSONObject());
		BaseResp parsed = json.execute();
		// The JSON request reads the status from the body, so the same -1 answer is not a success
		// here.
		assertFalse(parsed.isSuccess());
		assertEquals("-1", parsed.getStatus());
		assertEquals("unknown serviceType: nosuch", parsed.getDesc());
	}

	@Test
	public void aRequestThatFailsIsNotASuccess() {
		Wait.server();
		BaseResp resp = new HttpRequest(BaseResp.class).execute(BaseConfig.GET_SERVER_ROOT_URL() + "no/such/path");
		assertFalse(resp.isSuccess());
		// A path the server does not serve leaves the answer text null, not an empty string.
		assertEquals(null, resp.getHttpResult());
	}
}
