package io.flutter.plugin.common;

/** Stand-in for the Flutter engine's EventChannel.EventSink (b = success). */
public interface g {
  void b(Object event);

  void error(String errorCode, String errorMessage, Object errorDetails);
}
