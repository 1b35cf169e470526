// Stands in for BRVAH 2.x (com.chad.library, not served): the entity of a multi-type list.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
