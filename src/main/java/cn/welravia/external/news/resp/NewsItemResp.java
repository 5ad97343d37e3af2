/*
 * Holds the list of NewsChannelItem values that is set after parsing, next to the status fields
 * inherited from BaseResp.
 */
package cn.welravia.external.news.resp;

import cn.welravia.external.news.entity.NewsChannelItem;
import cn.welravia.wisdom.http.BaseResp;

import java.util.List;

public class NewsItemResp extends BaseResp {

	List<NewsChannelItem> list;

	public List<NewsChannelItem> getList() {
		return list;
	}

	public void setList(List<NewsChannelItem> list) {
		this.list = list;
	}
}
