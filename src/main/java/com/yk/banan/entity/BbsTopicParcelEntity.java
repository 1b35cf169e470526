/*
 * Tags one list row with contentType and carries either a BBSTopicEntity or a BBSReplyListEntity;
 * the setters are independent, so keeping the tag in step with the filled field is up to the
 * caller.
 */
package com.yk.banan.entity;

/**
 * 将帖子显示和回复显示整合到一个列表中
 */
public class BbsTopicParcelEntity {
    /**
     * The three contentType values; contentType is 0, TOPIC, until it is set.
     */
    public static final int TOPIC = 0;
    public static final int SEPERATOR = 1;
    public static final int REPLY = 2;
    private int contentType;
    private BBSTopicEntity topicContent;
    private BBSReplyListEntity replyContent;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public BBSTopicEntity getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(BBSTopicEntity topicContent) {
        this.topicContent = topicContent;
    }

    public BBSReplyListEntity getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(BBSReplyListEntity replyContent) {
        this.replyContent = replyContent;
    }

}
