package androidx.profileinstaller;

import android.os.Handler;
import android.os.Looper;

/** Stands for profileinstaller's ProfileInstallerInitializer.Handler28Impl (package-private). */
public final class h {
  public static Handler createAsync(Looper looper) {
    return Handler.createAsync(looper);
  }
}
