/*
 * Lists stored system notices and opens one in PushDetailAcitivity. On every resume it reloads the
 * notices from NotificationInfoService and parses each stored message as JSON for its title,
 * marking unread ones with the notification_new string. A tap marks that message read and sends
 * the local REFRESH_MSG_COUNT_ACTION broadcast, so receivers registered through PushMsgBo can
 * recount unread messages. It then passes the title, jump URL, city code and target class name to
 * the detail screen.
 */
package cn.welravia.wisdom.city.push;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.sqlite.model.NotificationInfo;
import cn.welravia.wisdom.city.sqlite.service.NotificationInfoService;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息：收到的推送消息，最新的在前，未读的标“新”；点开看详情并记为已读
 */
public class NotificationActivity extends WisdomCityActivity implements AdapterView.OnItemClickListener {

	private ListView mListView;
	/**
	 * Replaced in onResume together with the adapter; a row position indexes this list, so the two
	 * must always be rebuilt together.
	 */
	private List<NotificationInfo> mMessages = new ArrayList<NotificationInfo>();

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_push_notification_list;
	}

	@Override
	protected void initComponents() {
		mListView = (ListView) findViewById(R.id.notification_list);
		mListView.setEmptyView(findViewById(R.id.notification_empty));
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.notification_title);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in initData means a message read on the detail screen has
		// lost its new mark when the user comes back.
		mMessages = NotificationInfoService.getInstance(mContext).findSystemNotice(mContext);
		List<String> rows = new ArrayList<String>();
		for (NotificationInfo info : mMessages) {
			String title = content(info).optString("title");
			// Only an isNew value of exactly "1" counts as unread, the same test
			// PushMsgBo.getNewMsgCount uses on is_new.
			rows.add("1".equals(info.getIsNew()) ? getString(R.string.notification_new, title) : title);
		}
		mListView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, rows));
	}

	/** 保存的消息（MsgEntity的JSON） */
	private static JSONObject content(NotificationInfo info) {
		// A null or malformed stored message yields an empty object, so optString returns "" and
		// the row shows an empty title instead of the screen failing.
		try {
			return new JSONObject(info.getMsgInfo());
		} catch (Exception e) {
			Log.e("消息解析异常:" + e);
			return new JSONObject();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NotificationInfo info = mMessages.get(position);
		JSONObject msg = content(info);
		JSONObject c = msg.optJSONObject("content");
		// A message without a content object still opens the detail page; the optString calls with
		// a null default then put null extras.
		if (c == null) {
			c = new JSONObject();
		}
		NotificationInfoService.getInstance(mContext).updateReadById(info.getMsgId());
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.REFRESH_MSG_COUNT_ACTION));

		Intent intent = new Intent(mContext, PushDetailAcitivity.class);
		intent.putExtra("k_xg_notification_content", msg.optString("title"));
		intent.putExtra("k_xg_notification_jump_url", c.optString("jump_url", null));
		intent.putExtra("k_icity_citycode", c.optString("city_code", null));
		// optString without a default returns "" when the key is absent, so the empty check falls
		// back to PushDetailAcitivity's own class name.
		String activity = c.optString("activity");
		intent.putExtra("k_xg_notification_classname",
				StringUtil.isEmpty(activity) ? PushDetailAcitivity.class.getName() : activity);
		startActivity(intent);
	}
}
