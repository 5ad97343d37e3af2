package cn.welravia.wisdom.resp;

import cn.welravia.http.BaseResp;
import cn.welravia.wisdom.entity.*;

import java.util.List;

/**
 * Response carrying a list of Community entries; list stays null until setList is called.
 */
public class CommunityResp extends BaseResp {

	private List<Community> list;

	public List<Community> getList() {
		return list;
	}

	public void setList(List<Community> list) {
		this.list = list;
	}

}
