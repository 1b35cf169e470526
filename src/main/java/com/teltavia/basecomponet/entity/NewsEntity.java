package com.teltavia.basecomponet.entity;

/**
 * 新闻条目；字段名与外壳的 NewListInfo 一致，可经 JSON 互转
 */
public class NewsEntity extends XHLMultiRcItemEntity {
    private String id;
    private String url;
    private String title;
    private String images;
    private String viewCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }
}
