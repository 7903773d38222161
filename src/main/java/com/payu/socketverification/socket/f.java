package com.payu.socketverification.socket;

/**
 * Runnable chosen by {@link #b}: 1 = core's ActivityRecreator step that hands the recreated activity's token c to the
 * lifecycle callbacks a; 21 = file_picker's main-thread success reply: the wrapped Result a gets success(c).
 */
public final class f implements Runnable {
  public final Object a;
  public final int b;
  public final Object c;

  public f(Object source, int kind, Object value) {
    this.a = source;
    this.b = kind;
    this.c = value;
  }

  public f(Object callbacks, Object token, int kind, boolean unused) {
    this(callbacks, kind, token);
  }

  @Override
  public void run() {
    switch (b) {
      case 1:
        ((androidx.core.app.e) a).a = c;
        return;
      default:
        ((com.mr.flutter.plugin.filepicker.e) ((com.mr.flutter.plugin.filepicker.e) a).target).success(c);
    }
  }
}
