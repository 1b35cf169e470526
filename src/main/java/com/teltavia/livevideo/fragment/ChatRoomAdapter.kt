/*
 * Binds each chat-room entry to its row layout and wires three taps: the picture opens a full-size
 * viewer, the praise area sends a praise request and updates the bound item on success, and the
 * whole row opens the comment dialog as a reply to that entry. The owning ChatRoomFragment
 * supplies the coroutine scope, the removed flag and the isAllowComment value, all read at tap
 * time rather than at bind time.
 */
package com.teltavia.livevideo.fragment

import android.databinding.ViewDataBinding
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.base.BaseRcAdapter
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.basecomponet.utils.countPlusPlus
import com.teltavia.basecomponet.utils.getBinding
import com.teltavia.basecomponet.utils.implActivity
import com.teltavia.basecomponet.utils.isSuccess
import com.teltavia.basecomponet.utils.showFailureToast
import com.teltavia.basecomponet.utils.toJsonStr
import com.teltavia.livevideo.BaseLiveVideoComponentActivity
import com.teltavia.livevideo.Repository
import com.teltavia.livevideo.dataclass.ChatRoomBean
import com.teltavia.livevideocomponent.BR
import com.teltavia.livevideocomponent.R
import com.xiaojinzi.component.impl.service.ServiceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatRoomAdapter(private val rootView: View,layoutId: Int,private val fragment: ChatRoomFragment) : BaseRcAdapter<ChatRoomBean, BaseViewHolder>(layoutId)  {

    override fun convert(helper: BaseViewHolder, item: ChatRoomBean?) {

        // The layout reads the bean's fields through BR.model; later changes such as
        // bindablePraised are made on this same item object.
        helper.getBinding<ViewDataBinding>()?.setVariable(BR.model, item)

        helper.getView<View>(R.id.chatPicImg)?.setOnClickListener {
            // A list holding one map is serialized to JSON, and index 0 selects that only entry; a
            // null item or image URL sends an empty picUrl.
            val imgList:ArrayList<Map<String,String>> = ArrayList()

            val imgMap:MutableMap<String,String> = LinkedHashMap()
            imgMap["picUrl"] = item?.imageUrl?:""
            imgMap["descs"] = ""

            imgList.add(imgMap)

            ServiceManager.get(ShellService::class.java)
                ?.gotoFindBigPicActivity(imgList.toJsonStr(),0)
        }

        helper.getView<View>(R.id.doPraiseLayer)?.setOnClickListener {
            item?.run {

                // Unknown praise state: ignore the click
                if (bindablePraised == null) return@run

                // Already praised: shows a toast and sends no request.
                if (bindablePraised == true) {
                    ToastUtils.showLong("已点赞")
                    return@run
                }

                fragment.baseScope.launch(Dispatchers.Main){
                    // Disables the tapped view while the request runs, so repeated taps cannot
                    // send duplicate praise requests; it is re-enabled after the response.
                    it.isEnabled = false

                    // A null result skips the apply block, and the view is then re-enabled with no
                    // change to the item.
                    Repository.doPraise(content?:"", id?:"", "1", "1", true)?.apply {

                        // Returns from the whole coroutine, so the view is not re-enabled and the
                        // item is left unchanged.
                        if (fragment.isRemoved)
                            return@launch

                        if (isSuccess()){
                            // On success the item is marked praised and praise is replaced with
                            // the result of countPlusPlus.
                            bindablePraised = true
                            praise = praise.countPlusPlus()
                        } else{
                            showFailureToast()
                        }
                    }

                    it.isEnabled = true
                }
            }
        }

        // Replies to this entry; a null id or nickname is sent as an empty string.
        helper.itemView.setOnClickListener {
            (rootView.context?.implActivity as? BaseLiveVideoComponentActivity)?.showCommitCommentDialog(
                true, sourceId = Repository.debugLiveRoomId,
                sourceType = "1", replyId = item?.id?:"", passiveReplyName = item?.nickname?:"",
                isAllowToCommit = fragment.isAllowComment
            )
        }
    }
}
