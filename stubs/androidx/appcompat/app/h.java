package androidx.appcompat.app;

/** Stand-in for the Flutter engine's TextInputPlugin.InputTarget (b = its type, an io.flutter.plugin.editing.Type). */
public final class h {
  public final int a;
  public final Object b;

  public h(int id, Object type) {
    this.a = id;
    this.b = type;
  }
}
