package com.yk.banan.entity;

/**
 * A comment of a news item (client_news_comment!list.do).
 */
public class CommentEntity {
}
