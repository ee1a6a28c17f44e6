/*
 * Event object carrying a code and a message; only the code has a getter here.
 */
package com.mirilin.read3.bean;

/**
 * EventBus 消息（如支付成功 "paySuccess"）
 */
public class MessageEvent {

    private String code;
    private String msg;

    public MessageEvent(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }
}
