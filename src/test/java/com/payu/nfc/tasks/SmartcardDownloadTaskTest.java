/*
 * Tests SmartcardDownloadTask's download of the smart-card list against a local HTTP server that
 * serves LIST at one path, answers 404 everywhere else and counts every request. The first two
 * tests call downloadSmartcardList directly, then check the file in the app files directory and
 * the request count. The third starts NFCActivity with a list URL set and waits until the parsed
 * list reaches the shared cache.
 */
package com.payu.nfc.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartcardDownloadTaskTest {

    /**
     * The list holds a comment line, an ATR line of spaced hex bytes, then its description
     * indented by a tab. The third test expects the loader to key that description by the ATR with
     * the spaces taken out.
     */
    static final String LIST = "# ATR list\n3B 02 14 50\n\tSchlumberger Multiflex 3k\n";

    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address; base is then built from
        // the port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            boolean found = exchange.getRequestURI().getPath().equals("/smartcard_list.txt");
            byte[] body = (found ? LIST : "not found").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void downloadsTheListIntoTheAppFilesOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SmartcardDownloadTask task = new SmartcardDownloadTask(context, null);

        File list = task.downloadSmartcardList(new String[]{base + "smartcard_list.txt"});

        assertEquals(new File(context.getFilesDir(), "smartcard_list.txt"), list);
        assertEquals(LIST, new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8));
        // The file that is there is returned without a second request.
        assertEquals(list, task.downloadSmartcardList(new String[]{base + "other.txt"}));
        assertEquals(1, requests.get());
    }

    @Test
    public void anAnswerOtherThan200LeavesNoFile() {
        Context context = RuntimeEnvironment.getApplication();

        assertNull(new SmartcardDownloadTask(context, null).downloadSmartcardList(new String[]{base + "missing.txt"}));
        assertFalse(new File(context.getFilesDir(), "smartcard_list.txt").exists());
        // Only a single request is made, so the 404 is not retried.
        assertEquals(1, requests.get());
    }

    /** The NFC screen's start downloads the list (a setting gives its URL); the loader parses it into the cache (q 20). */
    @Test
    public void theListTheNfcScreenDownloadsIsParsedIntoTheCache() throws Exception {
        // downloadStatus and the cache are static, so the test clears them before and after. A
        // status left over from another test would end the wait loop at once.
        com.payu.nfc.SmartcardListState.downloadStatus = null;
        SmartcardDownloadTask.setListUrl(base + "smartcard_list.txt");
        com.payu.nfc.view.NFCActivity screen = org.robolectric.Robolectric.buildActivity(com.payu.nfc.view.NFCActivity.class).setup().get();
        // no NFC adapter here: the screen sends the payer to the NFC settings first (p 4)
        assertEquals("android.settings.NFC_SETTINGS", org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getAction());
        // Waits up to 500 rounds of 10 ms, about five seconds, and idles the main looper each
        // round so that work posted to it gets run.
        for (int i = 0; i < 500 && com.payu.nfc.SmartcardListState.downloadStatus == null; i++) {
            Thread.sleep(10);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(com.payu.nfc.utils.DownloadStatus.SUCCESS, com.payu.nfc.SmartcardListState.downloadStatus);
        // The ATR 3B 02 14 50 becomes the key 3B021450, and its one description line becomes the
        // single list entry.
        assertEquals(java.util.List.of("Schlumberger Multiflex 3k"), com.payu.nfc.utils.NfcStateHolder.cache.get("3B021450"));
        SmartcardDownloadTask.setListUrl(null);
        com.payu.nfc.SmartcardListState.downloadStatus = null;
        com.payu.nfc.utils.NfcStateHolder.cache.clear();
    }
}
