/*
 * Every failure is logged here, while the library rethrows a plain RuntimeException whose message
 * starts with "Unable to stop".
 */
package androidx.core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stands for core's ActivityRecreator.LifecycleCheckCallbacks (package-private): while an activity is relaunched
 * before API 28, an activity that is paused after being destroyed without having started again gets its stop
 * queued on the main thread. [currentlyRecreatingToken] is the token of the recreated activity (set by a posted
 * runnable).
 */
public final class e implements Application.ActivityLifecycleCallbacks {
  public Object currentlyRecreatingToken;
  private Activity activity;
  private final int hashCode;
  private boolean started;
  private boolean destroyed;
  private boolean stopQueued;

  public e(Activity activity) {
    this.activity = activity;
    this.hashCode = activity.hashCode();
  }

  @Override
  public void onActivityStarted(Activity started) {
    if (activity == started) {
      this.started = true;
    }
  }

  @Override
  public void onActivityDestroyed(Activity gone) {
    if (activity == gone) {
      activity = null;
      destroyed = true;
    }
  }

  @Override
  public void onActivityPaused(Activity paused) {
    if (destroyed && !stopQueued && !started && queueOnStop(paused)) {
      stopQueued = true;
      currentlyRecreatingToken = null;
    }
  }

  private boolean queueOnStop(Activity paused) {
    try {
      Object token = f.tokenField.get(paused);
      if (token != currentlyRecreatingToken || paused.hashCode() != hashCode) {
        return false;
      }
      Object activityThread = f.mainThreadField.get(paused);
      f.mainHandler.postAtFrontOfQueue(() -> {
        try {
          if (f.performStopActivity3ParamsMethod != null) {
            f.performStopActivity3ParamsMethod.invoke(activityThread, token, false, "AppCompat recreation");
          } else {
            f.performStopActivity2ParamsMethod.invoke(activityThread, token, false);
          }
        } catch (Throwable t) {
          android.util.Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
        }
      });
      return true;
    } catch (Throwable t) {
      // The failure is not logged here, while the library logs a failure to read the fields first.
      return false;
    }
  }

  @Override
  public void onActivityCreated(Activity created, Bundle state) {}

  @Override
  public void onActivityResumed(Activity resumed) {}

  @Override
  public void onActivityStopped(Activity stopped) {}

  @Override
  public void onActivitySaveInstanceState(Activity saved, Bundle state) {}
}
