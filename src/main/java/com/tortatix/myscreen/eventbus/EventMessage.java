/*
 * Pairs an EventType with optional data of any type. Every constructor and accessor is private, so
 * only code inside this class can create an instance or read its fields.
 */
package com.tortatix.myscreen.eventbus;

/**
 * Description: 用于EventBus的辅助类
 */
public final class EventMessage<T> {
    private EventType type;
    private T data;

    private EventMessage(EventType type) {
        this.type = type;
    }

    private EventMessage(EventType type, T data) {
        this.type = type;
        this.data = data;
    }

    private EventType getType() {
        return type;
    }

    private void setType(EventType type) {
        this.type = type;
    }

    private T getData() {
        return data;
    }

    private void setData(T data) {
        this.data = data;
    }

}
