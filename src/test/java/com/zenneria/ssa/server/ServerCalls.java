package com.zenneria.ssa.server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.LoginRequestParams;
import com.zenneria.ssa.models.UserDataWrapper;
import com.zenneria.ssa.network.ServiceDelegate;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import de.greenrobot.event.EventBus;

/**
 * Test plumbing for the stand-in server: one server per JVM (NetworkDAO keeps the first endpoint it
 * is given, and each test class runs in its own JVM), and "make a ServiceDelegate call, then wait
 * for its result on EventBus".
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
        if (server == null) server = ZenneriaServer.start(0);
        return ServiceDelegate.getInstance(server.endpoint());
    }

    /** Makes the call and returns the first event of the type or an ErrorVO, whichever comes. */
    private static Object await(Class<?> type, Consumer<ServiceDelegate> call) throws Exception {
        ServiceDelegate delegate = delegate();
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        try {
            call.accept(delegate);
            long deadline = System.currentTimeMillis() + 10_000;
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                for (Object e : subscriber.events) if (type.isInstance(e) || e instanceof ErrorVO) return e;
                Thread.sleep(10);
            }
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        fail("no " + type.getSimpleName() + " within 10 s");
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
