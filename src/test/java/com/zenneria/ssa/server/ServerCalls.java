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
import java.util.ArrayList;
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

    /** What the server holds for a review's rating (its reviews_context_link_id): votes and replies. */
    public static String rating(String linkId) {
        synchronized (server.store) {
            for (Store.Review x : server.store.reviews) {
                for (Store.Rating g : x.info) {
                    if (g.linkId.equals(linkId)) return "up " + g.upvotes + ", down " + g.downvotes + ", abuse " + g.abuses + ", replies " + g.replies;
                }
            }
        }
        return null;
    }

    /** A lead's status and follow-up time (epoch seconds, 0 when none) on the server. */
    public static long[] lead(int id) {
        synchronized (server.store) {
            for (Store.Lead l : server.store.leads) if (l.id == id) return new long[]{l.status, l.followupAt};
        }
        return null;
    }

    /** The customer of that phone and their last visit: status, source, discount, cashback, wallet credit redeemed, payments (type:amount). */
    public static String lastVisit(String phone) {
        synchronized (server.store) {
            Store.Appointment last = null;
            Store.Customer customer = null;
            for (Store.Appointment a : server.store.appointments) {
                Store.Customer c = server.store.customer(a.profileId);
                if (c != null && phone.equals(c.phone)) {
                    last = a;
                    customer = c;
                }
            }
            if (last == null) return null;
            StringBuilder s = new StringBuilder(customer.firstName + ": " + last.status + " " + last.source + ", discount " + last.discount
                    + ", cashback " + last.cashback + ", redeemed " + last.redeemed + ", paid");
            for (Store.Txn t : last.txns) s.append(' ').append(t.type).append(':').append(t.amount);
            return s.toString();
        }
    }

    /** An appointment's status, start (epoch seconds) and reject reason on the server. */
    public static String[] appointment(String code) {
        synchronized (server.store) {
            Store.Appointment a = server.store.appointment(code);
            return new String[]{a.status, String.valueOf(a.start), a.rejectReason};
        }
    }

    /** How many of the salon's appointments the server lists under the group (pending, upcoming, ongoing, done). */
    public static int appointments(String salonId, String group) {
        synchronized (server.store) {
            int n = 0;
            for (Store.Appointment a : server.store.appointments) {
                if (a.salonId.equals(salonId) && server.store.groups(a, Store.now()).contains(group)) n++;
            }
            return n;
        }
    }

    /** A customer's online booking, pending until the salon confirms it: a copy of the given appointment at start (epoch seconds). */
    public static String bookOnline(String likeCode, long start) {
        synchronized (server.store) {
            Store.Appointment like = server.store.appointment(likeCode), a = new Store.Appointment();
            a.code = "ZA" + server.store.newId();
            a.salonId = like.salonId;
            a.profileId = like.profileId;
            a.status = Store.PENDING;
            a.source = "online";
            a.start = start;
            a.tax = like.tax;
            a.lines = new ArrayList<>(like.lines);
            server.store.appointments.add(a);
            return a.code;
        }
    }

    private static List<Store.ReasonGroup> reasons;

    /** Takes the server's reject reasons away (false), or gives the seed's back (true). */
    public static void rejectReasons(boolean given) {
        synchronized (server.store) {
            if (reasons == null) reasons = server.store.reasonGroups;
            server.store.reasonGroups = given ? reasons : new ArrayList<>();
        }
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
    public static <T> T call(Class<T> type, Consumer<ServiceDelegate> call) throws Exception {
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
