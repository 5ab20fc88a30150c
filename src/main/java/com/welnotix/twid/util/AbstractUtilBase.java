/*
 * Empty abstract subclass of UtilBase with no members of its own.
 */
package com.welnotix.twid.util;

public abstract class AbstractUtilBase extends UtilBase {
}
