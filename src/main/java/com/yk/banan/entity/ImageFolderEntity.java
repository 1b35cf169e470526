/*
 * Serializable summary of one image folder: how many images it holds, one image path for its
 * cover, and its name.
 */
package com.yk.banan.entity;

import java.io.Serializable;

public class ImageFolderEntity implements Serializable {

    private static final long serialVersionUID = 2697719601568238878L;
    /**
     * Defaults to 0; nothing here keeps it in step with the folder's actual contents.
     */
    private int count;
    private String previewPath;// 用于封面显示
    private String folderName;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

}
