package com.zenneria.ssa.server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.utils.PrefUtils;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import de.greenrobot.event.EventBus;

import org.robolectric.RuntimeEnvironment;

/**
 * Test plumbing for the stand-in server: one server per JVM (NetworkDAO keeps the first endpoint it
 * is given, and each test class runs in its own JVM). Points the app at it, arranges and reads its state
 * (the one-time codes it "sends" too), makes a ServiceDelegate call and waits for its result on
 * EventBus, and idles the main looper until something shows.
 */
public final class ServerCalls {
    public static final ZoneId IST = Store.IST;
    private static ZenneriaServer server;

    /** The events posted while it is registered (EventBus calls it by reflection: the class must be public). */
    public static class Events {
        public final List<Object> seen = new CopyOnWriteArrayList<>();

        public void onEvent(Object event) {
            seen.add(event);
        }

        /** The first event that is of the type or an error, or null. */
        Object first(Class<?> type) {
            for (Object e : seen) if (type.isInstance(e) || e instanceof ErrorVO) return e;
            return null;
        }
    }

    private ServerCalls() {
    }

    /** Starts the server once per JVM and stores its endpoint as the app's endpoint setting. */
    public static String startApp() throws IOException {
        if (server == null) server = ZenneriaServer.start(0);
        PrefUtils.setEndpoint(RuntimeEnvironment.getApplication(), server.endpoint());
        return server.endpoint();
    }

    /** Epoch seconds of the salon's (IST) clock time, days from today: tests build the times they need from it. */
    public static long dayAt(int days, int hour, int minute) {
        return LocalDate.now(IST).plusDays(days).atTime(hour, minute).atZone(IST).toEpochSecond();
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

    /** Runs the main looper, and its clock as time passes, until the condition holds (10 s at most). */
    public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("not within 10 s: " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** The call's result as the app receives it (the first event of the type), failing with the server's message on an error. */
    public static <T> T call(Class<T> type, Consumer<ServiceDelegate> call) throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            call.accept(ServiceDelegate.getInstance(startApp()));
            idleUntil("a " + type.getSimpleName(), () -> events.first(type) != null);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        Object e = events.first(type);
        if (e instanceof ErrorVO) fail("server error " + ((ErrorVO) e).getStatusCode() + ": " + ((ErrorVO) e).getErrors());
        return type.cast(e);
    }
}
