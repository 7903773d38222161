/*
 * Checks the file-picker event channel. A Dart listen call installs an event sink on the plugin's
 * delegate, status messages posted through EventStatusHandler reach Dart in posting order once the
 * main looper runs, and a cancel call clears the sink.
 */
package com.mr.flutter.plugin.filepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.appcompat.view.k;
import io.flutter.Dart;
import io.flutter.plugin.common.StandardMethodCodec;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilePickerStatusTest {
  /**
   * Channel name used both for the listen and cancel calls and for the handler that captures
   * outgoing events.
   */
  private static final String EVENTS = "miguelruivo.flutter.plugins.filepickerevent";

  @Test
  public void dartListensGetsEachStatusOnTheMainLooperAndCancels() {
    k engine = new k();
    Dart dart = new Dart(engine);
    FilePickerPlugin plugin = new FilePickerPlugin(engine);
    List<Object> events = new ArrayList<>();
    // Captures each event the plugin sends to Dart, keeping the first decoded element of each
    // envelope.
    dart.messenger.setMessageHandler(EVENTS, (message, reply) -> events.add(StandardMethodCodec.INSTANCE.decodeEnvelope(message).get(0)));

    dart.call(EVENTS, StandardMethodCodec.INSTANCE, "listen", null);
    assertNotNull(plugin.delegate.eventSink);
    new EventStatusHandler(plugin.delegate, Looper.getMainLooper(), true).obtainMessage(7, false).sendToTarget();
    new EventStatusHandler(plugin.delegate, Looper.getMainLooper(), false).sendEmptyMessage(0);
    // Nothing has arrived yet because both messages are only queued on the main looper until it is
    // idled.
    assertTrue(events.isEmpty());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of(true, false), events);

    dart.call(EVENTS, StandardMethodCodec.INSTANCE, "cancel", null);
    assertNull(plugin.delegate.eventSink);
  }
}
