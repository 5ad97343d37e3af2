/*
 * Payload for the favourites list that is read from the local database, carrying the items beside
 * the status inherited from BaseResp.
 */
package cn.welravia.external.news.resp;

import cn.welravia.external.news.entity.NewsList;
import cn.welravia.wisdom.http.BaseResp;

import java.util.List;

/**
 * 收藏列表：从本地库读出，不经过网络。读成功时状态为 "0"，任务出错时改成 "-1"。
 */
public class GetNewsCollectListResp extends BaseResp {

	private List<NewsList> list;

	public GetNewsCollectListResp() {
		// Starts out as success, so code that fills it only has to change the status when
		// something fails.
		setStatus("0");
	}

	public List<NewsList> getList() {
		return list;
	}

	public void setList(List<NewsList> list) {
		this.list = list;
	}
}
