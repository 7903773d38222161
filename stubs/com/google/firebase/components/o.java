package com.google.firebase.components;

import com.google.firebase.inject.Provider;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands for firebase-components' LazySet (package-private in the library), with the members that the app's copy
 * of its add() (androidx.activity.q kind 6) uses: [providers] not yet resolved, [actualSet] the values once the set
 * has been resolved.
 */
public final class o {
  public final Set<Provider<Object>> providers = ConcurrentHashMap.newKeySet();
  public volatile Set<Object> actualSet;
}
