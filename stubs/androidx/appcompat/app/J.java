package androidx.appcompat.app;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

/**
 * Stands for appcompat's AppLocalesStorageHelper.SerialExecutor (package-private): runs tasks one after another on
 * the executor it wraps; each task is wrapped as the app's androidx.activity.q kind 1, which calls [scheduleNext] when done.
 */
public final class J implements Executor {
  private final Queue<Runnable> tasks = new ArrayDeque<>();
  private final Executor executor;
  private Runnable active;

  public J(Executor executor) {
    this.executor = executor;
  }

  @Override
  public synchronized void execute(Runnable task) {
    tasks.add(new androidx.activity.q(this, 1, task));
    if (active == null) {
      scheduleNext();
    }
  }

  public synchronized void scheduleNext() {
    active = tasks.poll();
    if (active != null) {
      executor.execute(active);
    }
  }
}
