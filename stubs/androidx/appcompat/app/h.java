package androidx.appcompat.app;

/** Stand-in for the Flutter engine's TextInputPlugin.InputTarget: its id and type (an io.flutter.plugin.editing.Type). */
public final class h {
  public final int id;
  public final Object type;

  public h(int id, Object type) {
    this.id = id;
    this.type = type;
  }
}
