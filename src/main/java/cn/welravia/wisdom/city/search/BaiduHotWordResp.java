/*
 * Response wrapper whose hotWordList holds the Baidu hot words parsed from the reply;
 * GetBaiduHotWordCallBack reads it only when isSuccess is true.
 */
package cn.welravia.wisdom.city.search;

import cn.welravia.wisdom.http.BaseResp;

import java.io.Serializable;
import java.util.List;

public class BaiduHotWordResp extends BaseResp implements Serializable {
	private static final long serialVersionUID = -8254604803570044584L;
	private List<BaiduHotWordEntity> hotWordList;

	public List<BaiduHotWordEntity> getHotWordList() {
		return hotWordList;
	}

	public void setHotWordList(List<BaiduHotWordEntity> hotWordList) {
		this.hotWordList = hotWordList;
	}

}
