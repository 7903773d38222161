package com.google.firebase.components;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * Stands for firebase-components' OptionalProvider (package-private in the library), with the members that the
 * app's copy of its set() (androidx.activity.q kind 5) uses: [handler] the handler waiting for the value, [delegate],
 * and [EMPTY_PROVIDER], which [delegate] holds until set.
 */
public final class p {
  public static final Provider<Object> EMPTY_PROVIDER = () -> null;

  public Deferred.DeferredHandler<Object> handler;
  /**
   * This is not volatile here, while OptionalProvider's delegate is volatile.
   */
  public Provider<Object> delegate = EMPTY_PROVIDER;

  public p(Deferred.DeferredHandler<Object> handler) {
    this.handler = handler;
  }
}
