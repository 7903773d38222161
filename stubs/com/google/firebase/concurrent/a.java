package com.google.firebase.concurrent;

import android.os.StrictMode;

/**
 * Stands for firebase-common's CustomThreadFactory (package-private in the library), with the members that the app's
 * copy of its thread body (androidx.activity.q kind 7) reads: the thread [priority] and the StrictMode [policy].
 */
public final class a {
  public final int priority;
  public final StrictMode.ThreadPolicy policy;

  public a(int priority, StrictMode.ThreadPolicy policy) {
    this.priority = priority;
    this.policy = policy;
  }
}
