/*
 * Holds a private SLF4J logger and serves as the factories' module argument.
 */
package com.welnotix.twid.data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DataLogHolder {
    private static final Logger logger = LoggerFactory.getLogger(DataLogHolder.class);
}
