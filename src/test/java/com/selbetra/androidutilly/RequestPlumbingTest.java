/*
 * Sends requests through SwRequest, BaseRequest and LoginService to a JDK HttpServer on a free
 * local port. The server records each request body and cookie header and answers each path with
 * the body stored in bodies, or {} if none is stored. BaseConfig.url is pointed at that server,
 * and the application's static request queue is used throughout. Recorder logs each listener call,
 * and tests wait for complete before asserting. A reply must therefore be stored in bodies before
 * its request is queued.
 */
package com.selbetra.androidutilly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.volley.RequestQueue;
import com.selbetra.androidutilly.base.BaseRequest;
import com.selbetra.androidutilly.config.BaseClass;
import com.selbetra.androidutilly.config.BaseConfig;
import com.selbetra.androidutilly.ui.tool.MultipartEntity;
import com.selbetra.androidutilly.ui.tool.SwRequest;
import com.selbetra.androidutilly.ui.ui.RequestErrInfo;
import com.selbetra.androidutilly.ui.ui.SwRequestListen;
import com.selbetra.ycjx.AppTestSupport;
import com.selbetra.ycjx.service.LoginService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

/** SwRequest and BaseRequest against a local server that answers each path with a fixed body. */
@RunWith(RobolectricTestRunner.class)
public class RequestPlumbingTest {
    private HttpServer server;
    /**
     * Response body per request path; paths not listed get {}.
     */
    private final Map<String, String> bodies = new ConcurrentHashMap<String, String>();
    /**
     * Request bodies in arrival order, so index 0 is the first request of the current test.
     */
    private final List<String> received = new CopyOnWriteArrayList<String>();
    /**
     * The cookie header of each request, or the text "null" when absent, through String.valueOf.
     */
    private final List<String> cookies = new CopyOnWriteArrayList<String>();

    /** What a listener was told, in order. */
    static class Recorder implements SwRequestListen, BaseRequest.RequestListen {
        /**
         * Names of the callbacks in the order received, compared against expected sequences.
         */
        final List<String> calls = new CopyOnWriteArrayList<String>();
        /**
         * JSON most recently passed to success.
         */
        JSONObject data;
        /**
         * Error info most recently passed to error(RequestErrInfo).
         */
        RequestErrInfo err;

        public void success(JSONObject json) { data = json; calls.add("success"); }
        public void error(JSONObject jsonObject) { calls.add("error(json)"); }
        public void error(String d) { calls.add("error(text)"); }
        public void error(RequestErrInfo errInfo) { err = errInfo; calls.add("error"); }
        public void complete() { calls.add("complete"); }
        public void errorFinal() { calls.add("errorFinal"); }
        public void noWeb() { calls.add("noWeb"); }
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        // BaseRequest keeps the first application it meets, and each test has a new one.
        Field app = BaseRequest.class.getDeclaredField("baseClass");
        app.setAccessible(true);
        app.set(null, null);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Body and cookie are recorded before the response is written, so they are in place by the
        // time the client reports complete.
        server.createContext("/", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            cookies.add(String.valueOf(exchange.getRequestHeaders().getFirst("cookie")));
            // /cookie is the only path that sets a cookie, which the cookie test relies on.
            if (exchange.getRequestURI().getPath().equals("/cookie")) {
                exchange.getResponseHeaders().add("Set-Cookie", "cookieEmployeeId=7");
            }
            byte[] body = bodies.getOrDefault(exchange.getRequestURI().getPath(), "{}").getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 body, which differs from its character
            // count for Chinese text.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Port 0 above picked a free port; requests reach the server only through this static base
        // URL.
        BaseConfig.url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server at once without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Stores the reply first, queues a SwRequest given only the path, then blocks until the
     * listener reports complete.
     */
    private Recorder send(String path, String body) throws Exception {
        bodies.put(path, body);
        final Recorder rec = new Recorder();
        BaseClass.mRequestQueue.add(new SwRequest(path, rec));
        AppTestSupport.waitFor(() -> rec.calls.contains("complete"));
        return rec;
    }

    @Test
    public void dataIsUnwrapped() throws Exception {
        // Object data passes through unchanged, arrays are wrapped under content and plain values
        // under code; missing data gives {}.
        assertEquals("{\"a\":1}", send("/obj", "{\"result\":true,\"data\":{\"a\":1}}").data.toString());
        assertEquals("{\"content\":[1,2]}", send("/arr", "{\"result\":true,\"data\":[1,2]}").data.toString());
        assertEquals("{\"code\":\"ok\"}", send("/val", "{\"result\":true,\"data\":\"ok\"}").data.toString());
        assertEquals("{}", send("/none", "{\"result\":true}").data.toString());
        // A reply without a result field is passed whole to success, and no error callback runs.
        Recorder raw = send("/raw", "{\"x\":5}");
        assertEquals("{\"x\":5}", raw.data.toString());
        assertEquals(java.util.Arrays.asList("success", "complete"), raw.calls);
        // The form body carries a token field.
        assertTrue(received.get(0).contains("token="));
    }

    @Test
    public void failuresAreTypedAndReported() throws Exception {
        // result false gives the err type with the server's message, and calls error, errorFinal
        // and complete in that order.
        Recorder failed = send("/fail", "{\"result\":false,\"errorCode\":3,\"message\":\"bad\"}");
        assertEquals(RequestErrInfo.ErrType.err, failed.err.getErrType());
        assertEquals("bad", failed.err.getMessage());
        assertEquals(java.util.Arrays.asList("error", "errorFinal", "complete"), failed.calls);
        // errorCode -200 maps to needLogin.
        assertEquals(RequestErrInfo.ErrType.needLogin,
                send("/login", "{\"result\":false,\"errorCode\":-200,\"message\":\"login\"}").err.getErrType());
        // A reply that does not parse maps to syserror.
        assertEquals(RequestErrInfo.ErrType.syserror, send("/junk", "not json").err.getErrType());

        // With the server stopped the connection fails, giving noweb and a message that starts
        // with the fixed network text.
        server.stop(0);
        Recorder offline = send("/gone", "{}");
        assertEquals(RequestErrInfo.ErrType.noweb, offline.err.getErrType());
        assertTrue(offline.err.getMessage().startsWith("网络出问题了!"));
        // LoginService reports the same connection failure through noWeb.
        Recorder login = new Recorder();
        LoginService.getInstance().login(Robolectric.buildActivity(Activity.class).setup().get(), "138", "x",
                BaseClass.mRequestQueue, "t", login);
        AppTestSupport.waitFor(() -> login.calls.contains("complete"));
        assertTrue(login.calls.contains("noWeb"));
    }

    @Test
    public void needLoginClearsTheTokenAndAsksForLogin() throws Exception {
        BaseClass app = (BaseClass) RuntimeEnvironment.getApplication();
        app.setToken("t1");
        final boolean[] asked = { false };
        // The flag shows whether the show-login listener was invoked.
        app.setShowLoginListener(() -> asked[0] = true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        bodies.put("/me", "{\"result\":false,\"errorCode\":-200,\"message\":\"login\"}");
        final Recorder rec = new Recorder();
        // The parameter map is sent form-encoded, which is seen as k=v in the recorded body.
        BaseRequest.Request(activity, BaseClass.mRequestQueue, "t", "/me", rec, Collections.singletonMap("k", "v"));
        AppTestSupport.waitFor(() -> rec.calls.contains("complete"));
        assertTrue(asked[0]);
        // A needLogin reply clears the stored token to an empty string.
        assertEquals("", app.getToken());
        assertEquals(RequestErrInfo.ErrType.needLogin, rec.err.getErrType());
        assertTrue(received.get(0).contains("k=v"));
    }

    @Test
    public void cookiesAreKeptBetweenRequests() throws Exception {
        // The first reply sets cookieEmployeeId, and the next two requests send it back with a
        // trailing semicolon, so the cookie is kept rather than used once.
        send("/cookie", "{}");
        send("/next", "{}");
        assertEquals("cookieEmployeeId=7;", cookies.get(1));
        send("/again", "{}");
        assertEquals("cookieEmployeeId=7;", cookies.get(2));
    }

    @Test
    public void singleRequestsGoThroughTheAppsQueue() throws Exception {
        List<String> finished = new CopyOnWriteArrayList<String>();
        // singleRequest takes no queue, so a finished listener on the app's static queue shows
        // that the request went through it.
        BaseClass.mRequestQueue.addRequestFinishedListener(
                (RequestQueue.RequestFinishedListener<Object>) request -> finished.add(request.getUrl()));
        Recorder single = new Recorder();
        BaseRequest.singleRequest(RuntimeEnvironment.getApplication(), "t", "/single", single, Collections.singletonMap("k", "v"));
        // The wait ends when the queue finishes the request, since no Recorder callback is checked
        // here.
        AppTestSupport.waitFor(() -> !finished.isEmpty());
        assertTrue(finished.get(0).endsWith("/single"));
        assertTrue(received.get(0).contains("k=v"));
    }

    @Test
    public void aDownloadThatIsNoImageIsNeitherKeptNorReported() {
        // Invalid data must fail to decode, so the {} reply for /pic.jpg is not an image.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // getImage returns an empty string and leaves no file under the image path.
        assertEquals("", BaseClass.getImage(BaseConfig.url + "/pic.jpg"));
        assertFalse(new File(BaseConfig.ImagePath + BaseConfig.ShareName + "pic.jpg").exists());
    }

    @Test
    public void multipartSendsItsPartsWithTheToken() throws Exception {
        ((BaseClass) RuntimeEnvironment.getApplication()).setToken("tok9");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        bodies.put("/upload", "{\"result\":true,\"data\":{\"saved\":1}}");
        // Each part is written with a text/plain UTF-8 header, and the token set on the app is
        // added as one more part.
        MultipartEntity entity = new MultipartEntity();
        entity.addStringPart("title", "标题");
        final Recorder rec = new Recorder();
        RequestQueue queue = BaseClass.mRequestQueue;
        BaseRequest.Request(activity, queue, "t", "/upload", rec, entity);
        AppTestSupport.waitFor(() -> rec.calls.contains("complete"));
        assertEquals("{\"saved\":1}", rec.data.toString());
        String body = received.get(0);
        // The whole body serves as the failure message, so a mismatch shows what was actually
        // sent.
        assertTrue(body, body.contains("name=\"title\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n标题\r\n"));
        assertTrue(body.contains("name=\"token\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\ntok9\r\n"));
    }
}
