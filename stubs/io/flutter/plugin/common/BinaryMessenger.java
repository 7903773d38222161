package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Stand-in for the Flutter engine's BinaryMessenger: channel name to handler, and sending to the other side. */
public interface BinaryMessenger {
  void send(String channel, ByteBuffer message, BinaryReply callback);

  void setMessageHandler(String channel, BinaryMessageHandler handler);

  /** Stand-in for the Flutter engine's BinaryMessenger.BinaryMessageHandler. */
  interface BinaryMessageHandler {
    void onMessage(ByteBuffer message, BinaryReply reply);
  }

  /** Stand-in for the Flutter engine's BinaryMessenger.BinaryReply: takes the encoded reply (null: no answer). */
  interface BinaryReply {
    void reply(ByteBuffer reply);
  }
}
