/*
 * Exercises the asset manager's two lookups against Robolectric resources and an OkHttp
 * MockWebServer. Payment codes map to bundled drawables, while URL images are downloaded, shared
 * among concurrent callers and cached until a call passes a larger second argument. Results are
 * compared by the centre pixel of decoded bitmaps, because two decodings of one drawable are
 * different objects. Answers collects what each BitmapCallback receives, and
 * ImageDetailsDispatcher forwards results into the shared images list through the listener.
 */
package com.payu.assetprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import com.payu.assetprovider.enums.DrawableType;
import com.payu.assetprovider.model.ImageDetails;
import com.payu.base.listeners.OnFetchImageListener;
import com.payu.checkoutpro.layers.ImageDetailsDispatcher;
import com.payu.ui.R;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetManagerTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final AssetManager manager = AssetManager.Companion.getInstance(context);
  private final MockWebServer server = new MockWebServer();
  private final List<com.payu.base.models.ImageDetails> images = new ArrayList<>();
  /**
   * Appends each delivered image to images, so the dispatcher tests can read results in delivery
   * order.
   */
  private final OnFetchImageListener listener = images::add;

  @After
  public void stopServer() throws IOException {
    server.shutdown();
  }

  /** Each answer in the order received. */
  private static class Answers implements BitmapCallback {
    final List<String> urls = new ArrayList<>();
    final List<ImageDetails> details = new ArrayList<>();

    @Override
    public synchronized void onBitmapReceived(String url, ImageDetails imageDetails) {
      urls.add(url);
      details.add(imageDetails);
    }

    /**
     * Fails unless exactly one answer was delivered, so a duplicate or missing callback is caught
     * before the image is inspected.
     */
    ImageDetails single() {
      assertEquals(1, details.size());
      return details.get(0);
    }
  }

  /**
   * Reads the pixel at (16, 16), which requires every compared image to be at least 17 pixels on
   * each side; the distinct-colours check in the first test shows that this one pixel tells the
   * logos apart.
   */
  private static int centreColour(Object image) {
    return ((Bitmap) image).getPixel(16, 16);
  }

  private int colourOf(int drawableId) {
    return centreColour(BitmapFactory.decodeResource(context.getResources(), drawableId));
  }

  /**
   * Copies a drawable's raw PNG bytes into an okio Buffer, so the mock server serves an image
   * whose colour the test can predict.
   */
  private Buffer png(int drawableId) throws IOException {
    try (InputStream in = context.getResources().openRawResource(drawableId)) {
      return new Buffer().readFrom(in);
    }
  }

  @Test
  public void logoOfAPaymentCodeIsAnsweredAtOnceThroughTheDispatcher() {
    // Every dispatcher here uses mode 1, and all four answers are expected by the time the calls
    // return, since no looper is idled before they are read.
    manager.get("HDFB", new ImageDetailsDispatcher(listener, 1));
    // An unknown code is answered with the placeholder; passing a drawable id as well makes that
    // drawable the answer instead.
    manager.get("UNKNOWN", new ImageDetailsDispatcher(listener, 1));
    manager.get("UNKNOWN", R.drawable.payu_visa, new ImageDetailsDispatcher(listener, 1));
    manager.get("162b", new ImageDetailsDispatcher(listener, 1));

    List<Integer> expected = new ArrayList<>();
    for (int id : new int[] {R.drawable.payu_hdfc_bank, R.drawable.payu_placeholder, R.drawable.payu_visa, R.drawable.payu_kotak}) {
      expected.add(colourOf(id));
    }
    List<Integer> colours = new ArrayList<>();
    for (com.payu.base.models.ImageDetails image : images) {
      assertEquals(com.payu.base.models.DrawableType.Bitmap, image.getDrawableType());
      colours.add(centreColour(image.getImage()));
    }
    assertEquals(expected, colours);
    // Four distinct colours prove the answers are not one image repeated, so the colour comparison
    // above is meaningful.
    assertEquals(4, new HashSet<>(colours).size());
  }

  @Test
  public void imageOfAUrlIsDownloadedOnceForAllWaitingCallersAndCachedUntilANewerUpdatedOn() throws Exception {
    CountDownLatch arrived = new CountDownLatch(1);
    CountDownLatch release = new CountDownLatch(1);
    Buffer logo = png(R.drawable.payu_visa);
    // Blocks the request until release is counted down, holding the download open so that a second
    // caller can arrive while it runs.
    server.setDispatcher(new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
        arrived.countDown();
        // The wait is bounded, so a failure before release cannot hang the server thread
        // indefinitely.
        release.await(10, TimeUnit.SECONDS);
        // Each response gets a clone because a Buffer is consumed as it is read, and the later
        // check with 101 needs the image a second time.
        return new MockResponse().setBody(logo.clone());
      }
    });
    String url = server.url("/logo.png").toString();
    Answers first = new Answers();
    Answers second = new Answers();
    Thread loader = new Thread(() -> manager.getBitmapFromURL(url, 100, R.drawable.payu_placeholder, first));
    loader.start();
    // Waits until the first request has reached the server, so the second call below is certain to
    // overlap the running download.
    assertTrue(arrived.await(10, TimeUnit.SECONDS));
    // a second caller while the first download runs is queued and returns at once
    manager.getBitmapFromURL(url, 100, R.drawable.payu_placeholder, second);
    assertTrue(second.details.isEmpty());
    // Releasing the server lets the single download finish; both first and second are then
    // expected to hold the same image.
    release.countDown();
    loader.join(10_000);

    for (Answers answers : Arrays.asList(first, second)) {
      assertEquals(url, answers.urls.get(0));
      assertEquals(DrawableType.Bitmap, answers.single().getDrawableType());
      assertEquals(colourOf(R.drawable.payu_visa), centreColour(answers.single().getImage()));
    }
    // One request proves the second caller was served by the first download, not by a download of
    // its own.
    assertEquals(1, server.getRequestCount());

    Answers cached = new Answers();
    manager.getBitmapFromURL(url, 100, R.drawable.payu_placeholder, cached);
    // The same URL with the same 100 is answered from the cache without a new request.
    assertEquals(1, server.getRequestCount());
    assertEquals(colourOf(R.drawable.payu_visa), centreColour(cached.single().getImage()));

    // A larger second argument, 101, forces a fresh download, so the request count rises to 2.
    manager.getBitmapFromURL(url, 101, R.drawable.payu_placeholder, new Answers());
    assertEquals(2, server.getRequestCount());
  }

  @Test
  public void failedDownloadAnswersTheDefaultAndIsNotCachedAndAnEmptyUrlIsAnsweredAtOnce() throws Exception {
    // The queue serves a 404 first and a real image second, so the same URL fails once and then
    // succeeds on retry.
    server.enqueue(new MockResponse().setResponseCode(404));
    server.enqueue(new MockResponse().setBody(png(R.drawable.payu_amex)));
    String url = server.url("/missing.png").toString();

    Answers failed = new Answers();
    // The failed download is answered with the given default drawable, here the placeholder, as a
    // bitmap.
    manager.getBitmapFromURL(url, 0, R.drawable.payu_placeholder, failed);
    assertEquals(DrawableType.Bitmap, failed.single().getDrawableType());
    assertEquals(colourOf(R.drawable.payu_placeholder), centreColour(failed.single().getImage()));

    Answers retried = new Answers();
    manager.getBitmapFromURL(url, 0, R.drawable.payu_placeholder, retried);
    // The retry reaches the server again, which shows that the failure was not cached; both queued
    // responses are used, so the count is 2.
    assertEquals(2, server.getRequestCount());
    assertEquals(colourOf(R.drawable.payu_amex), centreColour(retried.single().getImage()));

    Answers empty = new Answers();
    // An empty URL is answered at once with no image and no request, as the unchanged count of 2
    // shows.
    manager.getBitmapFromURL("", 0, R.drawable.payu_placeholder, empty);
    assertEquals("", empty.urls.get(0));
    assertNull(empty.single().getImage());
    assertEquals(2, server.getRequestCount());
  }

  @Test
  public void dispatcherPostsMode0ToTheMainThreadDropsAnImagelessResultInMode1AndPassesItInOtherModes() {
    Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
    // Mode 0 defers delivery to the main looper, so images stays empty until the looper is idled.
    new ImageDetailsDispatcher(listener, 0).onBitmapReceived("u", new ImageDetails(null, null, 0, DrawableType.Bitmap, bitmap));
    assertTrue(images.isEmpty());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(bitmap, images.get(0).getImage());

    ImageDetails noImage = new ImageDetails(null, null, 0, null, null);
    // Mode 1 drops a result with no image, so the count stays at 1; mode 2 passes the same result
    // on, null drawable type included.
    new ImageDetailsDispatcher(listener, 1).onBitmapReceived("u", noImage);
    assertEquals(1, images.size());
    new ImageDetailsDispatcher(listener, 2).onBitmapReceived("u", noImage);
    assertEquals(2, images.size());
    assertNull(images.get(1).getDrawableType());
  }
}
