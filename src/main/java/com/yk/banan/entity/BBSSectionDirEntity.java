/*
 * Keeps the BBSSectionEntity list in content over AnalyJsonEntity; getContent returns the same
 * list instance that was set, or null.
 */
package com.yk.banan.entity;

import java.util.List;

//bbs版块列表
public class BBSSectionDirEntity extends AnalyJsonEntity {
    private static final long serialVersionUID = 4707059551900297753L;

    private List<BBSSectionEntity> content;

    public List<BBSSectionEntity> getContent() {
        return content;
    }

    public void setContent(List<BBSSectionEntity> content) {
        this.content = content;
    }

}
