/*
 * Shared entry point for the user's own submissions, covering paged listing and deletion. Each
 * call is passed straight to PhotoApiService with the Context stored when the instance was first
 * created.
 */
package cn.welravia.external.photo.bo;

import android.content.Context;

import cn.welravia.external.photo.api.PhotoApiService;
import cn.welravia.external.photo.common.Config;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

/**
 * 
 * 此类描述的是： 我的作品
 * 
 */
public class MyShootBo extends BaseBo {

	private static MyShootBo mMyShootBo;
	private Context mContext;
	static Object syncObject = new Object();

	private MyShootBo(Context context) {
		// No activity is given to the base class; this object works only through the stored
		// Context.
		super(null);
		mContext = context;
	}

	/**
	 * Later calls return the existing instance and ignore their Context argument.
	 */
	public static MyShootBo newInstance(Context context) {
		synchronized (syncObject) {
			if (mMyShootBo == null) {
				mMyShootBo = new MyShootBo(context);
			}
		}
		return mMyShootBo;
	}

	/**
	 * 获取
	 * 
	 * @param call
	 * @param page
	 */
	public void query(HttpCallBack<BaseResp> call, int page, String mobile) {
		PhotoApiService.getService(mContext).queryMyShoot(call, page,
				Config.PAGE_NUMBER, mobile);
	}

	/**
	 * 删除
	 * 
	 * @param call
	 * @param guid
	 */
	public void removeMyShoot(HttpCallBack<BaseResp> call, String guid) {
		PhotoApiService.getService(mContext).removeShoot(call, guid);
	}
}
