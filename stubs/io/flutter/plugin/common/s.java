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
 * Stand-in for the Flutter engine's StandardMethodCodec / StandardMessageCodec (a = INSTANCE). It carries what the
 * standard codec carries (null, booleans, numbers, strings, byte arrays, lists, maps) with Java serialization
 * instead of Flutter's wire format; a call travels as [method, arguments].
 */
public final class s implements n, l {
  public static final s a = new s();

  @Override
  public ByteBuffer encodeMessage(Object message) {
    if (message == null) {
      return null;
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(message);
    } catch (IOException e) {
      throw new IllegalArgumentException("Unsupported value: " + message, e);
    }
    return ByteBuffer.wrap(bytes.toByteArray());
  }

  @Override
  public Object a(ByteBuffer message) {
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
  public ByteBuffer b(Object result) {
    return encodeMessage(new ArrayList<>(Arrays.asList(result)));
  }

  @Override
  public ByteBuffer f(String errorCode, String errorMessage, Object errorDetails) {
    return encodeMessage(new ArrayList<>(Arrays.asList(errorCode, errorMessage, errorDetails)));
  }

  @Override
  public ByteBuffer e(String errorMessage, String stackTrace) {
    return encodeMessage(new ArrayList<>(Arrays.asList("error", errorMessage, null, stackTrace)));
  }

  @Override
  public MethodCall c(ByteBuffer call) {
    Object decoded = a(call);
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
    return (List<Object>) a(envelope);
  }
}
