/*
 * Holds a logged-in member and a logout time string, and serializes itself to JSON.
 */
package com.yk.banan.entity;

import com.google.gson.Gson;

public class LoginEntity extends AbstractEntity {

    private MemberEntity user;
    private String logOutTime;

    public MemberEntity getUser() {
        return user;
    }

    public void setUser(MemberEntity user) {
        this.user = user;
    }

    public String getLogOutTime() {
        return logOutTime;
    }

    public void setLogOutTime(String logOutTime) {
        this.logOutTime = logOutTime;
    }

    /**
     * Uses a fresh Gson with default settings, so the JSON keys are the field names user and
     * logOutTime, and a null field is left out.
     */
    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }
}
