/*
 * Builds library classes directly under Robolectric, with no activity, and asserts on the visible
 * effect of each. The effects checked are tasks handed to an executor, a font-loading failure, a
 * paused queue, a task scheduled on the looper, and a provider handed over.
 */
package androidx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import androidx.appcompat.app.J;
import androidx.core.provider.FontRequest;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.lifecycle.DispatchQueue;
import com.google.firebase.inject.Provider;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library cases of l and q as their libraries run them (appcompat, emoji2, lifecycle, profileinstaller, firebase-components). */
@RunWith(RobolectricTestRunner.class)
public class LibraryCasesTest {

    /** appcompat's serial executor: each task (q 1) hands on to the next only when it is done. */
    @Test
    public void serialExecutorRunsTasksOneAfterAnother() {
        List<Runnable> submitted = new ArrayList<>();
        List<String> ran = new ArrayList<>();
        // J wraps submitted::add, so tasks land in the list instead of running, and the test runs
        // them by hand.
        J serial = new J(submitted::add);
        serial.execute(() -> ran.add("first"));
        serial.execute(() -> ran.add("second"));
        // Only the first task is handed on; the second waits until the first has run.
        assertEquals(1, submitted.size());
        submitted.get(0).run();
        // Running the first task is what hands the second one on.
        assertEquals(2, submitted.size());
        submitted.get(1).run();
        assertEquals(List.of("first", "second"), ran);
    }

    /** emoji2's font loading (l 3) with no font provider on the device: the callback hears the failure, then is dropped. */
    @Test
    public void emojiFontWithoutProviderReportsFailure() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric has no package for this provider, so the lookup fails with the
        // NameNotFoundException checked below.
        androidx.emoji2.text.q loader = new androidx.emoji2.text.q(context, new FontRequest(
                "com.google.android.gms.fonts", "com.google.android.gms", "Noto Color Emoji Compat", List.of(List.of(new byte[] {1}))));
        List<Throwable> failures = new ArrayList<>();
        loader.callback = new EmojiCompat.MetadataRepoLoaderCallback() {
            @Override
            public void onLoaded(MetadataRepo repo) {}

            @Override
            public void onFailed(Throwable throwable) {
                failures.add(throwable);
            }
        };
        // run is called on this thread, so the load finishes before the assertions.
        new l(3, loader).run();
        assertEquals(1, failures.size());
        assertTrue(failures.get(0) instanceof PackageManager.NameNotFoundException);
        // The callback is cleared after the failure is reported.
        assertNull(loader.callback);
    }

    /** lifecycle's pausing dispatcher: a task enqueued (q 3) while paused runs on resume. */
    @Test
    public void pausedQueueRunsTaskOnResume() {
        DispatchQueue queue = new DispatchQueue();
        List<String> ran = new ArrayList<>();
        // run enqueues rather than runs, because the new queue is paused, as the empty list shows.
        new q(queue, 3, (Runnable) () -> ran.add("observer")).run();
        assertTrue(ran.isEmpty());
        // resume drains the queue on this thread, so no looper idling is needed.
        queue.resume();
        assertEquals(List.of("observer"), ran);
    }

    /** profileinstaller's installAfterDelay (q 4): the profile write is scheduled 5 to 6 seconds later on the main looper. */
    @Test
    public void profileWriteIsScheduledFiveToSixSecondsLater() {
        // run posts the write to the main looper, and Robolectric's paused looper keeps it from
        // running.
        new q(null, 4, RuntimeEnvironment.getApplication()).run();
        // The paused looper reports the uptime at which the next task is due, and subtracting the
        // current uptime gives the delay.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        // The message shows the actual delay on failure; 5000 is allowed and 6000 is not.
        assertTrue(String.valueOf(delay), delay >= 5000 && delay < 6000);
    }

    /** firebase-components' OptionalProvider.set (q 5): the waiting consumer is told once; a second set is refused. */
    @Test
    public void deferredConsumerIsToldWhenTheProviderArrives() {
        List<Object> told = new ArrayList<>();
        // p is given the consumer that must be told once a provider is set.
        com.google.firebase.components.p optional = new com.google.firebase.components.p(provider -> told.add(provider.get()));
        Provider<Object> analytics = () -> "analytics";
        new q(optional, 5, analytics).run();
        assertEquals(List.of("analytics"), told);
        // delegate holds the provider after the set.
        assertEquals(analytics, optional.delegate);
        // A second set with the same provider throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new q(optional, 5, analytics).run());
    }
}
