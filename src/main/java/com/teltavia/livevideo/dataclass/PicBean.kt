/*
 * Image address paired with a hyperlink; both default to empty strings.
 */
package com.teltavia.livevideo.dataclass

data class PicBean(
    val image: String = "" ,
    val hyperLink: String = ""
)
