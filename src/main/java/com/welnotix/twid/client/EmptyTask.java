/*
 * Task that ignores its two string arguments; its b step only calls a_2.a() and reports no
 * outcome.
 */
package com.welnotix.twid.client;

public final class EmptyTask extends TwidCrypto.b0 {
  public EmptyTask(TwidCrypto twidCrypto, TwidBrowserClient.l0 task, String first, String second) {
    twidCrypto.super(task);
  }

  @Override
  public final void b() {
    a_2.a().getClass();
  }
}
