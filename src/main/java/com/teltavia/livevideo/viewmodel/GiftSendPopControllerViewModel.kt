/*
 * Holds the observable state of a gift-sending popup: the chosen count (starting at "1"), which
 * count editor or picker is visible, whether the count can be changed, and the user's balance text
 * (starting at "--"). It also runs the two suspend network calls that refresh that balance. Both
 * calls go through Repository, and on a successful reply with non-null data they write that data
 * straight into intergralCount, so bound views show the balance from the last successful call.
 */
package com.teltavia.livevideo.viewmodel

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.utils.isSuccess
import com.teltavia.basecomponet.utils.showFailureToast
import com.teltavia.livevideo.Repository
import retrofit2.Response

class GiftSendPopControllerViewModel : BaseViewModel() {
    /**
     * 礼物数量
     */
    var giftCount = ObservableField<String>("1")
    /**
     * 礼物数量编辑框
     */
    var isShowGiftCountEditView = ObservableBoolean(false)
    /**
     * 礼物数量选择框
     */
    var isShowGiftCountPopLayout = ObservableBoolean(false)
    /**
     * 用户号币总数
     */
    var intergralCount=ObservableField<String>("--")

    /**
     * 礼物数量可控
     */
    val giftCountEnable = ObservableBoolean(false)


    /**
     * If the reply is null, unsuccessful or carries no data, intergralCount keeps its old value
     * and no error is shown.
     */
    suspend fun getTotalIntergral(){
        Repository.getUserTotalIntergral()?.let {
            if (it.isSuccess()&&it.body()?.data!=null){
                intergralCount.set(it.body()!!.data)
            }
        }
    }

    /**
     * Null arguments are sent as empty strings. On failure a toast is shown. A null response does
     * neither. The raw response, possibly null, is returned so the caller can react as well.
     */
    suspend fun sendGift(giftId: String?,sum:String?,informationId: String?,titile:String?,liveUserId:String?): Response<CustomResponse<String>>? {
        val response = Repository.sendGift(giftId ?: "", sum ?: "", informationId ?: "", titile ?: "", liveUserId ?: "")
        response?.let {
            if (it.isSuccess()&&it.body()?.data!=null) {
                intergralCount.set(it.body()!!.data)
            } else {
                it.showFailureToast()
            }
        }
        return response
    }
}
