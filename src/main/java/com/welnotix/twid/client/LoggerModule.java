/*
 * Holds one static SLF4J logger named after this class, and nothing else.
 */
package com.welnotix.twid.client;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LoggerModule {

    public static final Logger logger = LoggerFactory.getLogger(LoggerModule.class);
}
