/*
 * Each test builds what it needs and shares no state with the others. The first two set up an
 * activity through Robolectric's buildActivity(...).setup(), which runs create, start and resume.
 * The third runs a worker on its own thread and joins it before asserting, so the listener's write
 * is visible.
 */
package androidx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.M;
import androidx.lifecycle.SavedStateViewModelFactory;
import com.payu.base.listeners.OnFetchGaidListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The activity cases of the merged androidx.activity classes (l, m, p, q) as an activity runs them. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCasesTest {

    @Test
    public void theCommandRunsOnTheNextFrameThenTheActivityReportsFullyDrawn() {
        M activity = Robolectric.buildActivity(M.class).setup().get();
        boolean[] ran = {false};
        // execute does not run the command at once; the assertion after it proves the command is
        // posted.
        activity.reportFullyDrawnExecutor.execute(() -> ran[0] = true);
        assertFalse(ran[0]);
        // Advancing the paused main looper by 100 ms lets the posted command run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(ran[0]);
        activity.reportFullyDrawn();
        // The reporter's value is cast to u so its reportedFullyDrawn flag can be read after
        // reportFullyDrawn.
        assertTrue(((u) activity.fullyDrawnReporter.getValue()).reportedFullyDrawn);
        assertTrue(activity.getDefaultViewModelProviderFactory() instanceof SavedStateViewModelFactory);
    }

    @Test
    public void backReachesTheEnabledCallbackElseTheActivityFinishes() {
        M activity = Robolectric.buildActivity(M.class).setup().get();
        List<String> seen = new ArrayList<>();
        // v(true) creates the callback enabled, and only handleOnBackPressed is overridden.
        v callback = new v(true) {
            @Override
            public void handleOnBackPressed() {
                seen.add("pressed");
            }
        };
        ((F) activity.backPressedDispatcher.getValue()).onBackPressedCallbacks.add(callback);
        activity.onBackPressed();
        assertEquals(List.of("pressed"), seen);
        // With the only added callback disabled, the second back press falls through to the
        // default, which finishes the activity.
        callback.isEnabled = false;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** q 17 asks Play services for the advertising id; without them L 2 hands the listener "null". */
    @Test
    public void withoutPlayServicesTheGaidListenerGetsNull() throws Exception {
        String[] got = {"unset"};
        // q runs directly on the new thread, and the "unset" start value shows whether the
        // listener was called at all.
        Thread worker = new Thread(new q(RuntimeEnvironment.getApplication(), 17,
                new androidx.datastore.core.L(2, (OnFetchGaidListener) id -> got[0] = id)));
        worker.start();
        worker.join();
        // The listener receives the four-letter string "null", not a null reference.
        assertEquals("null", got[0]);
    }
}
