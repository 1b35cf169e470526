/*
 * SmartRefreshLayout with one call that stops both refresh and load-more, so a caller need not
 * know which one is running.
 */
package com.teltavia.basecomponet.customview.refreshlayout

import android.content.Context
import android.util.AttributeSet
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class XHLSmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {

    /** Ends whichever of refresh and load-more is running. */
    fun finishLoadMoreRefresh() {
        finishRefresh()
        finishLoadMore()
    }
}
