/*
 * Payload for a photo's comments: the comment list plus the total count, which
 * PhotoCommentActivity copies into the photo; neither field has a setter here.
 */
package cn.welravia.external.photo.resp;

import cn.welravia.external.photo.entity.CommentEntity;
import cn.welravia.wisdom.http.BaseResp;

import java.util.List;

/**
 * 照片的评论列表与评论总数
 */
public class CommentResp extends BaseResp {

	private int commentCount;

	private List<CommentEntity> list;

	public int getCommentCount() {
		return commentCount;
	}

	public List<CommentEntity> getList() {
		return list;
	}
}
