package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Stand-in for the Flutter engine's BinaryMessenger: channel name to handler, and sending to the other side. */
public interface f {
  void send(String channel, ByteBuffer message, io.flutter.embedding.engine.dart.f callback);

  void setMessageHandler(String channel, d handler);
}
