package cn.welravia.wisdom.city.breakrules.resp;

import cn.welravia.wisdom.city.sqlite.model.WzCarInfo;
import cn.welravia.wisdom.http.BaseResp;

import java.util.List;

/**
 * 查询违章的响应 实体
 * 
 */
public class WZCarDBResp extends BaseResp {

	/**
	 * Left null when the local table has no rows, not set to an empty list.
	 */
	private List<WzCarInfo> mCarEntry;

	/**
	 * 获取
	 * 
	 * @return Returns the mCarEntry.
	 */
	public List<WzCarInfo> getmCarEntry() {
		return mCarEntry;
	}

	/**
	 * 
	 * @param mCarEntry
	 *            The mCarEntry to set.
	 */
	public void setmCarEntry(List<WzCarInfo> mCarEntry) {
		this.mCarEntry = mCarEntry;
	}
}
