/*
 * A Parser with no members of its own, used by TokenFetcher for unrecognised protocol types.
 */
package com.welnotix.mid;

import com.welnotix.mid.parser.Parser;

public final class UnknownProtocolParser extends Parser {}
