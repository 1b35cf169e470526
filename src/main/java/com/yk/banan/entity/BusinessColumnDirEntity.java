/*
 * Holds BusinessColumnEntity items in content over AnalyJsonEntity, through a getter and setter
 * that pass the list reference straight through.
 */
package com.yk.banan.entity;

import java.util.List;

public class BusinessColumnDirEntity extends AnalyJsonEntity {
    private static final long serialVersionUID = 5430804672794774072L;

    private List<BusinessColumnEntity> content;

    public List<BusinessColumnEntity> getContent() {
        return content;
    }

    public void setContent(List<BusinessColumnEntity> content) {
        this.content = content;
    }

}
