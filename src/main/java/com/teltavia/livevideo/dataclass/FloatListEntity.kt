/*
 * One floating entry with an id, icon, URL and content, each a nullable string that is empty by
 * default.
 */
package com.teltavia.livevideo.dataclass

data class FloatListEntity(
    val id: String? = "",
    val linkIcon: String? = "",
    val linkUrl: String? = "",
    val linkContent: String? = ""
)
