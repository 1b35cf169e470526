/*
 * Response wrapper that holds the floating entries found under the adverInfoList key.
 */
package com.teltavia.livevideo.dataclass

data class FLoatListResponse(
    val adverInfoList: List<FloatListEntity>
)
