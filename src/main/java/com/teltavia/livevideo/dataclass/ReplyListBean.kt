/*
 * Holds one reply's fields, all nullable; id defaults to an empty string, the others to null.
 */
package com.teltavia.livevideo.dataclass

data class ReplyListBean(
            val name: String? = null,
            val id: String? = "",
            val replyId: String? = null,
            val userId: String? = null,
            val content: String? = null
)
