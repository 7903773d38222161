package androidx.concurrent.futures;

/**
 * Stands for concurrent-futures' AbstractResolvableFuture under the app's short name, with its completers opened
 * to the app's copy of firebase's DelegatingScheduledExecutorService callable (androidx.activity.q kind 8).
 */
public abstract class h extends AbstractResolvableFuture<Object> {
  @Override
  public boolean set(Object value) {
    return super.set(value);
  }

  @Override
  public boolean setException(Throwable failure) {
    return super.setException(failure);
  }
}
