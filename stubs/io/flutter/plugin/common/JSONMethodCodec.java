package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Stand-in for the Flutter engine's JSONMethodCodec: UTF-8 JSON, a call as {"method", "args"} whose
 * arguments stay JSONObject / JSONArray / plain values, envelopes as JSON arrays.
 */
public final class JSONMethodCodec implements MethodCodec {
  public static final JSONMethodCodec INSTANCE = new JSONMethodCodec();

  private static ByteBuffer utf8(Object json) {
    return ByteBuffer.wrap(json.toString().getBytes(StandardCharsets.UTF_8));
  }

  private static Object parse(ByteBuffer message) {
    ByteBuffer copy = message.duplicate();
    copy.rewind();
    byte[] bytes = new byte[copy.remaining()];
    copy.get(bytes);
    try {
      return new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue();
    } catch (JSONException e) {
      throw new IllegalArgumentException("Invalid JSON", e);
    }
  }

  private static Object unwrap(Object value) {
    return value == JSONObject.NULL ? null : value;
  }

  @Override
  public ByteBuffer encodeSuccessEnvelope(Object result) {
    return utf8(new JSONArray().put(JSONObject.wrap(result)));
  }

  @Override
  public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
    return utf8(new JSONArray().put(errorCode).put(JSONObject.wrap(errorMessage)).put(JSONObject.wrap(errorDetails)));
  }

  @Override
  public ByteBuffer encodeErrorEnvelopeWithStacktrace(String errorMessage, String stackTrace) {
    // Writes "error" and null for the code and details; Flutter's method takes both as arguments.
    return utf8(new JSONArray().put("error").put(JSONObject.wrap(errorMessage)).put(JSONObject.NULL)
        .put(JSONObject.wrap(stackTrace)));
  }

  @Override
  public MethodCall decodeMethodCall(ByteBuffer call) {
    try {
      JSONObject json = (JSONObject) parse(call);
      return new MethodCall(json.getString("method"), unwrap(json.opt("args")));
    } catch (JSONException | ClassCastException e) {
      throw new IllegalArgumentException("Invalid method call", e);
    }
  }

  @Override
  public ByteBuffer encodeMethodCall(MethodCall call) {
    try {
      return utf8(new JSONObject().put("method", call.method).put("args", JSONObject.wrap(call.arguments)));
    } catch (JSONException e) {
      throw new IllegalArgumentException("Invalid JSON", e);
    }
  }

  @Override
  public List<Object> decodeEnvelope(ByteBuffer envelope) {
    // Returns the envelope list; Flutter's decodeEnvelope returns the result and throws
    // FlutterException for an error envelope.
    JSONArray json = (JSONArray) parse(envelope);
    List<Object> list = new ArrayList<>();
    for (int i = 0; i < json.length(); i++) {
      list.add(unwrap(json.opt(i)));
    }
    return list;
  }
}
