/*
 * Holds a single public, mutable text string, set when the payload is constructed.
 */
package com.tortatix.myscreen.eventbus;

/**
 * Description: EventBus的消息载荷类
 */
public final class EventPayload {
    public String text;

    public EventPayload(String text) {
        this.text = text;
    }
}
