/*
 * Holds one gift's names, image links, totals and countdown, with a bindable selection flag.
 */
package com.teltavia.livevideo.dataclass

import android.databinding.ObservableBoolean

/**
 * Every parameter has a default, so GiftEntity() yields countDownTime 3.
 */
data class GiftEntity(
    var sum:Int? = 0,
    var giftName:String?="",
    var giftImg:String? = "",
    var jsonImgUrl:String? = "",
    var giftGif:String? = "",
    var nickname:String? = "",
    var countDownTime:Int = 3,
    var pointSum:Int? = 0,
    var id:String? ="",
    var isSelected : ObservableBoolean = ObservableBoolean()
): BaseEntity()
