/* Stands in for SmartRefreshLayout 1.x's OnLoadMoreListener, not served. */
package com.scwang.smartrefresh.layout.listener

import com.scwang.smartrefresh.layout.api.RefreshLayout

interface OnLoadMoreListener {
    fun onLoadMore(refreshLayout: RefreshLayout)
}
