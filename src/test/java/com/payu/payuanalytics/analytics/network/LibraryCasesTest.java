/*
 * Checks ListenerAdapter in each role a library gives it, under Robolectric: as a content-info
 * builder whose values must reach the platform ContentInfo, as the waiter a Play services task
 * releases, as a handler fed app-activity times, and as an OkHttp header builder. Each test builds
 * its own adapter and asserts on what the library object ends up holding, so the tests share no
 * state and can run in any order.
 */
package com.payu.payuanalytics.analytics.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import com.google.android.gms.measurement.internal.f0;
import com.google.android.gms.measurement.internal.f1;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import okhttp3.Headers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The library cases of ListenerAdapter as their libraries use them (core, Play services tasks and measurement, OkHttp). */
@RunWith(RobolectricTestRunner.class)
public class LibraryCasesTest {

    /** core's ContentInfoCompat.Builder (kind 3): what is set reaches the platform ContentInfo. */
    @Test
    public void contentInfoBuilderCarriesFlagsLinkAndExtras() {
        Uri link = Uri.parse("https://example.com/offer");
        Bundle extras = new Bundle();
        extras.putString("from", "paste");
        // The clip's single item carries the text "4111", which the final assertion reads back
        // from item 0 of the built ContentInfo.
        ListenerAdapter builder = new ListenerAdapter(ClipData.newPlainText("code", "4111"), ContentInfo.SOURCE_CLIPBOARD);
        builder.setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
        builder.setLinkUri(link);
        builder.setExtras(extras);
        // The platform ContentInfo is reached through build() and then compat.a; every assertion
        // reads a field off this one object, so a setter that is not passed through shows up as a
        // mismatch.
        ContentInfo info = builder.build().compat.a;
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, info.getSource());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.getFlags());
        assertEquals(link, info.getLinkUri());
        assertEquals("paste", info.getExtras().getString("from"));
        assertEquals("4111", info.getClip().getItemAt(0).getText().toString());
    }

    /** The Tasks.await latch: a task that succeeds or fails frees the waiter. */
    @Test
    public void awaitLatchIsReleasedBySuccessAndByFailure() {
        // Each adapter is registered as both the success and the failure listener of one task, and
        // only one of the two fires per task, so either path alone must bring the latch to zero.
        ListenerAdapter succeeded = new ListenerAdapter(0);
        ListenerAdapter failed = new ListenerAdapter(0);
        TaskCompletionSource<String> ok = new TaskCompletionSource<>();
        TaskCompletionSource<String> bad = new TaskCompletionSource<>();
        // Runnable::run runs the listener inline on the completing thread, so the counts are final
        // as soon as setResult or setException returns and no looper idling is needed.
        ok.getTask().addOnSuccessListener(Runnable::run, succeeded).addOnFailureListener(Runnable::run, succeeded);
        bad.getTask().addOnSuccessListener(Runnable::run, failed).addOnFailureListener(Runnable::run, failed);
        ok.setResult("done");
        bad.setException(new IllegalStateException("offline"));
        // The cast holds only because the delegate of an adapter built this way is a
        // CountDownLatch.
        assertEquals(0, ((CountDownLatch) succeeded.delegate).getCount());
        assertEquals(0, ((CountDownLatch) failed.delegate).getCount());
    }

    /** Measurement: activity after 30 idle minutes starts a session (_s) whose id is the time in seconds; activity soon after does not. */
    @Test
    public void activityAfterIdleStartsOneSession() {
        f1 sessions = new f1(new f0(RuntimeEnvironment.getApplication()));
        ListenerAdapter manager = new ListenerAdapter(0, sessions);
        // now is 3,605,250 ms; integer division by 1000 drops the 250 ms, so the expected stored
        // id is 3605.
        long now = 3_600_000L + 5_250L;
        manager.onAppActivity(now);
        assertEquals(now / 1000, sessions.k().r.a());
        assertFalse(sessions.k().m.b());
        // One minute later is well inside the 30-minute idle gap, so the stored value must still
        // be 3605 and no second session may start.
        manager.onAppActivity(now + 60_000L);
        assertEquals(now / 1000, sessions.k().r.a());
        // Counts the Measurement log lines that begin with "Event auto/_s:"; exactly one proves
        // that the second call logged no session start.
        long started = ShadowLog.getLogsForTag("Measurement").stream().filter(l -> l.msg.startsWith("Event auto/_s:")).count();
        assertEquals(1, started);
    }

    /** OkHttp's Headers.Builder (kind 26): values trimmed, set replaces every case of the name, bad names refused. */
    @Test
    public void headersBuilderAddsSetsAndBuilds() {
        ListenerAdapter builder = new ListenerAdapter(26);
        // The surrounding spaces are trimmed, so the value read back under "accept" is
        // "text/html"; the lookup is case-insensitive.
        builder.addHeader("Accept", " text/html ");
        builder.addHeader("X-Id", "1");
        // "X-Id" and "x-id" are two entries of the same name, since names are compared without
        // case.
        builder.addHeader("x-id", "2");
        // setHeader drops both earlier x-id entries and appends one "X-ID" entry, leaving Accept
        // at index 0 and X-ID at index 1; that is why name(1) is "X-ID" and the size is 2.
        builder.setHeader("X-ID", "3");
        Headers headers = builder.toHeaders();
        assertEquals(List.of("text/html"), headers.values("accept"));
        assertEquals(List.of("3"), headers.values("x-id"));
        assertEquals("X-ID", headers.name(1));
        // A name containing a space is refused, and the size check that follows shows the refused
        // call left both existing entries in place.
        assertThrows(IllegalArgumentException.class, () -> builder.setHeader("Bad Name", "v"));
        assertEquals(2, builder.toHeaders().size());
    }
}
