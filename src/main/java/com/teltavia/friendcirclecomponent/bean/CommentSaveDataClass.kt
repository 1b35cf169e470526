/*
 * Holds the praise response fields, with false and empty defaults before parsing.
 */
package com.teltavia.friendcirclecomponent.bean

/**
 * 点赞的返回：是否成功及获得的积分。
 */
class CommentSaveDataClass {
    var isSuccess: Boolean = false
    var point: String = ""
}
