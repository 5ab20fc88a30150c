package com.welnotix.twid.client;

/**
 * A ResponseData that adds no state or behaviour.
 */
public final class EmptyTaskResult extends ResponseData { }
