/*
 * Carries a ShareEntity list as content, extending AnalyJsonEntity, with the reference passed
 * straight through its accessors.
 */
package com.yk.banan.entity;

import java.util.List;

public class ShareDirEntity extends AnalyJsonEntity {
    private static final long serialVersionUID = -160391642287638810L;
    private List<ShareEntity> content;

    public List<ShareEntity> getContent() {
        return content;
    }

    public void setContent(List<ShareEntity> content) {
        this.content = content;
    }

}
