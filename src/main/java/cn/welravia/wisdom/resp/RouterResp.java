/*
 * Processor result with a string naming the action to take afterward; LoginProcessor returns one
 * without setting it, so there it stays null.
 */
package cn.welravia.wisdom.resp;

import cn.welravia.http.BaseResp;

public class RouterResp extends BaseResp{
	
	/** 处理后操作行为 */
	private String respActionType;

	public String getRespActionType() {
		return respActionType;
	}

	public void setRespActionType(String respActionType) {
		this.respActionType = respActionType;
	}
}
