package androidx.concurrent.futures;

/**
 * Stands for concurrent-futures' AbstractResolvableFuture under the app's short name, with its completers opened
 * to the app's copy of firebase's DelegatingScheduledExecutorService callable (androidx.activity.q kind 8): [j] = set,
 * [k] = setException.
 */
public abstract class h extends AbstractResolvableFuture<Object> {
  public boolean j(Object value) {
    return set(value);
  }

  public boolean k(Throwable failure) {
    return setException(failure);
  }
}
