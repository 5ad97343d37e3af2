/*
 * Backs a list of road notices held in the caller's own list. addData replaces the rows and
 * addAnotherData appends a further page. getView fills a recycled row with the title, the HTML
 * detail and a publish time. It parses the time string into epoch milliseconds and passes them to
 * disDateTimeStr, which buckets the age into seconds, minutes, hours, days, weeks or months.
 */
package cn.welravia.road.notice.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.road.notice.R;
import cn.welravia.road.notice.entity.NoticeRoadEntity.NoticeInfo;
import cn.welravia.wisdom.tools.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoticeAdapter extends BaseAdapter {

	private LayoutInflater inflater; 

	/**
	 * The same list object the caller passed in, changed in place by addData and addAnotherData,
	 * so the caller's reference sees the same rows.
	 */
	private List<NoticeInfo> mNoticeInfo;

	public NoticeAdapter(Context mContext, List<NoticeInfo> mNoticeInfo) {
		inflater = LayoutInflater.from(mContext);
		this.mNoticeInfo = mNoticeInfo;
	}

	/**
	 * Replaces all rows with the given page; null keeps the current rows. Neither this nor
	 * addAnotherData notifies the list view, so the caller must call notifyDataSetChanged
	 * afterwards.
	 */
	public void addData(List<NoticeInfo> mNoticeContent) {
		if (mNoticeContent != null) {
			this.mNoticeInfo.clear();
			this.mNoticeInfo.addAll(mNoticeContent);
		}
	}

	/**
	 * Appends a further page after the existing rows; null is ignored.
	 */
	public void addAnotherData(List<NoticeInfo> mNoticeContent) {
		if (mNoticeContent != null) {
			this.mNoticeInfo.addAll(mNoticeContent);
		}
	}

	@Override
	public int getCount() {
		return mNoticeInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mNoticeInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a slot rather than a notice and changes
		// when rows are replaced.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		// The three text views are looked up only when a row is first inflated; recycled rows
		// reuse the holder stored in the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.notice_listitem, null);
			mViewHolder = new ViewHolder();
			mViewHolder.noticeTitle = (TextView) convertView.findViewById(R.id.notice_title);
			mViewHolder.noticePubDate = (TextView) convertView
					.findViewById(R.id.notice_pubdate);
			mViewHolder.noticeDetail = (TextView) convertView
					.findViewById(R.id.notice_content);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		NoticeInfo info = mNoticeInfo.get(position);
		// A null entry leaves a recycled row showing whatever it displayed before.
		if (info != null) {
			String pubDate = info.getHappenTime();
			String noticeTitle = info.getRoadInfoTitle();
			String noticeDetail = info.getRoadInfoMsg();
			// An empty or unparsable time leaves the date view blank, so a recycled row does not
			// show the date of an earlier notice.
			mViewHolder.noticePubDate.setText("");
			if (!StringUtil.isEmpty(pubDate)) {
				try {
					// The time must match this pattern exactly; anything else throws
					// ParseException, which is only logged, so the date view stays blank.
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date mPubDate = format.parse(pubDate);
					String dispDateStr = disDateTimeStr(mPubDate.getTime());
					mViewHolder.noticePubDate.setText(dispDateStr);
				} catch (ParseException e) {
					Log.e("NoticeAdapter", e.getMessage(), e);
				}
			}
			if (!StringUtil.isEmpty(noticeTitle)) {
				mViewHolder.noticeTitle.setText(noticeTitle);
			} else {
				mViewHolder.noticeTitle.setText("");
			}
			if (!StringUtil.isEmpty(noticeDetail)) {
				// The detail is parsed as HTML, so tags in it are rendered as formatting rather
				// than shown as text.
				mViewHolder.noticeDetail.setText(Html.fromHtml(noticeDetail));
			} else {
				mViewHolder.noticeDetail.setText("");
			}
		}
		return convertView;
	}

	static class ViewHolder {
		private TextView noticeTitle;
		private TextView noticePubDate;
		private TextView noticeDetail;
	}

	/**
	 * 根据当前时间将时间显示为“**秒前”、“**分钟前”、“**小时前”、“**天前”、“**周前”或“**月前”
	 * 
	 * @param mPubDateLong
	 *            时间的Long型
	 * @return String 将要显示的时间
	 */
	public String disDateTimeStr(Long mPubDateLong) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		Long nowDateLong = calendar.getTime().getTime();
		// The age is in whole seconds because integer division drops the milliseconds. For
		// example, an age of 200000 s fails the minute test (200000 / 60 = 3333) and the hour test
		// (200000 / 3600 = 55), then gives 200000 / 86400 = 2, so the result is 2天前.
		Long cha = nowDateLong - mPubDateLong;
		cha = cha / 1000;
		String s = "";
		// A publish time later than now gives a negative age and the fixed label 未来.
		if (cha < 0) {
			s = "未来";
		} else if (cha < 60) {
			s = cha + "秒前";
		} else if ((cha / 60) >= 1 && (cha / 60) < 60) {
			float chaFloat = cha / 60;
			int chaInt = (int) chaFloat;
			s = chaInt + "分钟前";
		} else if ((cha / 3600) >= 1 && (cha / 3600) < 24) {
			float chaFloat = cha / 3600;
			int chaInt = (int) chaFloat;
			s = chaInt + "小时前";
		} else if ((cha / 86400) >= 1 && (cha / 86400) < 7) {
			float chaFloat = cha / 86400;
			int chaInt = (int) chaFloat;
			s = chaInt + "天前";
		} else if ((cha / 86400) >= 7 && (cha / 86400) < 30) {
			// Ages of 7 to 29 days become weeks by integer division, so 20 days gives 20 / 7 = 2
			// weeks.
			float chaFloat = cha / 86400 / 7; // 以一个星期7天为基准
			int chaInt = (int) chaFloat;
			s = chaInt + "周前";
		} else if (((cha / 86400) / 30) >= 1) {
			// From 30 days on, months are 30-day blocks, so 95 days gives 3 months.
			float chaFloat = cha / 86400 / 30; // 以30天为一个月
			int chaInt = (int) chaFloat;
			s = chaInt + "月前";
		}
		return s;
	}
}
