/*
 * Builds image-runner entries, each a URL and a title, from either news items or merchant atlas
 * items; both factories prefix the item's image path with one fixed server base URL. Entries can
 * also be pushed to the front with addContentItem.
 */
package com.yk.banan.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * ImageRunnerDir:惠享巴南滚动条的键值对实体类。
 */
public class ImageRunnerDirEntity extends AnalyJsonEntity {

    private static final long serialVersionUID = -5698289302672479853L;

    private List<ImageRunnerEntity> content;

    public List<ImageRunnerEntity> getContent() {
        return content;
    }

    public void setContent(List<ImageRunnerEntity> content) {
        this.content = content;
    }

    /**
     * Inserts at index 0 so the new item comes first; when content is still null the item is
     * dropped without error.
     */
    public void addContentItem(ImageRunnerEntity item) {
        if (content != null) {
            content.add(0, item);
        }
    }

    /**
     * Returns null for a null entity and also for an entity whose content is null; otherwise it
     * returns a new instance holding at most itemLimit items.
     */
    public static ImageRunnerDirEntity toImageRunnerDirEntity(NewsDirEntity entity, int itemLimit) {
        ImageRunnerDirEntity irde = null;
        if (entity != null) {
            List<NewsEntity> newsDataList = entity.getContent();
            if (newsDataList != null) {
                irde = new ImageRunnerDirEntity();
                List<ImageRunnerEntity> content = new ArrayList<ImageRunnerEntity>();
                // Stops at the smaller of the list size and itemLimit, e.g. 7 news items with
                // itemLimit 5 give 5 entries; an itemLimit of 0 or less gives an empty list.
                for (int i = 0; i < newsDataList.size() && i < itemLimit; i++) {
                    ImageRunnerEntity ire = new ImageRunnerEntity();
                    NewsEntity child = entity.getContent().get(i);
                    // The URL is the fixed base followed by listImg, so a listImg of upload/a.jpg
                    // ends up right after the base with nothing inserted between.
                    ire.setUrl("http://203.0.113.10:40080/banan/" + child.getListImg());
                    ire.setTitle(child.getListTitle());
                    content.add(ire);
                }
                irde.setContent(content);
            }
            // irde is still null here when the news list was null.
            return irde;
        }
        return null;
    }

    /**
     * Same conversion without a limit: every atlas item becomes one entry, with the atlas item's
     * content text as the title.
     */
    public static ImageRunnerDirEntity toImageRunnerDirEntity(MerchantAtlasDirEntity entity) {
        ImageRunnerDirEntity irde = null;
        if (entity != null) {
            List<MerchantAtlasEntity> newsDataList = entity.getContent();
            if (newsDataList != null) {
                irde = new ImageRunnerDirEntity();
                List<ImageRunnerEntity> content = new ArrayList<ImageRunnerEntity>();
                for (int i = 0; i < newsDataList.size(); i++) {
                    ImageRunnerEntity ire = new ImageRunnerEntity();
                    MerchantAtlasEntity child = entity.getContent().get(i);
                    ire.setUrl("http://203.0.113.10:40080/banan/" + child.getImage());
                    ire.setTitle(child.getContent());
                    content.add(ire);
                }
                irde.setContent(content);
            }
            return irde;
        }
        return null;
    }
}
