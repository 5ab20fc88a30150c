package com.welnotix.twid.client;

/**
 * Adds no fields or behaviour to ResponseData.
 */
public final class DefaultTask extends ResponseData {}
