/*
 * Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), not
 * served. A FrameLayout around its content child: a pull down at the content's top starts a
 * refresh, a pull up at its bottom starts a load-more; each shows its header/footer strip until
 * finishRefresh/finishLoadMore ends it. Only the members the app calls.
 */
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

open class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), RefreshLayout {
    private var refreshListener: OnRefreshListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    private var header: View? = null
    private var footer: View? = null
    private var enableRefresh = true
    private var enableLoadMore = true
    private var refreshing = false
    private var loading = false
    private var downY = 0f

    fun setRefreshHeader(view: ClassicsHeader): RefreshLayout {
        header = strip(header, view, Gravity.TOP, refreshing)
        return this
    }

    fun setRefreshFooter(view: ClassicsFooter): RefreshLayout {
        footer = strip(footer, view, Gravity.BOTTOM, loading)
        return this
    }

    private fun strip(old: View?, view: View, gravity: Int, shown: Boolean): View {
        removeView(old)
        view.visibility = if (shown) VISIBLE else GONE
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity))
        return view
    }

    fun setOnRefreshListener(listener: OnRefreshListener): RefreshLayout {
        refreshListener = listener
        return this
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener): RefreshLayout {
        loadMoreListener = listener
        return this
    }

    fun setEnableRefresh(enabled: Boolean): RefreshLayout {
        enableRefresh = enabled
        return this
    }

    fun setEnableLoadMore(enabled: Boolean): RefreshLayout {
        enableLoadMore = enabled
        return this
    }

    /** Starts a refresh after [delayed] ms; false when refreshing is off or another action runs. */
    @JvmOverloads
    fun autoRefresh(delayed: Int = 0): Boolean {
        if (!enableRefresh || refreshing || loading) return false
        postDelayed({ startRefresh() }, delayed.toLong())
        return true
    }

    override fun finishRefresh(): RefreshLayout {
        refreshing = false
        header?.visibility = GONE
        return this
    }

    override fun finishLoadMore(): RefreshLayout {
        loading = false
        footer?.visibility = GONE
        return this
    }

    private fun startRefresh() {
        if (refreshing || loading) return
        refreshing = true
        if (header == null) setRefreshHeader(ClassicsHeader(context))
        header?.visibility = VISIBLE
        refreshListener?.onRefresh(this)
    }

    private fun startLoadMore() {
        if (refreshing || loading) return
        loading = true
        if (footer == null) setRefreshFooter(ClassicsFooter(context))
        footer?.visibility = VISIBLE
        loadMoreListener?.onLoadMore(this)
    }

    /** The content is the child that is neither the header nor the footer. */
    private fun content(): View? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { it !== header && it !== footer }

    /** True once a drag past the touch slop has started a refresh or load-more. */
    private fun pull(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
            downY = e.y
        } else if (e.actionMasked == MotionEvent.ACTION_MOVE && !refreshing && !loading) {
            val dy = e.y - downY
            val slop = ViewConfiguration.get(context).scaledTouchSlop
            val content = content()
            if (dy > slop && enableRefresh && content?.canScrollVertically(-1) != true) {
                startRefresh()
                return true
            }
            if (dy < -slop && enableLoadMore && content?.canScrollVertically(1) != true) {
                startLoadMore()
                return true
            }
        }
        return false
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = pull(e)

    override fun onTouchEvent(e: MotionEvent): Boolean {
        pull(e)
        return true
    }
}
