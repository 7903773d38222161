/*
 * Exercises DispatchHandler from several sides, using one engine object and a Dart helper that
 * sends method calls and reads their replies. The tests cover the system channels it answers, the
 * error envelope for a MethodChannel handler that throws, a reply built over a message's reply,
 * and its store of motion events. Each test builds its own handlers on the engine field, so the
 * channels a test registers are the ones its calls reach. Each test uses a different constructor,
 * and the target and channel fields are cast to the types each test expects.
 */
package com.payu.ui.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.LongSparseArray;
import android.view.MotionEvent;
import androidx.appcompat.view.k;
import io.flutter.Dart;
import io.flutter.embedding.android.MotionEventId;
import io.flutter.plugin.common.StandardMethodCodec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatchHandlerChannelsTest {
  /**
   * JUnit creates a new instance for each test method, so each test gets its own engine and its
   * registrations stay in that test.
   */
  private final k engine = new k();
  private final Dart dart = new Dart(engine);

  @Test
  public void systemChannelsAnswerDart() {
    PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
    ResolveInfo translate = new ResolveInfo();
    translate.activityInfo = new ActivityInfo();
    translate.activityInfo.packageName = "org.example.translate";
    translate.activityInfo.name = "org.example.translate.Translate";
    translate.nonLocalizedLabel = "Translate";
    // One text-processing activity is registered for ACTION_PROCESS_TEXT with text/plain, so the
    // query has exactly this action to report.
    shadowOf(packageManager).addResolveInfoForIntent(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), translate);
    // These handlers are constructed only for their effect on engine; the objects themselves are
    // not kept.
    new DispatchHandler(engine, packageManager);
    new DispatchHandler(engine, 5);
    new DispatchHandler(engine, 9);

    // The answer map is keyed by the activity's class name, with its label as the value.
    Map<?, ?> actions = (Map<?, ?>) dart.call("flutter/processtext", StandardMethodCodec.INSTANCE, "ProcessText.queryTextActions", null).get(0);
    assertEquals("Translate", actions.get("org.example.translate.Translate"));
    // dart.call returns null for these two calls, unlike the List that the other answers are read
    // as.
    assertNull(dart.call("flutter/platform_views_2", StandardMethodCodec.INSTANCE, "create", null));
    assertNull(dart.call("flutter/localization", io.flutter.plugin.common.JSONMethodCodec.INSTANCE, "Localization.getStringResource", null));
    assertTrue(dart.answered);
  }

  @Test
  public void aThrowingHandlerAnswersWithAnErrorEnvelope() {
    new io.flutter.plugin.common.MethodChannel(engine, "plugin", StandardMethodCodec.INSTANCE).setMethodCallHandler((call, result) -> {
      // The exception is thrown from inside the handler instead of being passed to result.error.
      throw new IllegalStateException("no activity");
    });
    List<Object> error = dart.call("plugin", StandardMethodCodec.INSTANCE, "pick", null);
    // The first two entries of the decoded error are the code "error" and the exception's message.
    assertEquals(Arrays.asList("error", "no activity"), error.subList(0, 2));
  }

  @Test
  public void pigeonResultRepliesTheListOrTheWrappedError() {
    com.payu.gpay.intent.a channel = new com.payu.gpay.intent.a(engine, "dev.flutter.pigeon.image_picker_android.pickImages", StandardMethodCodec.INSTANCE, null);
    channel.setMessageHandler((message, reply) -> {
      // The reply is wrapped for each message, so result.success or result.error answers that
      // message.
      DispatchHandler result = new DispatchHandler(new ArrayList<>(), 0, reply);
      // An empty argument list gets an error; a non-empty list gets the single path.
      if (((List<?>) message).isEmpty()) {
        result.error(new IllegalArgumentException("no source"));
      } else {
        result.success(new ArrayList<>(Collections.singletonList("/tmp/a.png")));
      }
    });
    Object[] answer = new Object[1];
    // Messages are sent already encoded; the reply callback decodes and stores the answer in a
    // one-slot array, because a lambda can only write through an effectively final holder.
    dart.messenger.send("dev.flutter.pigeon.image_picker_android.pickImages", StandardMethodCodec.INSTANCE.encodeMessage(new ArrayList<>(List.of("camera"))),
        reply -> answer[0] = StandardMethodCodec.INSTANCE.decodeMessage(reply));
    // Success wraps the path list in one more list: [["/tmp/a.png"]].
    assertEquals(Collections.singletonList(Collections.singletonList("/tmp/a.png")), answer[0]);
    dart.messenger.send("dev.flutter.pigeon.image_picker_android.pickImages", StandardMethodCodec.INSTANCE.encodeMessage(new ArrayList<>()),
        reply -> answer[0] = StandardMethodCodec.INSTANCE.decodeMessage(reply));
    // The first item of the error reply is the exception's toString, which is the class name
    // followed by the message.
    assertEquals("java.lang.IllegalArgumentException: no source", ((List<?>) answer[0]).get(0));
  }

  @Test
  @SuppressWarnings("unchecked")
  public void motionEventsAreTakenByIdDroppingOlderOnes() {
    DispatchHandler tracker = new DispatchHandler();
    // The casts depend on which objects this constructor places in target and channel.
    LongSparseArray<MotionEvent> events = (LongSparseArray<MotionEvent>) tracker.target;
    PriorityQueue<Long> ids = (PriorityQueue<Long>) tracker.channel;
    for (long id : new long[] {3, 5, 9}) {
      // Events are stored under ids 3, 5 and 9, with each id also used as the event time.
      events.put(id, MotionEvent.obtain(0, id, MotionEvent.ACTION_DOWN, 0, 0, 0));
      ids.add(id);
    }
    MotionEvent five = events.get(5);
    // Taking id 5 returns the stored instance and drops the older id 3 as well, leaving only 9 in
    // the queue.
    assertSame(five, tracker.takeMotionEvent(new MotionEventId(5)));
    assertNull(events.get(3));
    assertEquals(Collections.singletonList(9L), new ArrayList<>(ids));
    // Id 4 was never stored, so nothing is returned.
    assertNull(tracker.takeMotionEvent(new MotionEventId(4)));

    // The extent argument 2 comes back under selectionExtent.
    Map<String, Object> state = DispatchHandler.createTextEditingState("abc", 1, 2, -1, -1);
    assertEquals("abc", state.get("text"));
    assertEquals(2, state.get("selectionExtent"));
  }
}
