/*
 * One exchange record; point is a String, and every field defaults to empty.
 */
package com.teltavia.livevideo.dataclass

data class LiveExchangeRecordEntity(
    var createTime:String? = "",
    var title:String? = "",
    var point:String? = "",
    var description:String? = "",
    var id:String? = ""
):BaseEntity()
