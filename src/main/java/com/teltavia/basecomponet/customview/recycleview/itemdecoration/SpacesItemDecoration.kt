/*
 * Reserves a gap after each list item in getItemOffsets and paints that gap in onDraw. Both steps
 * use the same shows and horizontal checks, so every painted bar lands in room that was reserved
 * for it. Orientation is read from the LinearLayoutManager on every call, so a change of
 * orientation takes effect on the next layout. The setters return the decoration so they can be
 * chained.
 */
package com.teltavia.basecomponet.customview.recycleview.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Divider of a colour and size between the items of a linear list (below each item, or right of
 * it in a horizontal list). The first `head` and last `foot` items of [setNoShowDivider] get none,
 * nor does the last item.
 */
class SpacesItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private val paint = Paint()
    /**
     * Divider thickness in pixels. It stays 0 until setParam runs, so no room is reserved and
     * nothing visible is painted.
     */
    private var size = 0
    private var head = 0
    private var foot = 0

    fun setParam(colorRes: Int, size: Int): SpacesItemDecoration {
        paint.color = ContextCompat.getColor(context, colorRes)
        this.size = size
        return this
    }

    fun setNoShowDivider(head: Int, foot: Int): SpacesItemDecoration {
        this.head = head
        this.foot = foot
        return this
    }

    private fun shows(parent: RecyclerView, position: Int): Boolean {
        val count = parent.adapter?.itemCount ?: 0
        // Example: with 10 items, head 1 and foot 2, positions 1 to 6 get a divider, since 6 <
        // 10-1-2. The last item never gets one because of the extra minus one. A position of -1,
        // for a view being removed, fails the first test whenever head is 0 or more.
        return position >= head && position < count - 1 - foot
    }

    private fun horizontal(parent: RecyclerView) =
        (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!shows(parent, parent.getChildAdapterPosition(view))) return
        if (horizontal(parent)) outRect.right = size else outRect.bottom = size
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!shows(parent, parent.getChildAdapterPosition(child))) continue
            if (horizontal(parent)) {
                // The bar fills the strip that getItemOffsets reserved through outRect.right.
                c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + size).toFloat(), child.bottom.toFloat(), paint)
            } else {
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + size).toFloat(), paint)
            }
        }
    }
}
