package com.zenneria.ssa.server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.LoginRequestParams;
import com.zenneria.ssa.models.UserDataWrapper;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.utils.PrefUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import de.greenrobot.event.EventBus;

import org.robolectric.RuntimeEnvironment;

/**
 * Test plumbing for the stand-in server: one server per JVM (NetworkDAO keeps the first endpoint it
 * is given, and each test class runs in its own JVM), "make a ServiceDelegate call, then wait
 * for its result on EventBus", and for the screens' tests: point the app at the server, read the
 * codes it "sends", and idle the main looper until something shows.
 */
public final class ServerCalls {
    static ZenneriaServer server;

    /** EventBus calls subscribers by reflection: the class must be public. */
    public static class Subscriber {
        final List<Object> events = new CopyOnWriteArrayList<>();

        public void onEvent(Object event) {
            events.add(event);
        }
    }

    private ServerCalls() {
    }

    static ServiceDelegate delegate() throws IOException {
        return ServiceDelegate.getInstance(startApp());
    }

    /** Starts the server once per JVM and stores its endpoint as the app's endpoint setting. */
    public static String startApp() throws IOException {
        if (server == null) server = ZenneriaServer.start(0);
        PrefUtils.setEndpoint(RuntimeEnvironment.getApplication(), server.endpoint());
        return server.endpoint();
    }

    /** The one-time code the server printed, e.g. "reset:501". */
    public static String code(String key) {
        synchronized (server.store) {
            return server.store.codes.get(key);
        }
    }

    /** Makes the server tell older app versions to update. */
    public static void requireAppVersion(String version) {
        server.store.minAppVersion = version;
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("not within 10 s: " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Makes the call and returns the first event of the type or an ErrorVO, whichever comes. */
    private static Object await(Class<?> type, Consumer<ServiceDelegate> call) throws Exception {
        ServiceDelegate delegate = delegate();
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        try {
            call.accept(delegate);
            idleUntil("a " + type.getSimpleName(), () -> first(subscriber, type) != null);
            return first(subscriber, type);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    private static Object first(Subscriber subscriber, Class<?> type) {
        for (Object e : subscriber.events) if (type.isInstance(e) || e instanceof ErrorVO) return e;
        return null;
    }

    /** The call's result, failing with the server's message when it answers with an error. */
    static <T> T call(Class<T> type, Consumer<ServiceDelegate> call) throws Exception {
        Object e = await(type, call);
        if (e instanceof ErrorVO) fail("server error " + ((ErrorVO) e).getStatusCode() + ": " + ((ErrorVO) e).getErrors());
        return type.cast(e);
    }

    /** The error the call ends in, failing when it succeeds. */
    static ErrorVO error(Consumer<ServiceDelegate> call) throws Exception {
        Object e = await(ErrorVO.class, call);
        assertNotNull(e);
        return (ErrorVO) e;
    }

    static LoginRequestParams credentials(String email, String password) {
        LoginRequestParams params = new LoginRequestParams();
        params.userName = email;
        params.password = password;
        return params;
    }

    /** Logs the seed owner in: the session cookie goes into the app's cookie store. */
    static UserDataWrapper login() throws Exception {
        return call(UserDataWrapper.class, d -> d.login(credentials("owner@glamstudio.in", "glam2018")));
    }
}
