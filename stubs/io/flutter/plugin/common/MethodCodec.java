package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Stand-in for the Flutter engine's MethodCodec. The platform side encodes success and error envelopes (the error
 * with a stack trace too) and decodes calls; the Dart side, played by tests and the example, encodes calls and
 * decodes envelopes: [result] on success, [code, message, details(, stack trace)] on error.
 */
public interface MethodCodec {
  ByteBuffer encodeSuccessEnvelope(Object result);

  ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails);

  MethodCall decodeMethodCall(ByteBuffer call);

  /**
   * Flutter's adds errorCode and errorDetails.
   */
  ByteBuffer encodeErrorEnvelopeWithStacktrace(String errorMessage, String stackTrace);

  ByteBuffer encodeMethodCall(MethodCall call);

  /**
   * Flutter's returns the result or throws FlutterException.
   */
  List<Object> decodeEnvelope(ByteBuffer envelope);
}
