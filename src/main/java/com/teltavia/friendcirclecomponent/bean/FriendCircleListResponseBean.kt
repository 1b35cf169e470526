/*
 * Response bean whose list getter turns a null list into an empty one on first read, so the getter
 * never returns null.
 */
package com.teltavia.friendcirclecomponent.bean

import com.teltavia.basecomponet.entity.BaseEntity

class FriendCircleListResponseBean : BaseEntity() {
    var dataList: List<MomentsParamsDataLisInfo>? = null
        get() {
            if (field == null) {
                field = arrayListOf()
            }
            return field
        }
}
