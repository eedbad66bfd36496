package com.lorlaren.traffic.event;

/**
 * An event sent over RxBus: its kind and its message.
 */
public class Events<T> {

    public enum EventEnum {
        LOGIN, LOGOUT, DETAIL, UPDATE_MONEY, DELIVER_CHANGE_NICKNAME, DELIVER_CHANGE_ICON
    }

    public EventEnum what;
    public T message;

    public static <T> Events<T> just(T message) {
        Events<T> events = new Events<>();
        events.message = message;
        return events;
    }

    public T getMessage() {
        return message;
    }
}
