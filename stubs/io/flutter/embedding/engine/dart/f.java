package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;

/** Stand-in for the Flutter engine's BinaryMessenger.BinaryReply: takes the encoded reply (null: no answer). */
public interface f {
  void a(ByteBuffer reply);
}
