/*
 * Reads launch extras, stores them in the shared ParamMgr singleton and then opens a photo screen,
 * closing itself without showing any layout. onCreate builds the share URL and refreshes the
 * parameters, and startMainActivity picks the next screen.
 */
package cn.welravia.shoot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.welravia.external.photo.activity.PhotoActivitySubjectListActivity;
import cn.welravia.external.photo.activity.PhotoGlobalMainActivity;
import cn.welravia.external.photo.common.Constants;
import cn.welravia.external.photo.datamgr.ParamMgr;
import cn.welravia.wisdom.tools.StringUtil;

public class ShootActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Context mContext = getApplicationContext();
		Intent intent = getIntent();

		ParamMgr.getInstance().initParam(mContext);

		String cityCode = intent.getStringExtra("k_icity_citycode");
		String cityName = intent.getStringExtra("CITY_NAME");
		String mobile = intent.getStringExtra("k_icity_phonenumber");
		String ACTIONCATEGORY = intent.getStringExtra("ACTIONCATEGORY");
		String photoType = intent.getStringExtra("phototype");

		String activityId = intent.getStringExtra("activitySubject");

		String shareUrl = intent.getStringExtra("shareUrl");

		// A missing or empty shareUrl extra falls back to the default page; otherwise the extra is
		// appended to the server root, so "x.shtml" becomes root plus "x.shtml".
		if (StringUtil.isEmpty(shareUrl)) {
			shareUrl = Constants.GET_SERVER_ROOT_URL() + "readilyShare.shtml";
		} else {
			shareUrl = Constants.GET_SERVER_ROOT_URL() + shareUrl;
		}

		ParamMgr.getInstance().refreshParam(mContext, cityCode, cityName,
				mobile, activityId, ACTIONCATEGORY, photoType, shareUrl);

		startMainActivity(activityId);

	}

	private void startMainActivity(String activityId) {

		Intent intent = new Intent();
		// An absent or empty activitySubject opens the global main screen; any other value opens
		// the subject list.
		if (StringUtil.isEmpty(activityId)) {
			intent.setClass(ShootActivity.this, PhotoGlobalMainActivity.class);
		} else {
			intent.setClass(ShootActivity.this,
					PhotoActivitySubjectListActivity.class);
		}
		startActivity(intent);
		// Finishing removes this screen from the back stack, so Back from the next screen does not
		// return here.
		ShootActivity.this.finish();
	}
}
