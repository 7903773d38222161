/*
 * A bare holder whose single field is shared between the event channel's stream handler and the
 * status handlers.
 */
package com.mr.flutter.plugin.filepicker;

/** file_picker's delegate; {@link #eventSink} is the status event sink while Dart listens (set and cleared by the stream handler). */
public final class FilePickerDelegate {
  public io.flutter.plugin.common.EventChannel.EventSink eventSink;
}
