/*
 * Holds BusinessListEntity items and turns them into AdEntity rows, one per item in the same
 * order, taking the title and the first image of each item's JSON image array.
 */
package com.yk.banan.entity;

import com.google.gson.Gson;
import com.yk.banan.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessListDirEntity extends AnalyJsonEntity {
    private static final long serialVersionUID = -6694465914727082858L;
    private List<BusinessListEntity> content;

    public List<BusinessListEntity> getContent() {
        return content;
    }

    public void setContent(List<BusinessListEntity> content) {
        this.content = content;
    }

    /**
     * content must be non-null; an empty list gives an empty result.
     */
    public List<AdEntity> toAdvertisementViewData() {
        List<AdEntity> dataList = new ArrayList<AdEntity>();
        for (BusinessListEntity entity : content) {
            AdEntity adEntity = new AdEntity();
            adEntity.setTitle(entity.getTitle());
            // Trimming first makes a whitespace-only imgs count as empty, which gives an empty
            // URL.
            String urlStr = entity.getImgs().trim();
            if (!StringUtils.isEmpty(urlStr)) {
                // imgs is read as a JSON string array and only element 0 is kept, e.g.
                // ["a.jpg","b.jpg"] gives a.jpg.
                adEntity.setUrl(new Gson().fromJson(urlStr, String[].class)[0]);
            } else {
                adEntity.setUrl("");
            }
            dataList.add(adEntity);
        }
        return dataList;
    }

}
