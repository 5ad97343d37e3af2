/*
 * Entry points into the library's screens: startRecord opens VideoRecordActivity, and startUpload
 * opens UploadFileActivity, passing the user id under the "userid" extra.
 */
package com.quatevex.libvideorecord;

import android.app.Activity;
import android.content.Intent;

public class SzyVideoRecord {

	public void startRecord(Activity activity)
	{
		Intent intent = new Intent();
		intent.setClass(activity, VideoRecordActivity.class);
		activity.startActivity(intent);
	}
	
	public void startUpload(Activity activity,String usrid)
	{
		Intent intent = new Intent();
		intent.putExtra("userid", usrid);
		intent.setClass(activity, UploadFileActivity.class);
		activity.startActivity(intent);
	}

}
