/*
 * Container of BBSReplyListEntity items in content on an AnalyJsonEntity base; content stays null
 * until setContent is called.
 */
package com.yk.banan.entity;

import java.util.List;

public class BBSReplyListDirEntity extends AnalyJsonEntity {
    private static final long serialVersionUID = -6633072573672244996L;

    private List<BBSReplyListEntity> content;

    public List<BBSReplyListEntity> getContent() {
        return content;
    }

    public void setContent(List<BBSReplyListEntity> content) {
        this.content = content;
    }

}
