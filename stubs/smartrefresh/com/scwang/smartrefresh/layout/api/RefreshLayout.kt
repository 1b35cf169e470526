/* Stands in for SmartRefreshLayout 1.x's RefreshLayout interface, not served: the layout handed to the listeners. */
package com.scwang.smartrefresh.layout.api

interface RefreshLayout {
    fun finishRefresh(): RefreshLayout

    fun finishLoadMore(): RefreshLayout
}
