package androidx.appcompat.widget;

import com.mr.flutter.plugin.filepicker.e;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter engine's RestorationChannel on "flutter/restoration" (its method handler is
 * ListenerAdapter kind 23): f = restoration data, e = frameworkHasRequestedData, d_2 = engineHasProvidedData,
 * c_2 = waitForRestorationData, b = the framework's parked "get".
 */
public final class s {
  public byte[] f;
  public boolean e;
  public boolean d_2;
  public final boolean c_2;
  public e b;
  private final MethodChannel channel;

  public s(io.flutter.plugin.common.BinaryMessenger messenger, boolean waitForRestorationData) {
    this.c_2 = waitForRestorationData;
    this.channel = new MethodChannel(messenger, "flutter/restoration", io.flutter.plugin.common.StandardMethodCodec.INSTANCE);
    channel.setMethodCallHandler(new com.payu.payuanalytics.analytics.network.ListenerAdapter(23, this));
  }

  public static Map<String, Object> d(byte[] data) {
    Map<String, Object> packaged = new HashMap<>();
    packaged.put("enabled", true);
    packaged.put("data", data);
    return packaged;
  }

  /** The engine provides the restored data: it answers a parked "get", or pushes it once the framework asked. */
  public void a(byte[] data) {
    d_2 = true;
    if (b != null) {
      b.success(d(data));
      b = null;
      f = data;
    } else if (e) {
      channel.invokeMethod("push", d(data), new e(this, 1, data));
    } else {
      f = data;
    }
  }
}
