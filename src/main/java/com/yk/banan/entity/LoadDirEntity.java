/*
 * Holds a LoadEntity list in content over AnalyJsonEntity, with the list reference passed straight
 * through the accessors.
 */
package com.yk.banan.entity;

import java.util.List;

public class LoadDirEntity extends AnalyJsonEntity {

    private static final long serialVersionUID = -2573693222105070723L;

    private List<LoadEntity> content;

    public List<LoadEntity> getContent() {
        return content;
    }

    public void setContent(List<LoadEntity> content) {
        this.content = content;
    }

}
