package com.welnotix.mid.core;

/**
 * Callback that takes one value and returns one: the task result filter (PortalResponse) and the
 * unlock callbacks.
 */
public interface Function<T, R> {
    R apply(T t);
}
