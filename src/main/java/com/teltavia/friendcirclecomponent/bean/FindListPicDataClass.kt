/*
 * One image entry; both fields default to empty strings.
 */
package com.teltavia.friendcirclecomponent.bean

import java.io.Serializable

/**
 * 动态的一张图片及其描述。
 */
class FindListPicDataClass : Serializable {
    var picUrl: String = ""
    var descs: String = ""
}
