package androidx.profileinstaller;

import android.os.Handler;
import android.os.Looper;

/** Stands for profileinstaller's ProfileInstallerInitializer.Handler28Impl (package-private): [a] = createAsync. */
public final class h {
  public static Handler a(Looper looper) {
    return Handler.createAsync(looper);
  }
}
