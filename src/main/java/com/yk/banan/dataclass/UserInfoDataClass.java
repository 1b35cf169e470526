package com.yk.banan.dataclass;

/**
 * 用户信息 for the common request parameters (BaseTools.getUserInfo).
 */
public class UserInfoDataClass {

    public static class UserInfo {
        public String appId;
        public String token;
    }
}
