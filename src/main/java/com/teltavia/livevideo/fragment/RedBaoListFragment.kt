/*
 * Lists the red packets held in Repository.redListData in a RecyclerView. Tapping an item's image
 * opens a RedBaoDialogFragment for that item. loadData fetches the list for
 * Repository.debugLiveRoomId and then replaces the adapter data.
 */
package com.teltavia.livevideo.fragment

import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.base.BaseRcAdapter
import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout
import com.teltavia.basecomponet.utils.binding
import com.teltavia.livevideo.Repository
import com.teltavia.livevideo.dataclass.RedBaoListBean
import com.teltavia.livevideocomponent.BR
import com.teltavia.livevideocomponent.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RedBaoListFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_live_room_layout
    }

    override fun initView() {
        view?.let {
            val rcV = it.findViewById<RecyclerView>(R.id.mainRc)
            // The adapter starts with whatever Repository.redListData holds at this moment;
            // loadData swaps in the fetched list afterwards.
            rcV.adapter =
                object : BaseRcAdapter<RedBaoListBean, BaseViewHolder>(
                    R.layout.red_bao_list_rc_item_layout, Repository.redListData
                ) {
                    override fun convert(helper: BaseViewHolder, item: RedBaoListBean?) {
                        helper.binding?.setVariable(BR.model, item)
                        helper.getView<ImageView>(R.id.redBaoImg)?.setOnClickListener {
                            openRedBaoByStatus(item)
                        }
                    }

                    fun openRedBaoByStatus(redbao: RedBaoListBean?) {
                        // The dialog is shown through childFragmentManager, so it belongs to this
                        // fragment, and each one gets the same tag.
                        RedBaoDialogFragment(redbao).show(childFragmentManager, "hahah")
                    }

                }

            // Pull-to-refresh and load-more are both turned off, so the list only changes through
            // loadData.
            it.findViewById<XHLSmartRefreshLayout>(R.id.mainSwp).setEnableLoadMore(false)
            it.findViewById<XHLSmartRefreshLayout>(R.id.mainSwp).setEnableRefresh(false)
        }
    }

    override fun loadData() {
        baseScope.launch(Dispatchers.Main) {
            Repository.getRedBaoList(Repository.debugLiveRoomId)
            // The fetch suspends, so the fragment may have been removed by the time it returns.
            // Without this check, view!! could throw.
            if (isRemoved) return@launch
            val rcV = view!!.findViewById<RecyclerView>(R.id.mainRc)
            (rcV.adapter as BaseRcAdapter<RedBaoListBean, BaseViewHolder>).setNewData(Repository.redListData)
        }
    }

}
