/*
 * Stores received push messages in the local notification table through one ORMLite DAO and reads
 * them back. save turns a MsgEntity into a row tagged as a system notice and marked unread, with
 * the full message kept as JSON. The two update methods flip is_new by message id, and
 * findSystemNotice lists system notices newest first by creation time. The service is a
 * process-wide singleton, so the DAO is created from whichever context asks first.
 */
package cn.welravia.wisdom.city.sqlite.service;

import android.content.Context;

import cn.welravia.wisdom.city.sqlite.DBManager;
import cn.welravia.wisdom.city.sqlite.model.NotificationInfo;
import cn.welravia.wisdom.notify.MsgEntity;
import cn.welravia.wisdom.tools.JsonUtil;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.List;

/**
 * 推送消息的本地保存：收到的推送为系统通知，新消息标记为未读。
 */
public class NotificationInfoService {

	/** 系统通知 */
	public static final String MSG_TYPE_SYSTEM = "system";

	private static NotificationInfoService sInstance;

	private final RuntimeExceptionDao<NotificationInfo, Integer> mDao;

	private NotificationInfoService(Context context) {
		// The DAO comes from DBManager's helper for the first context passed to getInstance; later
		// contexts are ignored.
		mDao = DBManager.getHelper(context).getRuntimeExceptionDao(NotificationInfo.class);
	}

	public static synchronized NotificationInfoService getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new NotificationInfoService(context);
		}
		return sInstance;
	}

	/**
	 * 保存一条推送消息
	 */
	public void save(Context context, MsgEntity entity) {
		NotificationInfo info = new NotificationInfo();
		info.setMsgId(entity.getIdmMsgId());
		info.setMsgType(MSG_TYPE_SYSTEM);
		// A message without content yields a null city code rather than an exception.
		info.setCityCode(entity.getContent() == null ? null : entity.getContent().getCity_code());
		// Unread is stored as the string "1", the same text the raw updates below write as '1' and
		// '0'.
		info.setIsNew("1");
		info.setMsgInfo(JsonUtil.toJson(entity));
		// Epoch milliseconds at save time; this is the column findSystemNotice sorts on.
		info.setCreateTime(System.currentTimeMillis());
		mDao.create(info);
	}

	/**
	 * 把消息标记为未读的新消息
	 */
	public void updateNewById(String msgId) {
		// The raw SQL names the table and columns directly, so they must stay in step with
		// NotificationInfo's mapping. Every row with that msg_id changes, and an unknown id
		// changes nothing.
		mDao.updateRaw("update t_notification_info set is_new = '1' where msg_id = ?", msgId);
	}

	/**
	 * 把消息记为已读
	 */
	public void updateReadById(String msgId) {
		mDao.updateRaw("update t_notification_info set is_new = '0' where msg_id = ?", msgId);
	}

	/**
	 * 系统通知，最新的在前
	 */
	public List<NotificationInfo> findSystemNotice(Context context) {
		try {
			// false sorts create_time descending, so the newest notice comes first.
			return mDao.queryBuilder().orderBy("create_time", false).where()
					.eq("msg_type", MSG_TYPE_SYSTEM).query();
		} catch (SQLException e) {
			// The checked SQLException is rethrown unchecked, matching the RuntimeExceptionDao
			// used by the other methods.
			throw new RuntimeException(e);
		}
	}
}
