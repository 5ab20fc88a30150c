/*
 * Interface with no methods; implementing it adds no behaviour.
 */
package com.welnotix.twid.client;

public interface EmptyCallbackInterface {
}
