/*
 * Final, empty concrete subclass of UtilBase with no members.
 */
package com.welnotix.twid.util;

public final class UtilImpl extends UtilBase {
}
