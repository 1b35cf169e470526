/*
 * Reads its arguments in onCreateView and turns each page route name into a fragment through the
 * router. It shows those fragments in a pager with one tab per fragment that was built. showTabs
 * keeps the tab looks in step with the pager: the page listener calls it, and it is also called
 * once after the first page is set. onCreate sets the no-title dialog style before the dialog is
 * made. onStart sizes the window.
 */
package com.teltavia.basecomponet.base

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.teltavia.basecomponet.R
import com.teltavia.basecomponet.customview.XHLViewPager
import com.teltavia.basecomponet.utils.loadUrl
import com.xiaojinzi.component.impl.Router

/**
 * 底部弹出的分页弹窗（路由 Fragment "basevp_tab_dialog_fragment"）。参数：fragmentTitles 各页标题，
 * fragmentPathList 各页的路由 Fragment 名（由路由按名字建出），unSelectedImgRes / selectedImgRes
 * 各页未选中、选中时的图标（图片资源 id 或图片地址，可无），index 先显示的页
 */
class VpTabDialogFragment : DialogFragment() {

    private var unSelectedImgRes: List<*>? = null
    private var selectedImgRes: List<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.basevp_tab_dialog_fragment_layout, container, false)
        val args = arguments ?: Bundle()
        // as? gives null when the entry is missing or is not a List; that tab state then loads no
        // icon.
        unSelectedImgRes = args.getSerializable("unSelectedImgRes") as? List<*>
        selectedImgRes = args.getSerializable("selectedImgRes") as? List<*>
        val titles = args.getStringArrayList("fragmentTitles") ?: arrayListOf<String>()
        val pages = (args.getStringArrayList("fragmentPathList") ?: arrayListOf<String>())
                .mapNotNull { Router.with(it).navigate() }
        val pager = view.findViewById<XHLViewPager>(R.id.mainVp)
        val tabs = view.findViewById<LinearLayout>(R.id.tabsLl)
        pager.adapter = FragmentViewPagerAdapter(childFragmentManager, pages)
        for (i in pages.indices) {
            val tab = inflater.inflate(R.layout.basevp_tab_item_layout, tabs, false)
            tab.findViewById<TextView>(R.id.tabTitleTv).text = titles.getOrNull(i)
            // Tapping tab i selects page i, and the page listener then updates the looks.
            tab.setOnClickListener { pager.currentItem = i }
            tabs.addView(tab)
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showTabs(tabs, position)
        })
        // A missing index gives 0. ViewPager keeps the value within its pages, so index 5 with 3
        // pages shows page 2.
        pager.currentItem = args.getInt("index")
        // This call is needed because setting the page that is already current, such as 0, fires
        // no onPageSelected, so the tabs would keep no selected look.
        showTabs(tabs, pager.currentItem)
        return view
    }

    /** 选中页的标签用选中图标与高亮文字，其余用未选中图标 */
    private fun showTabs(tabs: LinearLayout, selected: Int) {
        for (i in 0 until tabs.childCount) {
            val tab = tabs.getChildAt(i)
            tab.isSelected = i == selected
            // The selected title gets the highlight colour; every other title is gray.
            tab.findViewById<TextView>(R.id.tabTitleTv).setTextColor(if (i == selected) Color.parseColor("#0081E4") else Color.GRAY)
            // Icons are taken from the list by tab index. A list that is shorter or absent loads
            // null for that tab.
            tab.findViewById<ImageView>(R.id.tabIconImg).loadUrl((if (i == selected) selectedImgRes else unSelectedImgRes)?.getOrNull(i))
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // The dialog window exists by onStart; it is made full width with height fitting its
            // content and placed at the bottom of the screen.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }
}
