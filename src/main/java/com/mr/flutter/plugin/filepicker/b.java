package com.mr.flutter.plugin.filepicker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class b extends Handler {
  public final boolean a;
  public final c b;

  public b(c owner, Looper mainLooper, boolean enabled) {
    super(mainLooper);
    this.b = owner;
    this.a = enabled;
  }

  /**
   * Every message, whatever its content, forwards only the flag fixed at construction. It runs on
   * the looper given to the constructor.
   */
  @Override
  public final void handleMessage(Message msg) {
    this.b.i.success(this.a);
  }
}
