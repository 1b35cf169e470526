/*
 * Gives the base provider its row layout and item type 21, which matches the topic entity's type.
 */
package com.teltavia.friendcirclecomponent.rcprovider

import com.teltavia.friendcirclecomponent.R

/**
 * 话题列表的一行（类型 21）：名称、标签、动态与图片数、创建时间、已结束标记
 */
class TopicListRcItemProvider<T> : TopicListRcItemBaseProvider<T>() {
    override fun layoutId(): Int = R.layout.friend_circle_topic_list_item_layout

    override fun getItemViewType(): Int = 21
}
