/*
 * Tests three webview and engine paths. Two of them register a handler on engine.peer under a
 * Pigeon channel name, trigger the code, and decode what the handler received with
 * StandardMethodCodec. The third checks a flag on FlutterJNI.
 */
package androidx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.view.k;
import com.google.android.gms.measurement.internal.o0;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.common.StandardMethodCodec;
import io.flutter.plugins.webviewflutter.JavaScriptChannel;
import io.flutter.plugins.webviewflutter.PigeonApiJavaScriptChannel;
import io.flutter.plugins.webviewflutter.ProxyApiRegistrar;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebviewPigeonTest {

  @Test
  public void collectedInstancesAreDroppedAndDartIsToldToReleaseThem() {
    k engine = new k();
    List<Object> released = new ArrayList<>();
    // The handler records each decoded message and replies with a one-item list holding null,
    // which Pigeon reads as success.
    engine.peer.setMessageHandler(
        "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
        (message, reply) -> {
          released.add(StandardMethodCodec.INSTANCE.decodeMessage(message));
          reply.reply(StandardMethodCodec.INSTANCE.encodeMessage(new ArrayList<>(Collections.singletonList(null))));
        });
    // The manager sends through an AndroidWebkitLibraryPigeonInstanceManagerApi built on engine,
    // so removals reach the handler above.
    com.payu.india.Model.InstanceManager manager =
        new com.payu.india.Model.InstanceManager(new com.google.firebase.platforminfo.c(26, new io.flutter.plugins.webviewflutter.AndroidWebkitLibraryPigeonInstanceManagerApi(engine)));
    Object webView = new Object();
    // Giving the reference manager.referenceQueue lets enqueue below put it there without waiting
    // for garbage collection.
    WeakReference<Object> reference = new WeakReference<>(webView, manager.referenceQueue);
    // The three maps are filled by hand under identifier 7, which is the state the cleanup must
    // undo.
    manager.weakReferencesToIdentifiers.put(reference, 7L);
    manager.weakInstances.put(7L, reference);
    manager.strongInstances.put(7L, webView);
    // enqueue puts the reference on the queue directly, as the collector would once the object
    // became unreachable.
    reference.enqueue();

    // run is called on this thread, so the cleanup and its message finish before the assertions.
    new l(18, manager).run();
    assertTrue(manager.weakInstances.isEmpty() && manager.strongInstances.isEmpty() && manager.weakReferencesToIdentifiers.isEmpty());
    // Dart receives the argument list [7] for the single removed identifier.
    assertEquals(Collections.singletonList(Collections.singletonList(7L)), released);
  }

  @Test
  public void fontManagerIsPrefetchedOffTheLoader() {
    FlutterJNI jni = new FlutterJNI();
    // The flag set on jni afterwards is the only sign the prefetch happened.
    new l(16, new o0(0, new io.flutter.embedding.engine.loader.FlutterLoader(jni))).run();
    assertTrue(jni.defaultFontManagerPrefetched);
  }

  @Test
  public void javaScriptMessagesGoToDartWithTheChannelsIdentifier() {
    k engine = new k();
    List<Object> posted = new ArrayList<>();
    engine.peer.setMessageHandler("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
        (message, reply) -> {
          posted.add(StandardMethodCodec.INSTANCE.decodeMessage(message));
          reply.reply(StandardMethodCodec.INSTANCE.encodeMessage(new ArrayList<>(Collections.singletonList(null))));
        });
    // The channel gets a fresh registrar on engine, and its identifier comes out as 0, as the
    // assertion shows.
    JavaScriptChannel channel = new JavaScriptChannel("Payu", new PigeonApiJavaScriptChannel(new ProxyApiRegistrar(engine)));
    // The message reaches Dart as [identifier, message], here [0, "hello"].
    new q(channel, 26, "hello").run();
    assertEquals(Collections.singletonList(Arrays.asList(0L, "hello")), posted);
  }
}
