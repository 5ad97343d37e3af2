/*
 * Receives the Tencent XG push callbacks. When a notification is shown, its custom JSON fields are
 * copied into a MsgEntity, saved through NotificationInfoService, and then updated by id. The
 * other callbacks only build status text, log some of it under LogTag, and pass it to show, which
 * does nothing. Most callbacks return early on a null context or result; the shown callback checks
 * only its result object.
 */
package cn.welravia.wisdom.city.xg.receiver;

import android.content.Context;
import android.util.Log;

import cn.welravia.wisdom.city.sqlite.service.NotificationInfoService;
import cn.welravia.wisdom.notify.MsgEntity;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息接收类
 */
public class MyPushMessageReceiver extends XGPushBaseReceiver {
	// 通知展示
	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
		if (notifiShowedRlt != null) {
			// Every field defaults to an empty string, so keys that are missing or null in the
			// custom content are stored as "" rather than null.
			String msg_key = "", url = "", activity = "", origin = "", destination = "", start_name = "", end_name = "";
			String jump_url = "", city_code = "";
			try {
				// Null or empty custom content skips parsing, but the notification is still saved
				// with its title and empty fields.
				if (notifiShowedRlt.getCustomContent() != null
						&& notifiShowedRlt.getCustomContent().length() != 0) {
					JSONObject obj = new JSONObject(notifiShowedRlt.getCustomContent());
					// isNull is true both for an absent key and for an explicit JSON null, so
					// either case keeps the default.
					if (!obj.isNull("key")) {
						msg_key = obj.getString("key");
					}
					if (!obj.isNull("url")) {
						url = obj.getString("url");
					}
					if (!obj.isNull("activity")) {
						activity = obj.getString("activity");
					}
					if (!obj.isNull("origin")) {
						origin = obj.getString("origin");
					}
					if (!obj.isNull("destination")) {
						destination = obj.getString("destination");
					}
					if (!obj.isNull("start_name")) {
						start_name = obj.getString("start_name");
					}
					if (!obj.isNull("end_name")) {
						end_name = obj.getString("end_name");
					}
					if (!obj.isNull("jump_url")) {
						jump_url = obj.getString("jump_url");
					}
					if (!obj.isNull("city_code")) {
						city_code = obj.getString("city_code");
					}
				}
				MsgEntity entity = new MsgEntity();
				entity.setTitle(notifiShowedRlt.getContent());
				// The id is the current time in milliseconds with its first four characters
				// dropped, so "1234567890123" becomes "567890123". The same string is set on both
				// the entity and its content.
				String msgId = System.currentTimeMillis() + "";
				msgId = msgId.substring(4);
				entity.setIdmMsgId(msgId);
				// Content is an inner class, so it has to be created through the entity instance.
				MsgEntity.Content mContent = entity.new Content();
				mContent.setMsgId(msgId);
				// msgContent holds a second, separately read timestamp, which can differ from the
				// one behind msgId by a millisecond or more.
				mContent.setMsgContent(System.currentTimeMillis() + "");
				mContent.setJump_url(jump_url);
				mContent.setCity_code(city_code);
				// The custom "key" value is stored through setIsNew, and the custom "url" ends up
				// in desc.
				mContent.setIsNew(msg_key);
				mContent.setActivity(activity);
				mContent.setOrigin(origin);
				mContent.setDestination(destination);
				mContent.setStart_name(start_name);
				mContent.setEnd_name(end_name);
				mContent.setDesc(url);
				entity.setContent(mContent);
				// 写入数据库
				NotificationInfoService messageService = NotificationInfoService
						.getInstance(context);
				// The save runs before updateNewById, which is given the same msgId.
				messageService.save(context, entity);

				NotificationInfoService.getInstance(context).updateNewById(msgId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// 通知点击回调 actionType=0通知被打开 actionType=2通知被清除
	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		// 获取自定义key-value
		String customContentString = message.getCustomContent();
		// Any action type other than 0 or 2 leaves this text empty.
		String notificationActionString = "";
		if (message.getActionType() == 0L) {
			// 通知在通知栏被点击
			notificationActionString = "通知被打开 :" + message;
		} else if (message.getActionType() == 2L) {
			// 通知被清除
			notificationActionString = "通知被清除 :" + message;
		}
		show(context, "广播接收到通知被点击:" + message.toString());
		// The custom fields are only logged or passed to show; nothing is opened or navigated to
		// from here.
		if (customContentString != null && customContentString.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContentString);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d(LogTag, "------ get custom value:" + value);
				}
				if (!obj.isNull("url")) {
					String url = obj.getString("url");
					Log.d(LogTag, "get custom url:" + url);
					show(context, "get custom url:" + url);
				}
				if (!obj.isNull("activity")) {
					String activity = obj.getString("activity");
					show(context, "get custom activity" + activity);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		show(context, notificationActionString);
	}

	// 注册结果
	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// Only errorCode 0 counts as success; any other value is appended to the failure text.
		if (errorCode == 0) {
			text = message + "###注册成功";
			message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		Log.d(LogTag, text);
		show(context, text);
	}

	// 消息推送结果
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		if (context == null || message == null) {
			return;
		}
		// 获取自定义key-values
		String customContentString = message.getCustomContent();
		String text = "收到消息:" + message.toString();
		// A parse error is printed, and the message text is still logged afterwards.
		if (customContentString != null && customContentString.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContentString);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d(LogTag, "get custom value:" + value);
					show(context, "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d(LogTag, text);
		show(context, text);
	}

	// 反注册结果
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.d(LogTag, text);
		show(context, text);
	}

	// 设置Tag结果
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			// tagName is wrapped in double quotes in both the success and the failure text.
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);
		show(context, text);
	}

	// 删除Tag结果
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);
		show(context, text);
	}

	// 提示信息，当前不做展示
	private void show(Context context, String text) {
	}

	/**
	 * LogTag is the tag used for every Log.d call in this receiver.
	 */
	public static final String LogTag = "MyPushMessageReceiver";
}
