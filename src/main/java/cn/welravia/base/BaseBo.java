/*
 * Base for helper objects bound to one Activity; findViewById looks views up in that Activity's
 * current layout.
 */
package cn.welravia.base;

import android.app.Activity;
import android.view.View;

public class BaseBo {

	protected Activity mActivity;
	
	public BaseBo(Activity pActivity){
		mActivity = pActivity;
	}

	/**
	 * 找到View
	 */
	protected View findViewById(int pId) { 
		return mActivity.findViewById(pId);
	}
	
}
