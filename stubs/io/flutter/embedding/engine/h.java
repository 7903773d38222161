package io.flutter.embedding.engine;

import android.view.ContentInfo;

/** Stands for core's ContentInfoCompat.Compat31Impl, kept under this short name: wraps the platform ContentInfo {@link #a}. */
public final class h {
  public final ContentInfo a;

  public h(ContentInfo a) {
    this.a = a;
  }
}
