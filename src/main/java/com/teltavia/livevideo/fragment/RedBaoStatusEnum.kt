package com.teltavia.livevideo.fragment

/**
 * ALREADY_GET and STILL_LEFT both play the success transition.
 */
enum class RedBaoStatusEnum {
    ALREADY_GET,    //已经领取过
    STILL_LEFT,     //还有剩余
    NO_MORE_LEFT,   //被抢完了
    HAS_PASSED      //过期了，来晚了
}
