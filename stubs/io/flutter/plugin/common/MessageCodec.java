package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Stand-in for the Flutter engine's MessageCodec. */
public interface MessageCodec {
  Object decodeMessage(ByteBuffer message);

  ByteBuffer encodeMessage(Object message);
}
