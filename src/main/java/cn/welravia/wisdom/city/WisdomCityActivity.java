package cn.welravia.wisdom.city;

import cn.welravia.wisdom.base.BaseActivity;

/**
 * 城市客户端（v6）Activity基类：资源按名称从应用资源中查找。
 */
public abstract class WisdomCityActivity extends BaseActivity {

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}
}
