package androidx.appcompat.view.menu;

/** Runnable chosen by {@link #e}; 7 = file_picker's main-thread error reply: the wrapped Result gets error(b, c, d). */
public final class f implements Runnable {
  public final Object a;
  public final String b;
  public final String c;
  public final Object d;
  public final int e;

  public f(Object source, String code, String message, Object details, int kind) {
    this.a = source;
    this.b = code;
    this.c = message;
    this.d = details;
    this.e = kind;
  }

  @Override
  public void run() {
    ((com.mr.flutter.plugin.filepicker.e) ((com.mr.flutter.plugin.filepicker.e) a).target).error(b, c, d);
  }
}
