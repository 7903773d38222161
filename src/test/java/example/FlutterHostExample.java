package example;

import androidx.appcompat.view.k;
import com.payu.ui.viewmodel.MethodInvocation;
import com.zalvevio.geolocator.location.m;
import io.flutter.plugin.common.s;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

/**
 * Plays the Flutter engine and Dart with the parts built so far: Dart sends getCurrentPosition with its options over
 * the stand-in messenger, the engine side decodes the call and the geolocator parses the options. The plugin
 * handlers and the system channels join when the merged classes enter the build.
 * Run: mvn -q test -Dtest=FlutterHostExample
 */
public class FlutterHostExample {

  @Test
  public void run() {
    k engine = new k();
    engine.setMessageHandler("flutter.baseflow.com/geolocator_android", (message, reply) -> {
      MethodInvocation call = s.a.c(message);
      m options = m.a((Map<?, ?>) call.arguments);
      reply.a(s.a.b(call.method + ": accuracy " + options.a + ", distance filter " + options.b + " m, interval "
          + options.c + " ms, MSL altitude " + options.d));
    });
    Map<String, Object> options = new HashMap<>();
    options.put("accuracy", 2);
    options.put("timeInterval", 1000);
    options.put("useMSLAltitude", true);
    engine.peer.send("flutter.baseflow.com/geolocator_android",
        s.a.encodeMethodCall(new MethodInvocation("getCurrentPosition", options)),
        reply -> System.out.println(s.a.decodeEnvelope(reply).get(0)));
  }
}
