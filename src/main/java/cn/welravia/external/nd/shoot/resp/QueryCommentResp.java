/*
 * Carries the comments parsed from a reply's XML body. The list stays null unless QueryCommentTask
 * sets it after a successful reply.
 */
package cn.welravia.external.nd.shoot.resp;

import cn.welravia.external.nd.shoot.entity.Comment;
import cn.welravia.http.BaseResp;

import java.util.List;

/**
 * 评论列表（XML 应答解析后的评论）
 */
public class QueryCommentResp extends BaseResp {

	private List<Comment> list;

	public List<Comment> getList() {
		return list;
	}

	public void setList(List<Comment> list) {
		this.list = list;
	}
}
