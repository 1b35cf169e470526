package com.yk.banan.dataclass;

/**
 * 用户会话: the stored session id and token (BaseTools.getSessionIdAndToken).
 */
public class UserMessageDataClass {
    public String sessionId;
    public String token;
}
