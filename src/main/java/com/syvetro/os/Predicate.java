package com.syvetro.os;

/**
 * Decides whether a value matches, e.g. which intents ConcurrentIntentService.cancel(Predicate)
 * stops.
 */
public interface Predicate<T> {
	boolean apply(T t);
}
