package androidx.core.view;

/** Stands for core's ContentInfoCompat under its R8 name: content being received, over the platform's [compat]. */
public final class f {
  public final io.flutter.embedding.engine.h compat;

  public f(io.flutter.embedding.engine.h compat) {
    this.compat = compat;
  }
}
