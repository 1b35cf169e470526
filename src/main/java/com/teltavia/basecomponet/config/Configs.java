/*
 * Settings read from JVM system properties on each call, with chained defaults: the H5 and ad URLs
 * fall back to the API URL. The four environment constants are read only once, when the class
 * loads, so setting banan.server later changes getURL but not them.
 */
package com.teltavia.basecomponet.config;

import com.teltavia.basecomponet.utils.UserUtils;

/**
 * 基础组件配置：服务地址、刷新延时、当前用户
 */
public class Configs {

    /**
     * 接口地址：系统属性 banan.server（默认本机服务）
     */
    public static String getURL() {
        return System.getProperty("banan.server", "http://127.0.0.1:18080/");
    }

    /**
     * H5地址：系统属性 banan.h5（默认 接口地址 + "h5/"）
     */
    public static String getH5Url() {
        return System.getProperty("banan.h5", getURL() + "h5/");
    }

    /**
     * 广告接口地址：系统属性 banan.adver（默认 接口地址）
     */
    public static String getAdverUrl() {
        return System.getProperty("banan.adver", getURL());
    }

    //各运行环境的接口地址（开发、预发布、候选、正式）都取自同一设置
    public static final String DEBUG_URL = getURL();
    public static final String READY_URL = getURL();
    public static final String RELEASE_CANDIDATE_URL = getURL();
    public static final String RELEASE_URL = getURL();

    //屏蔽开关：开启时接收 forbidden 事件
    public static boolean SHIELD_SWITCH = true;

    /**
     * 进入页面后自动刷新的延时（毫秒）
     */
    public static int getAutoRefreshDelay() {
        return 300;
    }

    public static String getToken() {
        String token = UserUtils.getUserInfo().getToken();
        // A missing token becomes an empty string so that callers can join it into requests
        // without a null check.
        return token == null ? "" : token;
    }

    public static String getUserId() {
        String userId = UserUtils.getUserInfo().getUserId();
        // A missing user id becomes an empty string, the same as the token.
        return userId == null ? "" : userId;
    }

    /**
     * 渝快办页面地址（env 同 Net.NET_ENVIRONMENT；各环境都取 H5 地址）
     */
    public static String getYkbUrl(int env) {
        return getH5Url() + "ykb/index.html";
    }
}
