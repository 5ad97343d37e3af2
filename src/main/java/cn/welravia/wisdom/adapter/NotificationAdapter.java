/*
 * Shows stored notifications as text rows. Each row's JSON payload is parsed into a message to get
 * its title and date, and unread rows use bold type.
 */
package cn.welravia.wisdom.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.welravia.notify.NotificationEntity;
import cn.welravia.tools.JsonUtil;
import cn.welravia.wisdom.sqlite.model.NotificationTable;

/**
 * 通知列表：每行显示通知标题和日期，未读的用粗体
 */
public class NotificationAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Starts empty so the adapter can be shown before any data arrives.
	 */
	private List<NotificationTable> mData = new ArrayList<NotificationTable>();

	public NotificationAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(List<NotificationTable> data) {
		// Null becomes an empty list. This does not notify the view, so callers must call
		// notifyDataSetChanged afterwards.
		mData = data == null ? new ArrayList<NotificationTable>() : data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		row.setPadding(20, 20, 20, 20);
		NotificationTable table = mData.get(position);
		// The payload is parsed again on every getView call; no parsed result is cached.
		NotificationEntity.Message notice = JsonUtil.toObject(table.getNoticeInfo(), NotificationEntity.Message.class);
		// When parsing yields null the row is left empty instead of failing.
		row.setText(notice == null ? "" : notice.getTitle() + "\n" + notice.getDate());
		// Only the value "1" counts as new. The typeface is always set, so recycled rows do not
		// keep a stale bold.
		row.setTypeface(null, "1".equals(table.getIsNew()) ? Typeface.BOLD : Typeface.NORMAL);
		return row;
	}
}
