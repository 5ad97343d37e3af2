/*
 * Sends GetHfyeRequest through the application's shared Volley queue for an account that holds
 * only a mobile number, then checks the balance in the parsed JSON answer. The @After logout
 * clears that account so that the next test starts logged out.
 */
package com.android.volley.toolbox;

import static org.junit.Assert.assertEquals;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.personcenter.entity.Account;
import cn.welravia.wisdom.city.simico.api.request.GetHfyeRequest;
import cn.welravia.wisdom.city.simico.base.Application;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class MultipartRequestTest {

	@After
	public void logOut() {
		AccountMgr.getInstance().loginOut(RuntimeEnvironment.getApplication());
	}

	/** The profile's balance request asks for the logged-in number's phone bill and hands the parsed answer on. */
	@Test
	public void balanceOfTheLoggedInNumber() throws Exception {
		Wait.server();
		// Only the mobile field is filled in; that is the number the request is expected to bill.
		AccountMgr.getInstance().refreshAccountInfo(RuntimeEnvironment.getApplication(),
				new Gson().fromJson("{\"data\":{\"mobile\":\"13800000001\"}}", Account.class));
		// One-element arrays let the anonymous listeners, which may capture only effectively final
		// locals, hand their result back to the test.
		JSONObject[] got = new JSONObject[1];
		VolleyError[] failed = new VolleyError[1];
		Application.instance().addToRequestQueue(new GetHfyeRequest(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				got[0] = json;
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				failed[0] = e;
			}
		}));
		Wait.until(() -> got[0] != null || failed[0] != null);
		// If the error listener fired instead, got[0] is null and this line throws a
		// NullPointerException rather than failing the assertion.
		assertEquals("56.30", got[0].getJSONObject("data").getString("balance"));
	}
}
