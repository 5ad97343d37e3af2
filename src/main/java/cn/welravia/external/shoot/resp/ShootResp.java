package cn.welravia.external.shoot.resp;

import cn.welravia.http.BaseResp;

/**
 * 随手拍服务的应答：status "0" 为成功，desc 为说明。
 */
public class ShootResp extends BaseResp {
}
