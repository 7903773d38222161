package io.flutter.plugin.common;

/** Stand-in for the Flutter engine's BasicMessageChannel.MessageHandler. */
public interface MessageHandler {
  void onMessage(Object message, Reply reply);
}
