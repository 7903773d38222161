package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Stand-in for the Flutter engine's BinaryMessenger.BinaryMessageHandler (j = onMessage). */
public interface d {
  void j(ByteBuffer message, io.flutter.embedding.engine.dart.f reply);
}
