/*
 * A Handler whose every message posts a status fixed at construction into file_picker's event
 * sink, so each status value needs its own handler instance.
 */
package com.mr.flutter.plugin.filepicker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class EventStatusHandler extends Handler {
  public final boolean status;
  public final FilePickerDelegate delegate;

  public EventStatusHandler(FilePickerDelegate delegate, Looper mainLooper, boolean status) {
    super(mainLooper);
    this.delegate = delegate;
    this.status = status;
  }

  /**
   * Every message, whatever its content, forwards only the flag fixed at construction. It runs on
   * the looper given to the constructor.
   */
  @Override
  public final void handleMessage(Message msg) {
    // eventSink is read when the message is handled, not when the handler is made, so it must be
    // set by then.
    this.delegate.eventSink.success(this.status);
  }
}
