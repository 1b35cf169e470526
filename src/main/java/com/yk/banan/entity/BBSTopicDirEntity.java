/*
 * Holds BBSTopicEntity items in content, extending AnalyJsonEntity, with get and set working
 * directly on the list reference.
 */
package com.yk.banan.entity;

import java.util.List;

public class BBSTopicDirEntity extends AnalyJsonEntity {
    private static final long serialVersionUID = -6633072573672244996L;

    private List<BBSTopicEntity> content;

    public List<BBSTopicEntity> getContent() {
        return content;
    }

    public void setContent(List<BBSTopicEntity> content) {
        this.content = content;
    }

}
