package cn.welravia.external.xm.shoot.resp;

import cn.welravia.http.BaseResp;

/**
 * 发表评论的应答：status "0" 为成功。
 */
public class SendCommentResp extends BaseResp {
}
