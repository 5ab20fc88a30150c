package com.welnotix.twid.client;

/**
 * Adds no fields or behaviour to TaskBase.
 */
public final class DefaultTask extends TaskBase {}
