/*
 * Turns a Throwable into a three-item list: its toString, its simple class name, and a detail
 * string that combines its cause with its stack trace.
 */
package okhttp3.internal.platform;

import android.util.Log;
import java.util.ArrayList;
import java.util.Arrays;

/** Pigeon helper of the image_picker plugin: wrapError wraps an exception as the error list Dart reads. */
public final class k {
  public static ArrayList<Object> wrapError(Throwable exception) {
    return new ArrayList<>(Arrays.asList(exception.toString(), exception.getClass().getSimpleName(),
        "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception)));
  }
}
