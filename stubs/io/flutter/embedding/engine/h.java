package io.flutter.embedding.engine;

import android.view.ContentInfo;

/** Stands for core's ContentInfoCompat.Compat31Impl, relocated under this R8 name: wraps the platform ContentInfo [a]. */
public final class h {
  public final ContentInfo a;

  public h(ContentInfo a) {
    this.a = a;
  }
}
