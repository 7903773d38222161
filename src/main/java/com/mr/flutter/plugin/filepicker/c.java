package com.mr.flutter.plugin.filepicker;

/** file_picker's delegate; {@link #i} is the status event sink while Dart listens (set and cleared by the stream handler). */
public final class c {
  public io.flutter.plugin.common.EventChannel.EventSink i;
}
