/*
 * Sends a method call to the handlers registered on engine, since messenger is the peer of engine,
 * and decodes the reply as soon as send returns. A reply given later still sets answered and reply
 * but is not decoded.
 */
package io.flutter;

import androidx.appcompat.view.k;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodCodec;
import java.nio.ByteBuffer;
import java.util.List;

/** Plays Dart in tests: sends method calls to the engine's channels and keeps the reply. */
public final class Dart {
  public final k messenger;
  public boolean answered;
  public ByteBuffer reply;

  public Dart(k engine) {
    this.messenger = engine.peer;
  }

  /** The decoded envelope ([result] or [code, message, details...]), or null for no / an empty answer. */
  public List<Object> call(String channel, MethodCodec codec, String method, Object arguments) {
    // Cleared first, so a call with no reply does not show the previous call's answer.
    answered = false;
    reply = null;
    messenger.send(channel, codec.encodeMethodCall(new MethodCall(method, arguments)), answer -> {
      answered = true;
      reply = answer;
    });
    return reply == null ? null : codec.decodeEnvelope(reply);
  }
}
