/*
 * Wraps the topic-list response: DataInfo holds one page of topics, and each topic is a list
 * entity of item type 21.
 */
package com.teltavia.friendcirclecomponent.bean

import com.teltavia.basecomponet.entity.XHLMultiRcItemEntity
import java.io.Serializable

/**
 * 话题列表的返回。
 */
class MomentsTopicDataClass {

    class DataInfo {
        /**
         * Null when the reply has no list; the topic list screen treats that as no page.
         */
        var dataList: MutableList<MomentsTopicDataListInfo>? = null
    }

    /**
     * 一个话题；icon 为图片地址，或列表末尾“更多话题”格子的图片资源 id。isExpire 为 "1" 表示已结束。
     * 在话题列表中是类型 21 的条目。
     */
    class MomentsTopicDataListInfo : XHLMultiRcItemEntity(21), Serializable {
        var id: String = ""
        var name: String = ""
        var icon: Any? = null
        var createTime: String = ""
        var lableName: String = ""
        var momentsInfoCount: String = ""
        var imgCount: String = ""
        var isExpire: String = ""
        var imgUrlMax: String = ""
    }
}
