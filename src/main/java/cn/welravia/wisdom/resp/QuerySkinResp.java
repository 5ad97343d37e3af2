/*
 * Skin query result holding a list of SkinInfo under the name themeDownLoadInfo, with a matching
 * getter and setter.
 */
package cn.welravia.wisdom.resp;

import cn.welravia.http.BaseResp;
import cn.welravia.wisdom.entity.SkinInfo;

import java.util.List;

public class QuerySkinResp extends BaseResp{

	private List<SkinInfo> themeDownLoadInfo;

	public List<SkinInfo> getThemeDownLoadInfo() {
		return themeDownLoadInfo;
	}

	public void setThemeDownLoadInfo(List<SkinInfo> themeDownLoadInfo) {
		this.themeDownLoadInfo = themeDownLoadInfo;
	}
}
