package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Stand-in for the Flutter engine's MessageCodec (a = decodeMessage). */
public interface l {
  Object a(ByteBuffer message);

  ByteBuffer encodeMessage(Object message);
}
