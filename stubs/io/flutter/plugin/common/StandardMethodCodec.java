package io.flutter.plugin.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Flutter engine's StandardMethodCodec / StandardMessageCodec. It carries what the
 * standard codec carries (null, booleans, numbers, strings, byte arrays, lists, maps) with Java serialization
 * instead of Flutter's wire format; a call travels as [method, arguments].
 */
public final class StandardMethodCodec implements MethodCodec, MessageCodec {
  public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

  @Override
  public ByteBuffer encodeMessage(Object message) {
    if (message == null) {
      return null;
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Takes any Serializable and decodes it as the same class, so a Float stays a Float; Flutter's
    // codec throws on other types and decodes a Float as Double.
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(message);
    } catch (IOException e) {
      throw new IllegalArgumentException("Unsupported value: " + message, e);
    }
    return ByteBuffer.wrap(bytes.toByteArray());
  }

  @Override
  public Object decodeMessage(ByteBuffer message) {
    if (message == null) {
      return null;
    }
    ByteBuffer copy = message.duplicate();
    copy.rewind();
    byte[] bytes = new byte[copy.remaining()];
    copy.get(bytes);
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
      return in.readObject();
    } catch (IOException | ClassNotFoundException e) {
      throw new IllegalArgumentException("Message corrupted", e);
    }
  }

  @Override
  public ByteBuffer encodeSuccessEnvelope(Object result) {
    return encodeMessage(new ArrayList<>(Arrays.asList(result)));
  }

  @Override
  public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
    return encodeMessage(new ArrayList<>(Arrays.asList(errorCode, errorMessage, errorDetails)));
  }

  @Override
  public ByteBuffer encodeErrorEnvelopeWithStacktrace(String errorMessage, String stackTrace) {
    return encodeMessage(new ArrayList<>(Arrays.asList("error", errorMessage, null, stackTrace)));
  }

  @Override
  public MethodCall decodeMethodCall(ByteBuffer call) {
    Object decoded = decodeMessage(call);
    if (decoded instanceof List && ((List<?>) decoded).size() == 2 && ((List<?>) decoded).get(0) instanceof String) {
      return new MethodCall((String) ((List<?>) decoded).get(0), ((List<?>) decoded).get(1));
    }
    throw new IllegalArgumentException("Method call corrupted");
  }

  @Override
  public ByteBuffer encodeMethodCall(MethodCall call) {
    return encodeMessage(new ArrayList<>(Arrays.asList(call.method, call.arguments)));
  }

  @Override
  @SuppressWarnings("unchecked")
  public List<Object> decodeEnvelope(ByteBuffer envelope) {
    // Returns the list as is; Flutter's decodeEnvelope returns the result and throws
    // FlutterException on an error envelope.
    return (List<Object>) decodeMessage(envelope);
  }
}
