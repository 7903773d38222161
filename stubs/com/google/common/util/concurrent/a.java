package com.google.common.util.concurrent;

import android.app.Application;

/**
 * Stands for an R8-merged library Runnable; kind 2, the one the app's androidx.activity.l kind 2 posts, is core's
 * ActivityRecreator step that unregisters the relaunch's lifecycle callbacks from the application.
 */
public final class a implements Runnable {
  private final Application application;
  private final Application.ActivityLifecycleCallbacks callbacks;

  /**
   * kind is ignored, so every instance unregisters the callbacks.
   */
  public a(Application application, int kind, Application.ActivityLifecycleCallbacks callbacks) {
    this.application = application;
    this.callbacks = callbacks;
  }

  @Override
  public void run() {
    application.unregisterActivityLifecycleCallbacks(callbacks);
  }
}
