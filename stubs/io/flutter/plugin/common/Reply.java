package io.flutter.plugin.common;

/** Stand-in for the Flutter engine's BasicMessageChannel.Reply: the decoded answer to a message. */
public interface Reply {
  void reply(Object answer);
}
