package com.payu.socketverification.socket;

/** Runnable chosen by {@link #b}; 21 = file_picker's main-thread success reply: the wrapped Result gets success(c). */
public final class f implements Runnable {
  public final Object a;
  public final int b;
  public final Object c;

  public f(Object source, int kind, Object value) {
    this.a = source;
    this.b = kind;
    this.c = value;
  }

  @Override
  public void run() {
    switch (b) {
      default:
        ((com.mr.flutter.plugin.filepicker.e) ((com.mr.flutter.plugin.filepicker.e) a).b).c(c);
    }
  }
}
