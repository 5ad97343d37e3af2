/*
 * Response holding one NotificationEntity; its accessors keep the field's m prefix, as getmNotice
 * and setmNotice.
 */
package cn.welravia.wisdom.resp;

import cn.welravia.http.BaseResp;
import cn.welravia.notify.NotificationEntity;

public class NotificationResp extends BaseResp{

	private NotificationEntity mNotice;

	public NotificationEntity getmNotice() {
		return mNotice;
	}

	public void setmNotice(NotificationEntity mNotice) {
		this.mNotice = mNotice;
	}
}
