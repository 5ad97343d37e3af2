/*
 * Caches news in the t_NewsInfo table by city code and channel, using the SQL helpers inherited
 * from BaseDaoImpl. Incoming NewsElements become rows through NewsInfo.converter, which stores the
 * whole element as JSON and marks it unread.
 */
package cn.welravia.external.news.sqlite.dao.Impl;

import android.content.Context;
import android.util.Log;

import cn.welravia.external.news.entity.NewsElements;
import cn.welravia.external.news.sqlite.dao.NewsInfoDao;
import cn.welravia.external.news.sqlite.model.NewsInfo;
import cn.welravia.external.news.sqlite.util.DBHelper;
import cn.welravia.sqlite.dao.impl.BaseDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class NewsInfoDaoImpl extends BaseDaoImpl<NewsInfo> implements
		NewsInfoDao {

	public NewsInfoDaoImpl(Context ctx) {
		super(new DBHelper(ctx));
	}

	public void isRead(NewsElements newsinfo, String city_code, String channel) {
		// 更新是否已读标志位:若newsinfo不为空
		if (newsinfo != null) {
			// The row is matched on the element's guid plus city and channel, so the same news
			// cached under another channel stays unread.
			String sql = "update t_NewsInfo set isRead=1 where news_id=? and city_code=? and news_channel=?";
			execSql(
					sql,
					new String[] { String.valueOf(newsinfo.getGuid()),
							city_code, channel });
		}
	}

	public void insertToDb(NewsElements newsElements, String city_code,
			String channel) {
		if (newsElements != null) {
			NewsInfo newsinfo = NewsInfo.converter(newsElements, city_code,
					channel);
			insert(newsinfo);
		}
	}

	public List<NewsInfo> queryFromDb(String city_code, String channel,
			int start, int size) {
		List<NewsInfo> list = new ArrayList<NewsInfo>();
		// The limit placeholders are offset then count, so start 20 with size 10 returns the 21st
		// to 30th newest rows for that city and channel.
		String sql = "select * from t_NewsInfo where city_code=? and news_channel=? order by julianday(create_time) desc limit ?,? ";
		Log.v("sqlOFFSET", String.valueOf(start));
		Log.v("sqlMAX", String.valueOf(size));
		list = rawQuery(
				sql,
				new String[] { city_code, channel, String.valueOf(start),
						String.valueOf(size) });

		return list;
	}

	@Override
	public void deleteCache() {
		String sql = "delete from t_NewsInfo";
		execSql(sql, null);
	}

	public void deleteTheSame() {
		// Keeps only the highest id for each news_id across all cities and channels, so a news_id
		// 5 stored as ids 3 and 9 loses row 3.
		String sql = "delete from t_NewsInfo where id not in(select max(id) from t_NewsInfo group by news_id) ";
		execSql(sql, null);
	}

	public String getNewestNewsTime(String channel, int offset, String city_code) {
		List<NewsInfo> list = new ArrayList<NewsInfo>();
		// Sorts on the create_time text and skips offset rows, so offset 0 yields the latest time
		// and offset 1 the second latest.
		String sql = "select create_time from t_NewsInfo where city_code=? and news_channel=? order by create_time desc limit ?,1";
		list = rawQuery(sql,
				new String[] { city_code, channel, String.valueOf(offset) });
		// An empty result returns null, since fewer than offset+1 rows exist.
		if (list.isEmpty()) {
			return null;
		}
		NewsInfo newsInfo = list.iterator().next();
		return newsInfo.getCreate_time();
	}

}
