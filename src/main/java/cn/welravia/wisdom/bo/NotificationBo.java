/*
 * Fetches new messages and turns each one into a broadcast. startNotification runs
 * NotificationTask with this object as the callback, while startAlarm and stopAlarm schedule or
 * cancel the repeating alarm for NotificationReceiver. On a successful response, call sends one
 * intent per message and then stores the whole list through NotificationService.
 */
package cn.welravia.wisdom.bo;

import android.content.Context;
import android.content.Intent;

import cn.welravia.config.R;
import cn.welravia.http.HttpCallBack;
import cn.welravia.notify.NotificationEntity;
import cn.welravia.tools.AlarmManagerUtil;
import cn.welravia.wisdom.receiver.NotificationReceiver;
import cn.welravia.wisdom.resp.NotificationResp;
import cn.welravia.wisdom.sqlite.service.NotificationService;
import cn.welravia.wisdom.task.NotificationTask;

import java.util.List;

/**
 * 消息
 */
public class NotificationBo implements HttpCallBack<NotificationResp> {

	private Context mContext;

	public NotificationBo(Context context){
		mContext = context;
	}
	
	/**
	 * 消息
	 */
	public void startNotification() {

		NotificationTask task = new NotificationTask(this, mContext);
		task.execute();
	}
	
	/**
	 * 开启获取消息闹钟服务
	 */
	public void startAlarm(){
		AlarmManagerUtil.startAlarmRepeat(mContext, NotificationReceiver.class);
	}
	
	/**
	 * 停止获取消息闹钟服务
	 */
	public void stopAlarm(){
		AlarmManagerUtil.stopAlarmRepeat(mContext, NotificationReceiver.class);
	}
	
	@Override
	public void call(NotificationResp resp) {
		if(resp.isSuccess()){
			NotificationEntity notice = resp.getmNotice();
			// A null list skips both broadcasting and storing, and a failed response does nothing
			// at all.
			List<NotificationEntity.Message> list = notice.getList();
			if(list != null){
				for(NotificationEntity.Message msg : list){
					Intent intent = new Intent();
			        intent.setAction("cn.welravia.notify.NotificationReceiver");//与接收器Filter中的Action对应
			        intent.putExtra("NOTIFICATION_TITLE", msg.getTitle());//通知的标题
			        intent.putExtra("NOTIFICATION_CONTENT", msg.getDesc());//通知的内容
			        // The whole message object travels as an extra, which requires its type to be
			        // Parcelable or Serializable.
			        intent.putExtra("NOTIFICATION_MESSAGE", msg);//消息对象
			        intent.putExtra("NOTIFICATION_ICON", R.drawable.ic_launcher);//通知的图标
			
			        mContext.sendBroadcast(intent);
				}
				// The list is saved only after every message has been broadcast.
				NotificationService service = NotificationService.getInstance(mContext);
				service.insertAllByNew(mContext, list);
			}
			
		}
	}

}
