/*
 * Exercises CommonUtils under Robolectric: posting a JSON crash report to a local HTTPS
 * MockWebServer, helpers for streams, drawables, proxies, throwables and client building, the
 * index checks with their exact messages, and turning an SSLSession into an OkHttp Handshake. One
 * localhost certificate is shared. The server presents it, and the client factory that trusts it
 * is made the JVM-wide HttpsURLConnection default before each test and swapped back after.
 */
package org.chromium.support_lib_boundary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.payu.crashlogger.request.App;
import com.payu.crashlogger.request.Contexts;
import com.payu.crashlogger.request.Device;
import com.payu.crashlogger.request.Os;
import com.payu.gpay.intent.IntentResult;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import okhttp3.Handshake;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
  /**
   * One self-signed certificate for localhost serves both ends, so the client trusts exactly what
   * the server presents and no system trust store is needed.
   */
  private final HeldCertificate localhost = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
  private final HandshakeCertificates client = new HandshakeCertificates.Builder().addTrustedCertificate(localhost.certificate()).build();
  private final MockWebServer server = new MockWebServer();
  /**
   * Read when the test instance is built, before startHttpsServer swaps it, so stopServer can put
   * the JVM-wide default back for later tests.
   */
  private final SSLSocketFactory defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

  @Before
  public void startHttpsServer() {
    // The server speaks TLS with the localhost certificate, and false means it does not act as a
    // tunneling proxy.
    server.useHttps(new HandshakeCertificates.Builder().heldCertificate(localhost).build().sslSocketFactory(), false);
    HttpsURLConnection.setDefaultSSLSocketFactory(client.sslSocketFactory());
  }

  @After
  public void stopServer() throws IOException {
    HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
    server.shutdown();
  }

  /**
   * Fills the report through the getters of the model classes so they are covered too. The é in
   * the app version makes the body comparison below depend on UTF-8 encoding.
   */
  private static JSONObject report() throws Exception {
    Contexts contexts = new Contexts(new App("42", "com.payu.demo", "1.0 é"), new Device("google", "Google", "Pixel"), new Os("6.1", "15"));
    JSONObject app = new JSONObject().put("app_build", contexts.getApp().getApp_build())
        .put("app_identifier", contexts.getApp().getApp_identifier()).put("app_version", contexts.getApp().getApp_version());
    JSONObject device = new JSONObject().put("brand", contexts.getDevice().getBrand()).put("model", contexts.getDevice().getModel());
    JSONObject os = new JSONObject().put("name", contexts.getOs().getName()).put("version", contexts.getOs().getVersion())
        .put("build", contexts.getOs().getBuild()).put("kernel_version", contexts.getOs().getKernel_version());
    return new JSONObject().put("message", "crash").put("contexts", new JSONObject().put("app", app).put("device", device).put("os", os));
  }

  @Test
  public void crashReportIsPostedOverHttpsWithItsAuthHeaderAndTheServersJsonIsReturned() throws Exception {
    server.enqueue(new MockResponse().setBody("{\"id\":\"e1\"}"));
    JSONObject report = report();

    JSONObject answer = CommonUtils.postCrashReport(server.url("/api/1/store/").toString(), "KEY", report);

    assertEquals("e1", answer.getString("id"));
    RecordedRequest request = server.takeRequest();
    assertEquals("POST", request.getMethod());
    // The header is fixed client text followed by the key passed in, KEY here.
    assertEquals("Sentry sentry_version=7,sentry_client=com.payu.crashlogger/1.1.12,sentry_key=KEY", request.getHeader("X-Sentry-Auth"));
    // The body must be exactly the JSON text of the report once read back as UTF-8.
    assertEquals(report.toString(), request.getBody().readUtf8());
  }

  @Test
  public void crashReportAnswersTheReportOnAnErrorStatusEmptyWithoutHttpsAndNullForAnAnswerThatIsNoJsonObject() throws Exception {
    JSONObject report = report();
    // On a 500 status the very report object passed in comes back, not a copy or parsed error
    // text.
    server.enqueue(new MockResponse().setResponseCode(500));
    assertSame(report, CommonUtils.postCrashReport(server.url("/").toString(), "KEY", report));

    // With the scheme swapped to http, the result is an empty object, and the count of two below
    // shows no request reached the server.
    assertEquals(0, CommonUtils.postCrashReport(server.url("/").toString().replace("https:", "http:"), "KEY", report).length());

    server.enqueue(new MockResponse().setBody("[]"));
    assertNull(CommonUtils.postCrashReport(server.url("/").toString(), "KEY", report));
    assertEquals(2, server.getRequestCount());
  }

  @Test
  public void libraryHelpersReadDrawProxyDescribeAndBuildClients() throws Exception {
    // Both \n and \r\n line breaks are dropped, so the three lines join to abc.
    assertEquals("abc", CommonUtils.readStream(new BufferedInputStream(new ByteArrayInputStream("a\nb\r\nc".getBytes()))));

    Context context = RuntimeEnvironment.getApplication();
    GradientDrawable shape = new GradientDrawable();
    // Intrinsic size 8 by 4 and bounds 1,2 to 3,4 differ on purpose. The bitmap takes the
    // intrinsic size, and the bounds must be the same afterwards.
    shape.setSize(8, 4);
    shape.setBounds(1, 2, 3, 4);
    Bitmap drawn = CommonUtils.drawableToBitmap(shape);
    assertEquals(8, drawn.getWidth());
    assertEquals(4, drawn.getHeight());
    assertEquals(new Rect(1, 2, 3, 4), shape.getBounds());
    Bitmap own = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
    assertSame(own, CommonUtils.drawableToBitmap(new BitmapDrawable(context.getResources(), own)));

    List<String> ran = new ArrayList<>();
    Runnable proxy = (Runnable) CommonUtils.newProxy(Runnable.class, (p, method, args) -> ran.add(method.getName()));
    proxy.run();
    assertEquals(List.of("run"), ran);
    assertNull(CommonUtils.newProxy(Runnable.class, null));

    // The result lists the toString of the throwable, then its simple class name, then text that
    // opens with the cause and goes on to the stack trace.
    List<String> described = CommonUtils.describeThrowable(new IllegalStateException("x", new IOException("c")));
    assertEquals("java.lang.IllegalStateException: x", described.get(0));
    assertEquals("IllegalStateException", described.get(1));
    assertTrue(described.get(2).startsWith("Cause: java.io.IOException: c, Stacktrace: java.lang.IllegalStateException: x"));

    Api.Client builtClient = (Api.Client) CommonUtils.newProxy(Api.Client.class, (p, m, a) -> null);
    List<Object> listeners = new ArrayList<>();
    // This subclass records the two listeners buildClient receives. That lets the test check that
    // buildClientWithCallbacks hands over the same callbacks and failure listener, in that order,
    // and returns the client from buildClient.
    CommonUtils builder = new CommonUtils() {
      @Override public void onIntentResult(IntentResult result) {}
      @Override public void onError(Throwable error) {}
      @Override
      public Api.Client buildClient(Context c, Looper l, ClientSettings s, Object o, ConnectionCallbacks cb, OnConnectionFailedListener fl) {
        listeners.add(cb);
        listeners.add(fl);
        return builtClient;
      }
    };
    GoogleApiClient.ConnectionCallbacks callbacks = (GoogleApiClient.ConnectionCallbacks) CommonUtils.newProxy(GoogleApiClient.ConnectionCallbacks.class, (p, m, a) -> null);
    GoogleApiClient.OnConnectionFailedListener failed = result -> {};
    ClientSettings settings = ClientSettings.createDefault(context);
    assertSame(builtClient, builder.buildClientWithCallbacks(context, Looper.getMainLooper(), settings, null, callbacks, failed));
    assertEquals(List.of(callbacks, failed), listeners);
    // Without a buildClient override, buildClientWithCallbacks throws with the message checked
    // below.
    CommonUtils plain = new CommonUtils() {
      @Override public void onIntentResult(IntentResult result) {}
      @Override public void onError(Throwable error) {}
    };
    assertEquals("buildClient must be implemented", assertThrows(UnsupportedOperationException.class,
        () -> plain.buildClientWithCallbacks(context, Looper.getMainLooper(), settings, null, callbacks, failed)).getMessage());
  }

  @Test
  public void indexChecksNameTheFirstBadIndex() {
    // Each passes on its edge: element 2 of size 3, position 3 of size 3, range 1 to 3, and
    // toIndex 3 of size 3.
    CommonUtils.checkElementIndex(2, 3);
    CommonUtils.checkPositionIndex(3, 3);
    CommonUtils.checkPositionIndexes(1, 3, 3);
    CommonUtils.checkToIndex(3, 3);
    // An element index must be below the size while a position may equal it, so 3 fails here but
    // passed as a position above.
    assertEquals("index (3) must be less than size (3)", assertThrows(IndexOutOfBoundsException.class, () -> CommonUtils.checkElementIndex(3, 3)).getMessage());
    assertEquals("index (-1) must not be negative", assertThrows(IndexOutOfBoundsException.class, () -> CommonUtils.checkPositionIndex(-1, 3)).getMessage());
    assertEquals("index (4) must not be greater than size (3)", assertThrows(IndexOutOfBoundsException.class, () -> CommonUtils.checkPositionIndex(4, 3)).getMessage());
    // With start -1 and end 9 only the start is reported, so start is checked before end.
    assertEquals("start index (-1) must not be negative", assertThrows(IndexOutOfBoundsException.class, () -> CommonUtils.checkPositionIndexes(-1, 9, 3)).getMessage());
    assertEquals("end index (4) must not be greater than size (3)", assertThrows(IndexOutOfBoundsException.class, () -> CommonUtils.checkPositionIndexes(1, 4, 3)).getMessage());
    // Both ends lie within size 3, so the order check is what fails: end 1 is below start 2.
    assertEquals("end index (1) must not be less than start index (2)", assertThrows(IndexOutOfBoundsException.class, () -> CommonUtils.checkPositionIndexes(2, 1, 3)).getMessage());
    assertEquals("toIndex (4) is greater than size (3).", assertThrows(IndexOutOfBoundsException.class, () -> CommonUtils.checkToIndex(4, 3)).getMessage());
    // A negative size fails as an IllegalArgumentException, even for index 0.
    assertThrows(IllegalArgumentException.class, () -> CommonUtils.checkElementIndex(0, -1));
  }

  /**
   * Fakes a session that reports only the given cipher suite and protocol. It returns null for
   * every other method and throws SSLPeerUnverifiedException for the peer certificates.
   */
  private static SSLSession session(String cipherSuite, String protocol) {
    InvocationHandler handler = (p, method, args) -> {
      switch (method.getName()) {
        case "getCipherSuite": return cipherSuite;
        case "getProtocol": return protocol;
        case "getPeerCertificates": throw new SSLPeerUnverifiedException("unverified");
        default: return null;
      }
    };
    return (SSLSession) CommonUtils.newProxy(SSLSession.class, handler);
  }

  @Test
  public void handshakeDescribesALoopbackTlsSessionAndRefusesSessionsWithoutAUsableOne() throws Exception {
    server.start();
    try (SSLSocket socket = (SSLSocket) client.sslSocketFactory().createSocket(server.getHostName(), server.getPort())) {
      socket.startHandshake();
      Handshake handshake = CommonUtils.handshake(socket.getSession());
      // The Handshake mirrors the live session: the same cipher and protocol names, the one
      // certificate of the server as peer, and no local certificates since the client presented
      // none.
      assertEquals(socket.getSession().getCipherSuite(), handshake.cipherSuite().javaName());
      assertEquals(socket.getSession().getProtocol(), handshake.tlsVersion().javaName());
      assertEquals(List.of(localhost.certificate()), handshake.peerCertificates());
      assertTrue(handshake.localCertificates().isEmpty());
    }

    // Unverified peer certificates give an empty list instead of failing the whole conversion.
    Handshake unverified = CommonUtils.handshake(session("TLS_AES_128_GCM_SHA256", "TLSv1.3"));
    assertTrue(unverified.peerCertificates().isEmpty());
    // The null cipher suite or protocol NONE is refused with IOException, while a null value for
    // either is an IllegalStateException, so the two kinds of bad session fail differently.
    assertThrows(IOException.class, () -> CommonUtils.handshake(session("SSL_NULL_WITH_NULL_NULL", "TLSv1.3")));
    assertThrows(IOException.class, () -> CommonUtils.handshake(session("TLS_AES_128_GCM_SHA256", "NONE")));
    assertThrows(IllegalStateException.class, () -> CommonUtils.handshake(session(null, "TLSv1.3")));
    assertThrows(IllegalStateException.class, () -> CommonUtils.handshake(session("TLS_AES_128_GCM_SHA256", null)));
  }
}
