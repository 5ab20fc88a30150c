/*
 * Portal codes kept as constants: three as strings, one as an int.
 */
package com.welnotix.mid.cert;

public interface PortalErrorCodes {
    String CODE_5071 = String.valueOf(5071);
    String CODE_5010 = String.valueOf(5010);
    String CODE_5074 = String.valueOf(5074);
    int CODE_5005 = 5005;
}
