package com.google.firebase.components;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * Stands for firebase-components' OptionalProvider (package-private in the library), with the members that the
 * app's copy of its set() (androidx.activity.q kind 5) uses: [a] the handler waiting for the value, [b] the
 * delegate, [d] the empty provider that [b] holds until set.
 */
public final class p {
  public static final Provider<Object> d = () -> null;

  public Deferred.DeferredHandler<Object> a;
  public Provider<Object> b = d;

  public p(Deferred.DeferredHandler<Object> handler) {
    this.a = handler;
  }
}
