/*
 * Abstract class with no members; subclasses gain nothing from it.
 */
package com.welnotix.twid.client;

public abstract class EmptyBaseTask {
}
