/*
 * Comment-list reply: ShootResp's status and description plus the comments, which stay null until
 * setList is called.
 */
package cn.welravia.external.shoot.resp;

import cn.welravia.external.shoot.entity.Comment;

import java.util.List;

/**
 * 评论列表的应答
 */
public class QueryCommentResp extends ShootResp {

	private List<Comment> list;

	public List<Comment> getList() {
		return list;
	}

	public void setList(List<Comment> list) {
		this.list = list;
	}
}
