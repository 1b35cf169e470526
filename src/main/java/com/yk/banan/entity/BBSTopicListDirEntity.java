/*
 * Wraps the BBSTopicListEntity list in content on an AnalyJsonEntity base; content is null until
 * setContent stores a list.
 */
package com.yk.banan.entity;

import java.util.List;

public class BBSTopicListDirEntity extends AnalyJsonEntity {
    private static final long serialVersionUID = -6633072573672244996L;

    private List<BBSTopicListEntity> content;

    public List<BBSTopicListEntity> getContent() {
        return content;
    }

    public void setContent(List<BBSTopicListEntity> content) {
        this.content = content;
    }

}
