package cn.welravia.wifi.base;

import cn.welravia.wisdom.base.BaseActivity;

/**
 * wifi模块Activity基类
 */
public abstract class WifiBaseActivity extends BaseActivity {
}
