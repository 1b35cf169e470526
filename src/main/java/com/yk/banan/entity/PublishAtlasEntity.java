/*
 * Pairs an image URL with an isController flag for one item of the publish atlas list.
 */
package com.yk.banan.entity;

/**
 * 用于活动发布界面的图集数据整合
 */
public class PublishAtlasEntity {
    private String url;
    private boolean isController;

    /**
     * Leaves url null and isController false until the setters run.
     */
    public PublishAtlasEntity() {
    }

    public PublishAtlasEntity(String url, boolean isController) {
        this.url = url;
        this.isController = isController;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isController() {
        return isController;
    }

    public void setController(boolean isController) {
        this.isController = isController;
    }

}
