// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.model.VideoOptionModel; the library is not
// served). One player option: its category, name and value.
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    private final int category;
    private final String name;
    private final int valueInt;

    public VideoOptionModel(int category, String name, int valueInt) {
        this.category = category;
        this.name = name;
        this.valueInt = valueInt;
    }
}
