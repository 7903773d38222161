package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Stand-in for the Flutter engine's MethodCodec. The platform side uses b (success envelope), f (error envelope),
 * c (decode a call) and e (error envelope with a stack trace); the Dart side, played by tests and the example,
 * encodes calls and decodes envelopes: [result] on success, [code, message, details(, stack trace)] on error.
 */
public interface n {
  ByteBuffer b(Object result);

  ByteBuffer f(String errorCode, String errorMessage, Object errorDetails);

  MethodCall c(ByteBuffer call);

  ByteBuffer e(String errorMessage, String stackTrace);

  ByteBuffer encodeMethodCall(MethodCall call);

  List<Object> decodeEnvelope(ByteBuffer envelope);
}
