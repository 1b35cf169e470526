/*
 * Plain user data holder with getters only, apart from setUserId, so every other field keeps its
 * default (null or 0) unless it is filled from outside the class. nickname and nickName are
 * separate fields that differ only in letter case, so a reader must pick the getter that matches
 * the source the data came from.
 */
package com.teltavia.basecomponet.dbclass;

/**
 * 用户信息：外壳保存的当前用户（userId、token、nickname、img_url、is_login）
 * 与服务器返回的用户空间信息（id、nickName、avatar、authStatus）
 */
public class UserClass {
    private String id;
    private String userId;
    private String token;
    private String nickname;
    private String img_url;
    private int is_login;
    private String nickName;
    private String avatar;
    private int authStatus;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getIs_login() {
        return is_login;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAuthStatus() {
        return authStatus;
    }
}
