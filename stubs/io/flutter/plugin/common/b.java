package io.flutter.plugin.common;

/** Stand-in for the Flutter engine's BasicMessageChannel.MessageHandler (c = onMessage). */
public interface b {
  void c(Object message, Reply reply);
}
