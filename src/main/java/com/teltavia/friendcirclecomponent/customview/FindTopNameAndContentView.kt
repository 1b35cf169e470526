/*
 * Reuses the parent's link builder to show topic names as #name# joined by spaces; each tap
 * reports the topic entry through this class's own callback interface.
 */
package com.teltavia.friendcirclecomponent.customview

import android.content.Context
import android.util.AttributeSet
import com.teltavia.friendcirclecomponent.bean.PraisesAndCommentDatasInfo

/**
 * 话题名称：每个话题显示为可点击的“#名称#”（名称在 nickName，话题 id 在 id）
 */
class FindTopNameAndContentView(context: Context, attrs: AttributeSet?) : FindDianZanView(context, attrs) {

    interface OnDianZanCallBack {
        fun dianZanCallBack(praisesAndCommentDatasInfo: PraisesAndCommentDatasInfo)
    }

    /**
     * 最多显示 lines 行，0 为不限
     */
    fun setShowMaxLines(lines: Int) {
        // Zero and negative values both mean no limit.
        maxLines = if (lines > 0) lines else Int.MAX_VALUE
    }

    fun setTopNameAndContentData(datas: List<PraisesAndCommentDatasInfo>, callBack: OnDianZanCallBack) {
        text = links(datas, "#", " ") { callBack.dianZanCallBack(it) }
    }
}
