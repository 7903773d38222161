package androidx.appcompat.app;

import android.content.Context;
import androidx.profileinstaller.ProfileInstaller;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stands for an R8-merged library Runnable; kind 1, the one the app's androidx.activity.q kind 4 posts, is
 * profileinstaller's writeInBackground: the app's profile is written on a background thread.
 */
public final class n implements Runnable {
  private final Context context;
  private final int kind;

  public n(Context context, int kind) {
    this.context = context;
    this.kind = kind;
  }

  @Override
  public void run() {
    new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>())
        .execute(() -> ProfileInstaller.writeProfile(context));
  }
}
