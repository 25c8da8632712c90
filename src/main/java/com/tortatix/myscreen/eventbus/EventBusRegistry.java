/*
 * Empty final class in the event bus package; it declares no members.
 */
package com.tortatix.myscreen.eventbus;

public final class EventBusRegistry {
}
