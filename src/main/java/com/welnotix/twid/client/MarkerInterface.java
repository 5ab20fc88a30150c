/*
 * Interface with no methods; it only tags the types that implement it.
 */
package com.welnotix.twid.client;

public interface MarkerInterface {
}
