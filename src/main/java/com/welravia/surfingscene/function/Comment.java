/*
 * Fetches and posts comments on a camera identified by a combined puid and channel string, through
 * one shared instance obtained from getInstance. Both methods build a parameter map and start a
 * BaseAsyTask on a fixed path.
 */
package com.welravia.surfingscene.function;

import android.content.Context;

import com.welravia.android.api.internal.util.FFCSHashMap;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;
import com.welravia.surfingscene.task.BaseAsyTask;

/**
 * 评论摄像头相关接口。
 */
public class Comment {
    private Context context;

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static Comment comment;

    private Comment(Context context) {
        this.context = context;
    }

    public static Comment getInstance(Context context) {

        // Double-checked creation keeps the Context from the first call, and the Context passed on
        // any later call is ignored.
        if (comment == null) {
            synchronized (Comment.class) {
                if (comment == null) {
                    comment = new Comment(context);
                }
            }
        }

        return comment;
    }

    /**
     * 获取图像评论信息
     */
    public void getComment(String puidandchannelno,
                           HttpCallBack<BaseResponse> callBack) {
        FFCSHashMap ffcsMap = new FFCSHashMap();
        ffcsMap.put("puidAndChannelno", puidandchannelno);
        BaseAsyTask task = new BaseAsyTask(context, callBack,
                "/geye/geyecommentlist", ffcsMap);
        task.execute(0);
    }


    /**
     * 添加图像评论信息
     */
    public void AddComment(String puidandchannelno, String content, String username,
                           HttpCallBack<BaseResponse> callBack) {

        // The author name goes under commentUsername alongside the text, and nothing here checks
        // for empty content.
        FFCSHashMap ffcsMap = new FFCSHashMap();
        ffcsMap.put("puidAndChannelno", puidandchannelno);
        ffcsMap.put("commentUsername", username);
        ffcsMap.put("content", content);
        BaseAsyTask task = new BaseAsyTask(context, callBack, "/geye/geyecommentadd",
                ffcsMap);
        task.execute(0);

    }

}
