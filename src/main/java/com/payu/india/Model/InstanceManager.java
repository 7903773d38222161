/*
 * Keeps objects under long identifiers in weak and strong maps, plus a reverse map, and schedules
 * a cleanup task on the main thread three seconds after construction.
 */
package com.payu.india.Model;

import android.os.Handler;
import android.os.Looper;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

/**
 * webview_flutter's instance manager: weakInstances = identifier to weak instance, strongInstances = identifier to
 * strong instance, weakReferencesToIdentifiers = weak reference to identifier, referenceQueue = the queue of collected
 * references; releaseAllFinalizedInstancesRunnable (androidx.activity.l) drains referenceQueue every
 * clearFinalizedWeakReferencesInterval ms on handler and tells Dart through finalizationListener's registrar;
 * hasFinalizationListenerStopped stops it.
 */
public final class InstanceManager {
  public boolean hasFinalizationListenerStopped;
  public final long clearFinalizedWeakReferencesInterval = 3000;
  public final com.google.firebase.platforminfo.c finalizationListener;
  public final HashMap<Long, Object> weakInstances = new HashMap<>();
  public final HashMap<Long, Object> strongInstances = new HashMap<>();
  public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
  public final HashMap<Object, Long> weakReferencesToIdentifiers = new HashMap<>();
  /**
   * Bound to the main looper, so the cleanup runs on the main thread whichever thread builds the
   * manager.
   */
  public final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Field initializers run before the constructor body, so this is already set when the
   * constructor posts it.
   */
  public final androidx.activity.l releaseAllFinalizedInstancesRunnable = new androidx.activity.l(18, this);

  public InstanceManager(com.google.firebase.platforminfo.c finalizationListener) {
    this.finalizationListener = finalizationListener;
    // Schedules only the first run, 3000 ms after construction.
    handler.postDelayed(releaseAllFinalizedInstancesRunnable, clearFinalizedWeakReferencesInterval);
  }
}
