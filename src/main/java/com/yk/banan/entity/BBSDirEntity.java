/*
 * Holds a list of BBSEntity under content, extending AnalyJsonEntity; the setter stores the
 * caller's list reference as is.
 */
package com.yk.banan.entity;

import java.util.List;

public class BBSDirEntity extends AnalyJsonEntity {
    private static final long serialVersionUID = 5430804672794774072L;

    private List<BBSEntity> content;

    public List<BBSEntity> getContent() {
        return content;
    }

    public void setContent(List<BBSEntity> content) {
        this.content = content;
    }

}
