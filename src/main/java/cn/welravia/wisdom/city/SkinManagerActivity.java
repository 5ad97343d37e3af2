/*
 * Shows the skin list screen with a "skin" title, asking SkinBo for the list of skins when data
 * loads.
 */
package cn.welravia.wisdom.city;

import cn.welravia.skin.SkinManager;
import cn.welravia.wisdom.bo.SkinBo;
import cn.welravia.wisdom.utils.TopUtil;

/**
 * 皮肤管理
 * 
 * 
 */
public class SkinManagerActivity extends WisdomActivity {
	private SkinBo mSkinBo;

	@Override
	protected void initComponents() {
	}

	@Override
	protected void initData() {
		// The SkinBo is made only once and reused, but the list is queried on every initData call.
		if (mSkinBo == null) {
			mSkinBo = new SkinBo(mContext);
		}
		mSkinBo.querySkinList();

	}

	@Override
	protected int getMainContentViewId() {
		
		return R.layout.act_skin_manager;
	}

	@Override
	protected Class<?> getResouceClass() {
		
		return R.class;
	}

	@Override
	protected void setCustomTitleTop() {
		TopUtil.updateTitle(this, R.id.top_title,
				getString(R.string.skin));
	}

	private void skinSetting(final String packageName) {
		SkinManager.settingSkin(mContext, packageName);
	}
}
