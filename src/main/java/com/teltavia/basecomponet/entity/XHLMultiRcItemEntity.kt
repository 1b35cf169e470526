/*
 * Multi-type list entry whose itemType reads rcItemType each time, so a later change selects a
 * different row type.
 */
package com.teltavia.basecomponet.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 多类型列表条目：rcItemType 决定由哪个条目 provider 显示
 */
open class XHLMultiRcItemEntity(var rcItemType: Int = 0) : MultiItemEntity {
    override val itemType: Int
        get() = rcItemType
}
