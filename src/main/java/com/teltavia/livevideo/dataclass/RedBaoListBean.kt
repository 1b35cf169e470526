/*
 * Holds one red-packet reward record and turns its raw string codes into display values. Each
 * transient property recomputes its value on every read, so anything assigned to it is replaced on
 * the next get, and it always follows the current raw fields. Being transient, these properties
 * are left out of serialization.
 */
package com.teltavia.livevideo.dataclass

import android.graphics.Color
import android.text.Spannable
import com.teltavia.basecomponet.utils.SpannableStringUtils
import com.teltavia.livevideo.fragment.RedBaoStatusEnum

/**
 * 发送红包时代码
code
message
releaseTime
id
 */
data class RedBaoListBean(
    var accName: String? = "",//账号名称
    var code: String? = "", //奖励code
    var message: String? = "", //摇XXX红包
    var releaseTime: String? = "", //发布时间
    var id: String? = "", //红包id
    var type: Int? = 0, //奖励类型
    var avatarUrl: String? = "", //头像
    var nickname: String? = "", //昵称
    var quota: String? = "", //奖励额度
    var redpacketStatus: String? = "", //红包领取状态 --- 根据redpacketStatus来判断之前有没有领取过
    var awardStatus: String? = ""//奖励状态 --- 根据领取后有没有消息来判断的 0可兑奖 1已兑奖 2已过期
) {

    @Transient //不参与序列化
    var descriptionSpan: Spannable? = null
        get() {
            // A null accName gives a null span; otherwise the name is inserted into the redemption
            // instructions and passed as the text to colour.
            field = accName?.let { name ->
                SpannableStringUtils.setBaseStr(
                    "兑奖说明: 请在24小时内前往${name}, 进入后点击【红包领取】，输入兑奖码即可领取红包。",
                ).setTvForegroundColor(Color.parseColor("#FEF54D"), name).spannableString
            }
            return field
        }

    @Transient //不参与序列化
    var redBaoStatusEnum: RedBaoStatusEnum? = null
        get() {
            // Codes "1" to "4" map to enum values; null or any other code gives null.
            field = when (redpacketStatus) {
                "1" -> RedBaoStatusEnum.ALREADY_GET //已领取
                "2" -> RedBaoStatusEnum.STILL_LEFT  //还剩红包

                "3" -> RedBaoStatusEnum.NO_MORE_LEFT //被抢光了
                "4" -> RedBaoStatusEnum.HAS_PASSED  //已失效
                else -> null
            }
            return field
        }

    @Transient //不参与序列化
    var awardStatusStr: String = ""
        get() {
            // A null or unrecognised awardStatus gives an empty label.
            field = when (awardStatus) {
                "0" -> "可兑换"
                "1" -> "已兑换"
                "2" -> "已过期"
                else -> ""
            }
            return field //领取奖励后可兑换，已兑换，已过期状态提示
        }

    /**
     * 奖项类型(1:现金红包，2:积分红包，0:无获奖信息)
     */
    @Transient //不参与序列化
    var typeName: String = ""
        get() = when (type) {
            // Type 1 gives the cash label and 2 the points label; null or any other value,
            // including 0, gives an empty string.
            1 -> "现金红包"
            2 -> "积分红包"
            else -> //无获奖信息
                ""
        }
}
