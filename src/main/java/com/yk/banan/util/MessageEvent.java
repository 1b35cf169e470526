package com.yk.banan.util;

/**
 * EventBus 消息: a text message, e.g. "个人中心红点展示".
 */
public class MessageEvent {

    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
