/*
 * Empty abstract base type with no members.
 */
package com.welnotix.twid.util;

public abstract class UtilBase {
}
