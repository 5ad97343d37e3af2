/*
 * Calls Travel's getHotCity and getComment against the test server and checks the BaseResponse
 * that each callback delivers.
 */
package com.welravia.surfingscene;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.welravia.surfingscene.function.Travel;
import com.welravia.surfingscene.response.BaseResponse;

import testsupport.Wait;

/**
 * The camera gateway through the SDK's own calls: answers are read into BaseResponse by field name
 * (areas and geyeComments, which the response exposes under other accessor names).
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayTest {

	@Test
	public void answersAreReadByFieldName() {
		Wait.server();
		final List<BaseResponse> got = new ArrayList<BaseResponse>();
		Travel travel = Travel.getIntance(RuntimeEnvironment.getApplication());
		// Both requests are started before any wait, so they are in flight together.
		travel.getHotCity("1001", (resp, method) -> got.add(resp));
		travel.getComment("1001", "0", 10, (resp, method) -> got.add(resp));
		Wait.until(() -> got.size() == 2);
		// The answers may arrive in either order: the hot-city answer is the one with a non-null
		// area list, and the comment answer is the other one.
		BaseResponse hot = got.get(0).getArea() != null ? got.get(0) : got.get(1);
		BaseResponse comments = hot == got.get(0) ? got.get(1) : got.get(0);
		assertEquals("1", hot.getReturnCode());
		assertEquals("福州", hot.getArea().get(0).getAreaName());
		// newest first: the seed's first comment comes last (other tests may have added newer ones)
		List<com.welravia.surfingscene.entity.GeyeComment> list = comments.getListComment();
		assertEquals("1", list.get(list.size() - 1).getgeyeCommentId());
	}
}
