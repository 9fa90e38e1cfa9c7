package com.zenneria.ssa.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.LoginRequestParams;
import com.zenneria.ssa.models.UserDataWrapper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

/** A ServiceDelegate call goes through NetworkDAO and Retrofit to a local server; its result comes back on EventBus. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDelegateTest {
    /** EventBus calls subscribers by reflection: the class must be public. */
    public static class Subscriber {
        final AtomicReference<Object> event = new AtomicReference<>();
        public void onEvent(UserDataWrapper result) { event.set(result); }
        public void onEvent(ErrorVO error) { event.set(error); }
    }

    private final Subscriber subscriber = new Subscriber();
    private final AtomicReference<Object> event = subscriber.event;
    private final AtomicReference<Headers> headers = new AtomicReference<>();
    /** One server for the class: NetworkDAO keeps the first endpoint it is given (each test class runs in its own JVM). */
    private static HttpServer server;

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(subscriber);
    }

    private Object login(String password) throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/api/login", exchange -> {
                headers.set(exchange.getRequestHeaders());
                boolean ok = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).contains("pass=secret");
                byte[] body = (ok ? "{\"message\":{\"user\":{\"id\":\"7\",\"first_name\":\"Asha\"}}}"
                        : "{\"errors\":\"Wrong password\",\"status_code\":401}").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(ok ? 200 : 401, body.length);
                try (OutputStream os = exchange.getResponseBody()) { os.write(body); }
            });
            server.start();
        }
        EventBus.getDefault().register(subscriber);
        LoginRequestParams params = new LoginRequestParams();
        params.userName = "staff@salon.example";
        params.password = password;
        ServiceDelegate.getInstance("http://127.0.0.1:" + server.getAddress().getPort() + "/api").login(params);
        long deadline = System.currentTimeMillis() + 10_000;
        while (event.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no event within 10 s", event.get());
        return event.get();
    }

    @Test
    public void resultArrivesAsEventAndCommonHeadersAreSent() throws Exception {
        UserDataWrapper result = (UserDataWrapper) login("secret");
        assertEquals("Asha", result.getUserDataMessage().getUserData().getFirstName());
        Headers sent = headers.get();
        assertEquals("2", sent.getFirst("X-ZENNERIA-API-VERSION"));
        assertEquals("1", sent.getFirst("X-ZENNERIA-DEVICE-TYPE"));
        assertEquals("17", sent.getFirst("X-ZENNERIA-BOOKING-SOURCE"));
        assertEquals("salons-spas", sent.getFirst("X-ZENNERIA-VERTICAL"));
    }

    @Test
    public void failureArrivesAsErrorWithStatusAndMessage() throws Exception {
        ErrorVO error = (ErrorVO) login("wrong");
        assertEquals(401, error.getStatusCode());
        assertEquals("Wrong password", error.getErrors());
    }
}
