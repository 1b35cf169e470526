/*
 * News list item that inherits its multi-type row tag from XHLMultiRcItemEntity. Only id, url,
 * title, images and viewCount have both getters and setters. contentUrl and onlineDate can only be
 * read. The remaining fields have no accessors in this class, so only field-based mapping reaches
 * them.
 */
package com.teltavia.basecomponet.entity;

/**
 * 新闻条目；字段名与外壳的 NewListInfo 一致，可经 JSON 互转。轮播图点开的详情要用其类型（点赞、收藏、
 * 阅读积分）与分享字段，视频列表要用视频地址与上线时间。
 */
public class NewsEntity extends XHLMultiRcItemEntity {
    private String id;
    private String url;
    private String title;
    private String images;
    /**
     * A count kept as text. countPlusPlus in BaseExtensions turns it into the next count and
     * treats a non-number as 0.
     */
    private String viewCount;
    private String sourceType;
    private String type;
    private String detailViewType;
    private String informationId;
    private String contextType;
    private String columnsType;
    private String shareUrl;
    private String shareTitle;
    private String shareImgUrl;
    private String synopsis;
    /**
     * Has a getter but no setter, so it is filled only by field-based mapping.
     */
    private String contentUrl;
    private String onlineDate;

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

    public String getContentUrl() {
        return contentUrl;
    }

    public String getOnlineDate() {
        return onlineDate;
    }
}
