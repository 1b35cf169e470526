/*
 * Holds ReplyEntity items in content over AnalyJsonEntity; getContent returns the stored list or
 * null.
 */
package com.yk.banan.entity;

import java.util.List;

//在线评论
public class ReplyDirEntity extends AnalyJsonEntity {
    private static final long serialVersionUID = 1547556723615887010L;
    private List<ReplyEntity> content;

    public List<ReplyEntity> getContent() {
        return content;
    }

    public void setContent(List<ReplyEntity> content) {
        this.content = content;
    }

}
