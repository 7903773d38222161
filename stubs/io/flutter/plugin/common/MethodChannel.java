package io.flutter.plugin.common;

import com.mr.flutter.plugin.filepicker.e;
import com.payu.ui.view.fragments.DispatchHandler;
import java.util.List;

/**
 * Stand-in for the Flutter engine's MethodChannel. Incoming calls go through DispatchHandler's method-call mode;
 * invokeMethod sends a call to Dart and hands the decoded envelope to a Result.
 */
public final class MethodChannel {
  public final BinaryMessenger messenger;
  public final String name;
  public final MethodCodec codec;

  public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
    this.messenger = messenger;
    this.name = name;
    this.codec = codec;
  }

  public void setMethodCallHandler(MethodCallHandler handler) {
    messenger.setMessageHandler(name, handler == null ? null : new DispatchHandler(handler, 9, this));
  }

  public void invokeMethod(String method, Object arguments, final e callback) {
    messenger.send(name, codec.encodeMethodCall(new MethodCall(method, arguments)), reply -> {
      if (callback == null) {
        return;
      }
      if (reply == null) {
        callback.notImplemented();
        return;
      }
      List<Object> envelope = codec.decodeEnvelope(reply);
      if (envelope.size() == 1) {
        callback.success(envelope.get(0));
      } else {
        callback.error((String) envelope.get(0), (String) envelope.get(1), envelope.get(2));
      }
    });
  }

  /** Stand-in for the Flutter engine's MethodChannel.MethodCallHandler; the Result is filepicker.e. */
  public interface MethodCallHandler {
    void onMethodCall(MethodCall call, e result);
  }
}
