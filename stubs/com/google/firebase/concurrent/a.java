package com.google.firebase.concurrent;

import android.os.StrictMode;

/**
 * Stands for firebase-common's CustomThreadFactory (package-private in the library), with the members that the app's
 * copy of its thread body (androidx.activity.q kind 7) reads: [c] the thread priority, [d] the StrictMode policy.
 */
public final class a {
  public final int c;
  public final StrictMode.ThreadPolicy d;

  public a(int priority, StrictMode.ThreadPolicy policy) {
    this.c = priority;
    this.d = policy;
  }
}
