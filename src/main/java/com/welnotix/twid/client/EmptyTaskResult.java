package com.welnotix.twid.client;

/**
 * A TaskBase that adds no state or behaviour.
 */
public final class EmptyTaskResult extends TaskBase { }
