package androidx.appcompat.widget;

import com.mr.flutter.plugin.filepicker.e;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter engine's RestorationChannel on "flutter/restoration" (its method handler is
 * ListenerAdapter kind 23), with the engine's fields: the framework's parked "get" is
 * pendingFrameworkRestorationChannelRequest.
 */
public final class s {
  public byte[] restorationData;
  public boolean frameworkHasRequestedData;
  public boolean engineHasProvidedData;
  public final boolean waitForRestorationData;
  public e pendingFrameworkRestorationChannelRequest;
  private final MethodChannel channel;

  public s(io.flutter.plugin.common.BinaryMessenger messenger, boolean waitForRestorationData) {
    this.waitForRestorationData = waitForRestorationData;
    this.channel = new MethodChannel(messenger, "flutter/restoration", io.flutter.plugin.common.StandardMethodCodec.INSTANCE);
    channel.setMethodCallHandler(new com.payu.payuanalytics.analytics.network.ListenerAdapter(23, this));
  }

  public static Map<String, Object> packageData(byte[] data) {
    Map<String, Object> packaged = new HashMap<>();
    packaged.put("enabled", true);
    packaged.put("data", data);
    return packaged;
  }

  /** The engine provides the restored data: it answers a parked "get", or pushes it once the framework asked. */
  public void setRestorationData(byte[] data) {
    engineHasProvidedData = true;
    if (pendingFrameworkRestorationChannelRequest != null) {
      pendingFrameworkRestorationChannelRequest.success(packageData(data));
      pendingFrameworkRestorationChannelRequest = null;
      restorationData = data;
    } else if (frameworkHasRequestedData) {
      channel.invokeMethod("push", packageData(data), new e(this, 1, data));
    } else {
      restorationData = data;
    }
  }
}
