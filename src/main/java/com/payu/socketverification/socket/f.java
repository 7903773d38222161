/*
 * Runnable that performs one of two fixed actions chosen by kind. Kind 1 stores argument into
 * target's currentlyRecreatingToken field. Every other kind reads target's own target field and
 * calls success(argument) on it. The four-argument constructor maps callbacks and token onto
 * target and argument.
 */
package com.payu.socketverification.socket;

/**
 * Runnable chosen by {@link #kind}: 1 = core's ActivityRecreator step that hands the recreated activity's token argument
 * to the lifecycle callbacks target; 21 = file_picker's main-thread success reply: the wrapped Result target gets
 * success(argument).
 */
public final class f implements Runnable {
  public final Object target;
  public final int kind;
  public final Object argument;

  public f(Object target, int kind, Object argument) {
    this.target = target;
    this.kind = kind;
    this.argument = argument;
  }

  public f(Object callbacks, Object token, int kind, boolean unused) {
    this(callbacks, kind, token);
  }

  @Override
  public void run() {
    switch (kind) {
      case 1:
        ((androidx.core.app.e) target).currentlyRecreatingToken = argument;
        return;
      default:
        ((com.mr.flutter.plugin.filepicker.e) ((com.mr.flutter.plugin.filepicker.e) target).target).success(argument);
    }
  }
}
