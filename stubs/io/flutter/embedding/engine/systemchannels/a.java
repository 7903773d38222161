package io.flutter.embedding.engine.systemchannels;

import com.mr.flutter.plugin.filepicker.e;
import com.payu.ui.view.fragments.DispatchHandler;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodCodec;
import io.flutter.plugin.common.m;
import java.util.List;

/**
 * Stand-in for the Flutter engine's MethodChannel (b = name, c_2 = codec, z = setMethodCallHandler). Incoming calls
 * go through DispatchHandler's method-call mode; invokeMethod sends a call to Dart and hands the decoded envelope
 * to a Result.
 */
public final class a {
  public final BinaryMessenger a;
  public final String b;
  public final MethodCodec c_2;

  public a(BinaryMessenger messenger, String name, MethodCodec codec) {
    this.a = messenger;
    this.b = name;
    this.c_2 = codec;
  }

  public void z(m handler) {
    a.setMessageHandler(b, handler == null ? null : new DispatchHandler(handler, 9, this));
  }

  public void invokeMethod(String method, Object arguments, final e callback) {
    a.send(b, c_2.encodeMethodCall(new MethodCall(method, arguments)), reply -> {
      if (callback == null) {
        return;
      }
      if (reply == null) {
        callback.b();
        return;
      }
      List<Object> envelope = c_2.decodeEnvelope(reply);
      if (envelope.size() == 1) {
        callback.c(envelope.get(0));
      } else {
        callback.a((String) envelope.get(0), (String) envelope.get(1), envelope.get(2));
      }
    });
  }
}
