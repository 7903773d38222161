package androidx.core.view;

/** Stands for core's ContentInfoCompat under its R8 name: content being received, over the platform's [a]. */
public final class f {
  public final io.flutter.embedding.engine.h a;

  public f(io.flutter.embedding.engine.h a) {
    this.a = a;
  }
}
