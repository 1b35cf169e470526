/*
 * Multi-type list that registers the post provider and the topic provider on construction, so each
 * row is drawn by the provider that matches its entity's item type.
 */
package com.teltavia.friendcirclecomponent.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.teltavia.basecomponet.base.AllProviderMutiRcAdapter
import com.teltavia.friendcirclecomponent.rcprovider.FriendCircleTextRcItemProvider
import com.teltavia.friendcirclecomponent.rcprovider.FriendCircleTopicProvider

/**
 * 津友圈列表：动态条目（类型 6）与话题条目（类型 20）
 */
class FriendCircleMutilAdapter<T : MultiItemEntity>(data: MutableList<T>?) : AllProviderMutiRcAdapter<T>(data) {
    init {
        addItemProvider(FriendCircleTextRcItemProvider())
        addItemProvider(FriendCircleTopicProvider())
    }
}
