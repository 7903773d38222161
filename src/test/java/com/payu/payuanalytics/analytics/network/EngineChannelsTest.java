/*
 * Tests platform-channel handlers by driving them through the Dart helper, which encodes a method
 * call with the given codec, sends it on the named channel through the engine object and decodes
 * the reply. Here a success comes back as a one-element list, an error envelope as a list starting
 * with its code, and an empty or missing reply as null. The answered flag tells whether any reply
 * came at all. Each test builds its handlers on engine, then calls them as the framework would.
 */
package com.payu.payuanalytics.analytics.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.PointerIcon;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.window.BackEvent;
import androidx.appcompat.view.k;
import androidx.appcompat.widget.s;
import com.mr.flutter.plugin.filepicker.e;
import com.payu.ui.view.fragments.DispatchHandler;
import io.flutter.Dart;
import io.flutter.plugin.common.MethodCall;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineChannelsTest {
  private final k engine = new k();
  private final Dart dart = new Dart(engine);

  @Test
  public void restorationPutThenGetAndTheParkedGetAnsweredWhenTheEngineHasData() {
    s restoration = new s(engine, false);
    // put answers a success with a null value, which call returns as a one-element list holding
    // null.
    assertEquals(Collections.singletonList(null), dart.call("flutter/restoration", io.flutter.plugin.common.StandardMethodCodec.INSTANCE, "put", new byte[] {1, 2}));
    Map<?, ?> got = (Map<?, ?>) dart.call("flutter/restoration", io.flutter.plugin.common.StandardMethodCodec.INSTANCE, "get", null).get(0);
    assertEquals(true, got.get("enabled"));
    assertArrayEquals(new byte[] {1, 2}, (byte[]) got.get("data"));
    // clear gets a reply, but an empty one, which marks a method as not implemented; so call
    // returns null while answered is true.
    assertNull(dart.call("flutter/restoration", io.flutter.plugin.common.StandardMethodCodec.INSTANCE, "clear", null));
    assertTrue(dart.answered);

    k waitingEngine = new k();
    Dart waitingDart = new Dart(waitingEngine);
    // Built with true, this handler holds a get back until data exists, so the call returns null
    // with no reply yet.
    s waiting = new s(waitingEngine, true);
    assertNull(waitingDart.call("flutter/restoration", io.flutter.plugin.common.StandardMethodCodec.INSTANCE, "get", null));
    assertFalse(waitingDart.answered);
    waiting.setRestorationData(new byte[] {7});
    // setRestorationData answers the held get, and its reply is decoded from the raw bytes the
    // helper kept.
    Map<?, ?> late = (Map<?, ?>) io.flutter.plugin.common.StandardMethodCodec.INSTANCE.decodeEnvelope(waitingDart.reply).get(0);
    assertArrayEquals(new byte[] {7}, (byte[]) late.get("data"));
  }

  @Test
  public void restorationGetBeforeAnyPutAnswersNullDataAndLaterDataIsPushed() {
    s restoration = new s(engine, false);
    Map<?, ?> got = (Map<?, ?>) dart.call("flutter/restoration", io.flutter.plugin.common.StandardMethodCodec.INSTANCE, "get", null).get(0);
    assertNull(got.get("data"));

    MethodCall[] pushed = new MethodCall[1];
    // The handler installed on the helper's messenger plays the framework and records what the
    // other side sends on the same channel.
    dart.messenger.setMessageHandler("flutter/restoration", (message, reply) -> {
      pushed[0] = io.flutter.plugin.common.StandardMethodCodec.INSTANCE.decodeMethodCall(message);
      reply.reply(io.flutter.plugin.common.StandardMethodCodec.INSTANCE.encodeSuccessEnvelope(null));
    });
    restoration.setRestorationData(new byte[] {9});
    assertEquals("push", pushed[0].method);
    // Once the push is answered, the new data is kept.
    assertArrayEquals(new byte[] {9}, restoration.restorationData);
    // a framework without the push method answers not implemented: the data sent before stays
    dart.messenger.setMessageHandler("flutter/restoration", (message, reply) -> reply.reply(null));
    restoration.setRestorationData(new byte[] {5});
    assertArrayEquals(new byte[] {9}, restoration.restorationData);
  }

  @Test
  public void textInputShowHideAndItsErrors() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    View view = new View(activity);
    activity.setContentView(view);
    DispatchHandler textInput = new DispatchHandler(engine, 7);
    // The plugin wires the view and the handler together, so show and hide reach the input method
    // manager.
    new io.flutter.plugin.editing.TextInputPlugin(view, textInput);
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    io.flutter.plugin.common.JSONMethodCodec json = io.flutter.plugin.common.JSONMethodCodec.INSTANCE;

    assertEquals(Collections.singletonList(null), dart.call("flutter/textinput", json, "TextInput.show", null));
    assertTrue(shadowOf(imm).isSoftInputVisible());
    dart.call("flutter/textinput", json, "TextInput.hide", null);
    assertFalse(shadowOf(imm).isSoftInputVisible());

    // setClient with an empty configuration object is answered with an error envelope, whose first
    // element is the error code.
    List<Object> error = dart.call("flutter/textinput", json, "TextInput.setClient", new JSONArray().put(1).put(new JSONObject()));
    assertEquals("error", error.get(0));
    // An unknown method gets the empty, not-implemented reply.
    assertNull(dart.call("flutter/textinput", json, "TextInput.unknown", null));
    assertTrue(dart.answered);
  }

  @Test
  public void mainThreadWrapperRepliesOnlyOnceTheMainLooperRuns() {
    new io.flutter.plugin.common.MethodChannel(engine, "plugin", io.flutter.plugin.common.StandardMethodCodec.INSTANCE)
        .setMethodCallHandler((call, result) -> new e(result).success("picked " + call.arguments));
    assertNull(dart.call("plugin", io.flutter.plugin.common.StandardMethodCodec.INSTANCE, "pick", "a.png"));
    assertFalse(dart.answered);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Collections.singletonList("picked a.png"), io.flutter.plugin.common.StandardMethodCodec.INSTANCE.decodeEnvelope(dart.reply));
  }

  @Test
  public void mouseCursorAndBackGestureChannels() {
    PointerIcon[] shown = new PointerIcon[1];
    // The delegate returns the real system icons and records the one set, so the test can see
    // which cursor a kind selects.
    io.flutter.plugin.mouse.MouseCursorViewDelegate view = new io.flutter.plugin.mouse.MouseCursorViewDelegate() {
      @Override
      public PointerIcon getSystemPointerIcon(int type) {
        return PointerIcon.getSystemIcon(org.robolectric.RuntimeEnvironment.getApplication(), type);
      }

      @Override
      public void setPointerIcon(PointerIcon icon) {
        shown[0] = icon;
      }
    };
    new DispatchHandler(view, new ListenerAdapter(engine, 22));
    Map<String, Object> kind = Collections.singletonMap("kind", "click");
    assertEquals(Collections.singletonList(true), dart.call("flutter/mousecursor", io.flutter.plugin.common.StandardMethodCodec.INSTANCE, "activateSystemCursor", new java.util.HashMap<>(kind)));
    // The kind "click" selects the hand icon.
    assertEquals(PointerIcon.getSystemIcon(org.robolectric.RuntimeEnvironment.getApplication(), PointerIcon.TYPE_HAND), shown[0]);

    // Constructing this ListenerAdapter is the only setup before the back-gesture call on engine.
    new ListenerAdapter(engine, 0);
    assertEquals(Collections.singletonList(null), dart.call("flutter/backgesture", io.flutter.plugin.common.StandardMethodCodec.INSTANCE, "backGestureStarted", null));
    // NaN touch coordinates leave touchOffset null, the left edge maps to 0, and progress comes
    // back unchanged as a Float.
    Map<String, Object> noTouch = ListenerAdapter.backEventToMap(new BackEvent(Float.NaN, Float.NaN, .5f, BackEvent.EDGE_LEFT));
    assertNull(noTouch.get("touchOffset"));
    assertEquals(.5f, noTouch.get("progress"));
    assertEquals(0, noTouch.get("swipeEdge"));
    // Real coordinates become a two-element list, x first and then y.
    assertEquals(Arrays.asList(3f, 4f), ListenerAdapter.backEventToMap(new BackEvent(3f, 4f, 1f, BackEvent.EDGE_RIGHT)).get("touchOffset"));
  }
}
