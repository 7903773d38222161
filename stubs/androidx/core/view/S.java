package androidx.core.view;

import android.view.View;
import java.util.WeakHashMap;

/** Stands for core's ViewCompat under its R8 name: its per-view animator map, read before a view call. */
public final class S {
  /**
   * The map is created up front, while ViewCompat leaves its map null until the first animate
   * call.
   */
  public static final WeakHashMap<View, Object> viewPropertyAnimatorMap = new WeakHashMap<>();

  private S() {}
}
