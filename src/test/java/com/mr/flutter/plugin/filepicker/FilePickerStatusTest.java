package com.mr.flutter.plugin.filepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilePickerStatusTest {

  @Test
  public void statusReachesTheSinkOnTheMainLooperWhateverTheMessage() {
    List<Object> events = new ArrayList<>();
    c delegate = new c();
    delegate.i = new io.flutter.plugin.common.g() {
      @Override
      public void b(Object event) {
        events.add(event);
      }

      @Override
      public void error(String errorCode, String errorMessage, Object errorDetails) {
        events.add(errorCode);
      }
    };

    new b(delegate, Looper.getMainLooper(), true).obtainMessage(7, false).sendToTarget();
    new b(delegate, Looper.getMainLooper(), false).sendEmptyMessage(0);
    assertTrue(events.isEmpty());

    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of(true, false), events);
  }
}
