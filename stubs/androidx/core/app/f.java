package androidx.core.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Stands for core's ActivityRecreator (package-private): the reflective handles that the app's copy of
 * ActivityCompat.recreate (androidx.activity.l kind 2) uses before API 28: Activity.mMainThread and mToken,
 * ActivityThread.performStopActivity with 3 / 2 parameters, requestRelaunchActivity (API 26 and 27 only), the
 * main-thread handler. A handle the platform lacks is null.
 */
public final class f {
  static final Class<?> activityThreadClass = activityThread();
  public static final Field mainThreadField = field("mMainThread");
  public static final Field tokenField = field("mToken");
  public static final Method performStopActivity3ParamsMethod = method("performStopActivity", IBinder.class, boolean.class, String.class);
  public static final Method performStopActivity2ParamsMethod = method("performStopActivity", IBinder.class, boolean.class);
  public static final Method requestRelaunchActivityMethod = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
      ? method("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class,
          Configuration.class, Configuration.class, boolean.class, boolean.class)
      : null;
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  private static Class<?> activityThread() {
    try {
      return Class.forName("android.app.ActivityThread");
    } catch (Throwable t) {
      return null;
    }
  }

  private static Field field(String name) {
    try {
      Field field = Activity.class.getDeclaredField(name);
      field.setAccessible(true);
      return field;
    } catch (Throwable t) {
      return null;
    }
  }

  private static Method method(String name, Class<?>... parameters) {
    if (activityThreadClass == null) {
      return null;
    }
    try {
      Method method = activityThreadClass.getDeclaredMethod(name, parameters);
      method.setAccessible(true);
      return method;
    } catch (Throwable t) {
      return null;
    }
  }
}
