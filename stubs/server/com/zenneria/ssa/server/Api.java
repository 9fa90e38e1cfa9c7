// Part of the stand-in for the salon backend, which can't be had here (see ZenneriaServer): one
// handler per path of network/ZenneriaServices, answering in the JSON shapes the app's models read
// (keys as in the shared API contract).
package com.zenneria.ssa.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.zenneria.ssa.server.Store.*;

/**
 * Serves the salon app's API paths from the in-memory Store s. The constructor fills a table from
 * path to handler, and call() runs one request through it. Each handler reads the posted form in
 * Req.f, finds the salon and checks through salon() and own() that the session's staff user
 * manages it, then reads or changes the store. It returns nested maps and lists, which the caller
 * turns into JSON, or throws Fail with an HTTP status. Shared views such as appointment(),
 * summary(), service() and catalogue() build the same JSON shapes for several routes. base and now
 * are per-call fields that call() sets before any handler or view reads them.
 */
final class Api {
    /**
     * The session cookie's name. catalogueEnvelope also sends it as session_name, next to the
     * session id.
     */
    static final String COOKIE = "ZSESSID";
    /**
     * The order matters: groups() numbers the tabs 1 to 4 by index, and activeGroup() opens the
     * first group in this order that has an appointment.
     */
    static final String[] GROUPS = {"pending", "upcoming", "ongoing", "done"};
    /**
     * A lead's int status is an index into this array (0 to 3). leads() builds one group per
     * index, and updateLead refuses any status outside 0..3.
     */
    static final String[] LEAD_GROUPS = {"pending", "converted", "lost", "followup"};
    /**
     * Page sizes: appointments, services and customers use PAGE, reviews use REVIEW_PAGE, and the
     * stylist list uses STYLIST_PAGE, large enough to fit most salons on one page.
     */
    static final int PAGE = 10, REVIEW_PAGE = 5, STYLIST_PAGE = 100;

    /** A failed request: answered with this HTTP status and message (never 422, which the app reads as "update the app"). */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: its form, and its session (the cookie value) with the staff user, if any. */
    static final class Req {
        final Form f;
        /**
         * Starts as the cookie's value. login replaces it with a fresh random id when credentials
         * are posted.
         */
        String session;
        Staff user;
        /**
         * Set to true only by login, when it has just created and stored a new session id.
         */
        boolean newSession;

        Req(Form f, String session, Staff user) {
            this.f = f;
            this.session = session;
            this.user = user;
        }
    }

    private final Store s;
    /**
     * Keyed by path without the /api prefix. knows() and call() look paths up here.
     */
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    /**
     * The request's base URL, used by image() and option() to build picture links. It is set on
     * every call.
     */
    private String base;
    /**
     * The request's time, fixed once per call, so every view in one answer judges the groups,
     * can_* flags and availability against the same instant.
     */
    private long now;

    Api(Store s) {
        this.s = s;
        routes.put("/login", this::login);
        routes.put("/login/resetpassword", this::resetPassword);
        routes.put("/login/setpassword", this::setPassword);
        routes.put("/appointments/get_appointments", this::getAppointments);
        routes.put("/appointments/get_appointments_count", this::count);
        routes.put("/appointments/get_stylist_next_availability", this::nextAvailability);
        // The day planner and the week planner share calendar(). The flag picks a seven-day grid
        // instead of a single day.
        routes.put("/appointments/get_all_stylist_calendar", r -> calendar(r, false));
        routes.put("/appointments/get_stylist_calendar", r -> calendar(r, true));
        routes.put("/appointments/validate_display_date_time", this::validateTime);
        routes.put("/appointments/pre_book_summary", this::preBook);
        routes.put("/appointments/post_book_summary", this::postBook);
        routes.put("/appointments/add_appointment", this::addAppointment);
        routes.put("/appointments/edit_appointment", this::editAppointment);
        routes.put("/appointments/reschedule", this::reschedule);
        // Each of the five status changes gets its own path (such as /appointments/no_show), bound
        // to transition() with the action the lambda captured.
        for (String action : new String[]{"accept", "reject", "arrived", "no_show", "cancel"}) {
            routes.put("/appointments/" + action, r -> transition(r, action));
        }
        routes.put("/appointments/checkout", this::checkout);
        routes.put("/salons_spas/categories", this::categories);
        routes.put("/salons_spas/services/list", this::listServices);
        routes.put("/salons_spas/services/add", r -> saveService(r, false));
        routes.put("/salons_spas/services/edit", r -> saveService(r, true));
        routes.put("/salons_spas/services/delete", this::deleteService);
        routes.put("/providerlocation/get_categories", this::catalogueCategories);
        routes.put("/providerlocation/get_category_details_limited", this::catalogueCategory);
        routes.put("/salons_spas/get_master_task_details", this::catalogueSearch);
        routes.put("/users/search", this::listCustomers);
        routes.put("/users/add", r -> saveCustomer(r, false));
        routes.put("/users/edit", r -> saveCustomer(r, true));
        routes.put("/users/delete", this::deleteCustomer);
        routes.put("/users/pictures", this::customerPicture);
        routes.put("/appointments/get_customer_profile_data", this::customerProfile);
        routes.put("/appointments/get_customer_stats", this::customerStats);
        routes.put("/stylists/search", this::listStylists);
        routes.put("/stylists/add", r -> saveStylist(r, false));
        routes.put("/stylists/edit", r -> saveStylist(r, true));
        routes.put("/stylists/view", this::viewStylist);
        routes.put("/stylists/delete", this::deleteStylist);
        routes.put("/stylists/pictures", this::stylistPicture);
        routes.put("/stylists/get_stylist_profile", this::stylistProfile);
        routes.put("/reviews/get", this::reviews);
        routes.put("/reviews/reply", this::reply);
        routes.put("/reviews/vote", this::vote);
        routes.put("/reviews/get_review_contexts", this::reviewContexts);
        routes.put("/reviews/add", this::addReview);
        routes.put("/providerlocation/queries", this::leads);
        routes.put("/providerlocation/pendingqa", this::updateLead);
        routes.put("/salons_spas/get_salon_profile", this::salonProfile);
        routes.put("/business/change_selected_salon", this::selectedSalon);
        routes.put("/users/search_new", this::searchByPhone);
        routes.put("/register", this::register);
        routes.put("/appointments/get_redeemable_credits", this::redeemable);
        routes.put("/users/request_auth", this::requestCode);
        routes.put("/membership/add", this::addMembership);
        routes.put("/membership/send_activation_link", this::invite);
        routes.put("/appointments/add_non_wallet_transactions_history", this::addPayment);
    }

    /**
     * A precondition for call(): call() looks the path up directly, so a path that is not in
     * routes has no handler to run there.
     */
    boolean knows(String path) {
        return routes.containsKey(path);
    }

    /** Runs the handler of a path (without /api and without a trailing slash). */
    Object call(String path, Req r, String base) {
        // base and now must be set before the handler runs, because views such as image(),
        // appointment() and calendar() read them.
        this.base = base;
        this.now = Store.now();
        // Only paths starting with /login pass without a staff user. Every other handler may
        // therefore use r.user, for example in own() and reply().
        if (r.user == null && !path.startsWith("/login")) throw new Fail(401, "Your session has expired, please log in again");
        return routes.get(path).apply(r);
    }

    // ---- envelopes and small helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        // Arguments alternate key, value. For example, m("a", 1, "b", 2) gives {a=1, b=2} in that
        // order, since LinkedHashMap keeps insertion order and so fixes the JSON key order. A
        // repeated key keeps its first position but takes the later value.
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    static Map<String, Object> data(Object... kv) {
        // Wraps the pairs as {"data": {...}}, the envelope most routes answer with.
        return m("data", m(kv));
    }

    static List<Object> list(Object... items) {
        // Copies into an ArrayList so the result can grow (Arrays.asList alone is fixed-size).
        // billing() and calendar() add rows after building a list this way.
        return new ArrayList<>(Arrays.asList(items));
    }

    static <T> List<Object> map(List<T> items, Function<T, Object> view) {
        List<Object> out = new ArrayList<>();
        for (T t : items) out.add(view.apply(t));
        return out;
    }

    static <T> List<T> filter(List<T> items, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : items) if (keep.test(t)) out.add(t);
        return out;
    }

    /** One page (1-based) of a list. */
    static final class Page<T> {
        final List<T> items;
        final boolean next;
        final int total;

        Page(List<T> all, int page, int size) {
            // A page below 1 is treated as page 1 through max(0, page - 1). For example, 23 items,
            // page 3, size 10: from = min(23, 20) = 20, items 20..22, next = 30 < 23 = false,
            // total 23. Page 5 gives from = 23, an empty page and next false.
            int from = Math.min(all.size(), Math.max(0, page - 1) * size);
            // items is a subList view over all, not a copy.
            items = all.subList(from, Math.min(all.size(), from + size));
            next = from + size < all.size();
            total = all.size();
        }
    }

    static String orEmpty(String v) {
        return v == null ? "" : v;
    }

    static boolean contains(String haystack, String q) {
        // A case-insensitive substring test. A null haystack never matches, q must not be null,
        // and an empty q matches any non-null haystack.
        return haystack != null && haystack.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
    }

    static String required(Form f, String key, String message) {
        String v = f.text(key);
        // A null from f.text counts as missing and becomes a 400 with the handler's own message.
        if (v == null) throw new Fail(400, message);
        return v;
    }

    /** The salon whose id the key carries, which the session's user must manage. */
    Salon salon(Req r, String key) {
        Salon salon = s.salon(r.f.text(key));
        // Existence is checked before ownership, so an unknown salon id gives 404 rather than 403.
        if (salon == null) throw new Fail(404, "Salon not found");
        own(r, salon.id);
        return salon;
    }

    void own(Req r, String salonId) {
        // Relies on call() having rejected requests without a user. A salon the user doesn't
        // manage gives 403.
        if (!r.user.salons.contains(salonId)) throw new Fail(403, "You don't manage this salon");
    }

    Appointment appointment(Req r, String salonId, String code) {
        Appointment a = s.appointment(orEmpty(code).trim());
        // The code is trimmed, and a null code is treated as empty. With a salonId, an appointment
        // of another salon answers 404. With a null salonId (the app's checkout and addPayment)
        // any salon's appointment is found, but own() still requires the user to manage it.
        if (a == null || salonId != null && !a.salonId.equals(salonId)) throw new Fail(404, "Appointment " + orEmpty(code) + " not found");
        own(r, a.salonId);
        return a;
    }

    Customer customer(Salon salon, String id) {
        Customer c = s.customer(orEmpty(id).trim());
        // A customer of another salon is reported as not found, not as forbidden.
        if (c == null || !c.salonId.equals(salon.id)) throw new Fail(404, "Customer not found");
        return c;
    }

    Stylist stylist(Salon salon, String id) {
        Stylist st = s.stylist(salon.id, orEmpty(id).trim());
        // Stylists are only soft-deleted, so a deleted one stays in the store but answers 404
        // here.
        if (st == null || st.deleted) throw new Fail(404, "Stylist not found");
        return st;
    }

    Service service(Salon salon, String id) {
        Service sv = s.service(salon.id, orEmpty(id).trim());
        // Services are soft-deleted the same way: deleteService only sets deleted, and this lookup
        // hides them.
        if (sv == null || sv.deleted) throw new Fail(404, "Service not found");
        return sv;
    }

    Consumer consumer(String id) {
        Consumer u = s.consumer(orEmpty(id).trim());
        if (u == null) throw new Fail(404, "Customer not found");
        return u;
    }

    static String fullName(Customer c) {
        // Trimming drops the separator when there is no last name: "A" plus " " plus "" gives "A".
        return (c.firstName + " " + orEmpty(c.lastName)).trim();
    }

    // ---- shared JSON views

    /** [{normal, small}] for a stored picture, or null (the app reads [0] whenever the list is non-null). */
    List<Object> image(String name) {
        if (name == null) return null;
        // The same URL serves as both the normal and the small picture. base comes from the
        // current call.
        Map<String, Object> url = m("image_url", base + "/images/" + name);
        return list(m("normal", url, "small", url));
    }

    Map<String, Object> user(Staff u) {
        List<Object> roles = new ArrayList<>();
        // One provider role per salon id the staff user holds. Each id is expected to resolve to a
        // stored salon, and permissions are always an empty list.
        for (String id : u.salons) {
            Salon x = s.salon(id);
            roles.add(m("id", x.id, "name", x.name, "locality", x.locality, "city_id", x.cityId, "city_name", x.cityName,
                    "tax_applicable", pct(x.tax), "rating", rating(x), "image", image(x.image), "permissions", list()));
        }
        return m("id", u.id, "email", u.email, "first_name", u.firstName, "phone", u.phone, "provider_roles", roles);
    }

    /** The average of the salon's review ratings, or the seeded rating when it has none. */
    String rating(Salon salon) {
        double sum = 0;
        int n = 0;
        // Every Rating of every review of the salon counts once, its rating string parsed as a
        // double. For example, ratings 4, 5 and 3 give 12 / 3 = "4.0".
        for (Review r : s.reviews) {
            if (!r.salonId.equals(salon.id)) continue;
            for (Rating x : r.info) {
                sum += Double.parseDouble(x.rating);
                n++;
            }
        }
        // Locale.ROOT keeps a '.' decimal separator whatever the default locale is.
        return n == 0 ? salon.rating : String.format(Locale.ROOT, "%.1f", sum / n);
    }

    List<Object> groups(String active) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < GROUPS.length; i++) {
            // Tab ids are the index plus 1 (pending = 1 ... done = 4). Only the tab whose name
            // equals active is marked, so a null active marks none.
            out.add(m("id", i + 1, "name", GROUPS[i], "active", GROUPS[i].equals(active), "filter_by_date_enabled", false));
        }
        return out;
    }

    /** The tab to open first: the first one that has appointments, else upcoming. */
    String activeGroup(List<Appointment> list) {
        // The groups are the outer loop, so the priority follows the group order, not the
        // appointment order. One pending appointment among many upcoming ones opens "pending". An
        // appointment may fall into several groups.
        for (String g : GROUPS) for (Appointment a : list) if (s.groups(a, now).contains(g)) return g;
        return "upcoming";
    }

    static Map<String, Object> meta(String group, boolean grouped, int page, Page<?> p) {
        // page and total_count are sent as strings, while next_page is a boolean.
        return m("group", orEmpty(group), "grouped", grouped, "page", String.valueOf(page), "next_page", p.next, "total_count", String.valueOf(p.total));
    }

    /** The reject reasons, or null (left out) when the salon has none: the app then asks a plain confirmation. */
    List<Object> reasons() {
        // Returning null, not an empty list, lets the key go out as null so the app falls back to
        // a plain confirmation.
        if (s.reasonGroups.isEmpty()) return null;
        List<Object> out = new ArrayList<>();
        for (ReasonGroup g : s.reasonGroups) {
            // reason_title repeats reason_text.
            out.add(m("action", g.action, "reasons", map(g.reasons, x -> m("reason_type", x.reasonType, "reason_text", x.reasonText, "reason_title", x.reasonText))));
        }
        return out;
    }

    String stylistName(String salonId, String id) {
        // Unlike stylist(Salon, String), there is no deleted check here, so past lines keep
        // showing a removed stylist's name. A null or unknown id reads "Any stylist".
        Stylist st = id == null ? null : s.stylist(salonId, id);
        return st == null ? "Any stylist" : st.name;
    }

    String displayName(Appointment a, Line l) {
        Service sv = s.service(a.salonId, l.taskId);
        // Products and lines without a stylist show only the service name. Other lines read
        // "<service> - <stylist name>".
        return l.stylistId == null || l.product ? sv.name : sv.name + " - " + stylistName(a.salonId, l.stylistId);
    }

    List<Object> billing(Appointment a) {
        Bill b = bill(a);
        // Row order: Sub Total, then Products and Discount only when above zero, Tax labelled with
        // its percentage, Wallet credit when credit was redeemed, Total Payable, and Paid Online
        // when something was prepaid. checkout() copies these rows in the same order.
        List<Object> rows = list(m("name", "Sub Total", "value", money(b.sub)));
        if (b.products > 0) rows.add(m("name", "Products", "value", money(b.products)));
        if (b.discount > 0) rows.add(m("name", "Discount", "value", money(b.discount)));
        rows.add(m("name", "Tax (" + pct(a.tax) + "%)", "value", money(b.tax)));
        if (a.redeemed > 0) rows.add(m("name", "Wallet credit", "value", money(a.redeemed)));
        rows.add(m("name", "Total Payable", "value", money(b.payable)));
        if (a.paidOnline > 0) rows.add(m("name", "Paid Online", "value", money(a.paidOnline)));
        return rows;
    }

    /** An appointment as every list, detail and booking result reads it. */
    Map<String, Object> appointment(Appointment a) {
        Customer c = s.customer(a.profileId);
        Salon salon = s.salon(a.salonId);
        Bill b = bill(a);
        // The customer and salon are looked up without checks, so the appointment must point at
        // stored ones. open decides every line's can_update flag and the top-level one.
        boolean member = s.member(c), open = open(a);
        List<Object> services = new ArrayList<>();
        for (Line l : a.lines) {
            Service sv = s.service(a.salonId, l.taskId);
            // One entry per booked line. A service counts as a package when it carries a
            // packageDiscountId.
            services.add(m("task_id", sv.id, "task_price_id", l.priceId, "package_discount_id", sv.packageDiscountId, "is_package", sv.packageDiscountId != null,
                    "location_provider_provider_id", l.stylistId, "provider_id", l.stylistId, "provider_name", stylistName(a.salonId, l.stylistId),
                    "service_name", sv.name, "service_display_name", displayName(a, l), "service_time", String.valueOf(l.time),
                    "cost", money(l.price), "cost_without_tax", money(l.price), "can_update", open, "appointment_id", a.code));
        }
        // Percentage precedence: the appointment's own custom percentage, then the member rate if
        // the customer is a member, then the salon's default rate.
        int cashbackPct = a.cashbackPct != null ? a.cashbackPct : member ? salon.memberCashbackPct : salon.cashbackPct;
        // Once checkout has stored a cashback, that amount is shown. Before that it is an estimate
        // on the payable total: payable 1180 at 5% gives round(1180 * 5 / 100) = 59.
        int cashback = a.cashback > 0 ? a.cashback : (int) Math.round(b.payable * cashbackPct / 100);
        // A pending booking awaits confirmation. A confirmed one whose start time has passed must
        // be checked out or marked as a no-show. Any other case has no pending text.
        String pendingText = PENDING.equals(a.status) ? "Awaiting your confirmation"
                : CONFIRMED.equals(a.status) && a.start <= now ? "Check out or mark no-show" : null;
        // Each can_* flag asks s.can for that action at the call's time. can_update follows
        // open(a), and can_rebook and can_remind are always false.
        return m("appointment_code", a.code, "location_provider_id", a.salonId, "customer_id", c.id,
                "customer_first_name", c.firstName, "customer_last_name", orEmpty(c.lastName), "customer_phone", c.phone,
                "is_member", member, "membership_name", member && salon.plan != null ? salon.plan.name : null, "customer_notes", orEmpty(a.notes),
                "display_date", format(a.start, "EEE, d MMM"), "display_time", format(a.start, "hh:mm a"), "timestamp", String.valueOf(a.start),
                "status", a.status, "status_text", statusText(a), "pending_action_display_text", pendingText,
                "is_home_service", a.home, "profile_address", orEmpty(a.address), "services", services, "billing_details", billing(a),
                "cost", money(b.payable), "services_summary", a.lines.size() + (a.lines.size() == 1 ? " service, " : " services, ") + b.minutes + " mins",
                "extra_charges", a.otherCharges, "image", image(c.image),
                "can_accept", s.can(a, "accept", now), "can_reject", s.can(a, "reject", now), "can_cancel", s.can(a, "cancel", now),
                "can_mark_arrived", s.can(a, "arrived", now), "can_mark_no_show", s.can(a, "no_show", now), "can_checkout", s.can(a, "checkout", now),
                "can_update", open, "can_reschedule", s.can(a, "reschedule", now), "can_rebook", false, "can_remind", false,
                "cashback", m("status", true, "credit_status", a.cashback > 0, "percentage", String.valueOf(cashbackPct), "amount", cashback,
                        "amount_formatted", "\u20B9" + cashback, "text", "Cashback of \u20B9" + cashback + " on checkout", "tnc_text", "Credited to the customer's wallet"));
    }

    Map<String, Object> stylistPrice(Salon salon, String stylistId, String priceId, double price, int time, double tax) {
        // A null stylist is sent as "0", the id of the default price row. The price with tax is
        // price * (1 + tax / 100): 500 at 18% gives 590.
        return m("location_provider_provider_id", stylistId == null ? "0" : stylistId, "provider_id", stylistId == null ? "0" : stylistId,
                "location_provider_task_price_id", priceId, "name", stylistName(salon.id, stylistId),
                "price", money(price * (1 + tax / 100)), "price_without_tax", money(price), "tax_applicable", pct(tax),
                "service_time", String.valueOf(time), "amount_paid_at_zenneria", "0", "available", true);
    }

    /** A payment option: "4" cash, "6" wallet paycode. */
    Map<String, Object> option(boolean paycode) {
        return paycode ? m("id", "6", "title", "Wallet paycode", "image_url", base + "/images/wallet.png", "display_text", "The customer pays with a wallet paycode")
                : m("id", "4", "title", "Cash", "image_url", base + "/images/cash.png", "display_text", "Collect at the counter");
    }

    /** The booking summary (pre-book quote, post-book, edit): totals from the lines, prices, discount and tax. */
    Map<String, Object> summary(Appointment a) {
        Customer c = s.customer(a.profileId);
        Salon salon = s.salon(a.salonId);
        Consumer u = s.consumer(c.userId);
        Bill b = bill(a);
        // A quote that is not yet booked has no status and counts as open, so every edit flag is
        // on.
        boolean open = a.status == null || open(a);
        List<Object> details = new ArrayList<>();
        for (Line l : a.lines) {
            Service sv = s.service(a.salonId, l.taskId);
            // The first entry is always the line's own stylist and price, with tax 0 for products.
            // Then come the other real stylists' live rows as alternatives. The default row "0"
            // and the line's own stylist are left out of those.
            List<Object> stylists = list(stylistPrice(salon, l.stylistId, l.priceId, l.price, l.time, l.product ? 0 : a.tax));
            for (Price p : s.liveRows(sv)) {
                if (!"0".equals(p.stylistId) && !p.stylistId.equals(l.stylistId)) {
                    stylists.add(stylistPrice(salon, p.stylistId, p.id, p.priceWithoutTax, p.serviceTime, l.product ? 0 : a.tax));
                }
            }
            details.add(m("location_provider_task_id", sv.id, "package_discount_id", sv.packageDiscountId, "is_package", sv.packageDiscountId != null,
                    "can_edit", open, "can_edit_service", open, "salon_id", salon.id, "service_name", sv.name, "service_display_name", displayName(a, l),
                    "stylists", stylists));
        }
        // total_cost_without_tax is sub + products - discount. discount is an empty string when
        // there is none.
        Map<String, Object> out = m("appointment_code", a.code, "status_text", statusText(a),
                "appointment_date", format(a.start, "yyyy-MM-dd"), "appointment_time", format(a.start, "HH:mm"),
                "appointment_display_date", format(a.start, "EEE, d MMM"), "appointment_display_time", format(a.start, "hh:mm a"),
                "customer_details", m("name", fullName(c), "phone", c.phone, "image", image(c.image)),
                "location", salon.address, "profile_address", orEmpty(a.address),
                "tax_applicable", pct(a.tax), "effective_tax_applicable", pct(a.tax), "service_details", details,
                "total_cost", money(b.payable), "total_cost_without_tax", money(b.sub + b.products - b.discount), "discount", a.discount > 0 ? money(a.discount) : "",
                "can_remove_discount", open, "show_discount_block", open, "can_edit_services", open,
                "paycode_required", a.paycodeRequired, "accepts_wallet", u != null && u.paycode != null,
                "offer_title", "", "offer_description", "", "amount_paid_at_zenneria", money(a.paidOnline),
                "possible_payment_options", list(option(false), option(true)), "selected_payment_option_details", option(a.paycodeRequired),
                "billing_details", billing(a));
        // A quote for a new booking sends no discount flags: the booking screen keeps its own (editable discount).
        if (a.status == null) {
            out.remove("can_remove_discount");
            out.remove("show_discount_block");
        }
        return out;
    }

    Map<String, Object> customer(Customer c) {
        // is_member comes from s.member(c), not from c.isMember alone. Optional text fields become
        // "" rather than null.
        return m("profile_id", c.id, "salon_id", c.salonId, "user_id", c.userId, "first_name", c.firstName, "last_name", orEmpty(c.lastName),
                "name", fullName(c), "phone", c.phone, "email", orEmpty(c.email), "gender", orEmpty(c.gender), "dob", orEmpty(c.dob),
                "anniversary", orEmpty(c.anniversary), "source", c.source, "comments", orEmpty(c.comments), "is_member", s.member(c),
                "editable", true, "favourite_stylists", c.favouriteStylists, "image", image(c.image));
    }

    Map<String, Object> stylist(Stylist st) {
        return m("stylist_id", st.id, "salon_id", st.salonId, "name", st.name, "designation", orEmpty(st.designation), "gender", st.gender,
                "gender_preferred", st.genderPreferred, "email", orEmpty(st.email), "phone", st.phone, "speciality_category", st.specialityCategory,
                "degrees", st.degrees, "interests", st.interests, "celebrities", st.celebrities,
                "schedule", map(st.schedule, x -> m("days", x.days, "start_time", x.startTime, "end_time", x.endTime)), "image", image(st.image));
    }

    Map<String, Object> calendarStylist(Stylist st) {
        return m("provider_id", st.id, "location_provider_id", st.salonId, "location_provider_provider_id", st.id, "name", st.name,
                "designation", orEmpty(st.designation), "image", image(st.image));
    }

    /** A service of the salon; the given stylist's price row comes first, else the default row. */
    Map<String, Object> service(Service sv, String firstStylist) {
        Salon salon = s.salon(sv.salonId);
        Category cat = s.categoryOfSub(sv.subCategoryId);
        List<Price> rows = s.liveRows(sv);
        // Sorting on the Boolean "not this stylist" puts matching rows first (false sorts before
        // true). List.sort is stable, so the other rows keep their order.
        if (firstStylist != null) rows.sort(Comparator.comparing(p -> !p.stylistId.equals(firstStylist)));
        // Products are shown without tax, as in catalogue() and summary().
        double tax = sv.isProduct ? 0 : salon.tax;
        return m("location_provider_task_id", sv.id, "service_name", sv.name, "category_id", cat.id, "category_name", cat.name,
                "sub_category_id", sv.subCategoryId, "sub_category_name", s.sub(sv.subCategoryId).name, "comments", orEmpty(sv.comments),
                "verified", !sv.unverified, "stylist_missing", rows.size() < 2,
                "stylist", map(rows, p -> m("location_provider_task_price_id", p.id, "stylist_id", p.stylistId, "stylist_name", stylistName(sv.salonId, p.stylistId),
                        "is_stylist_real", !"0".equals(p.stylistId), "price", money(p.priceWithoutTax * (1 + tax / 100)), "price_without_tax", money(p.priceWithoutTax),
                        "tax_applicable", pct(tax), "service_time", String.valueOf(p.serviceTime), "waiting_time", "0", "home_visit", "0", "pay_to_book", "0")));
    }

    /** A service of the offline billing catalogue. Stylist rows carry discounted_price as a boolean, the service as a number. */
    Map<String, Object> catalogue(Service sv) {
        Salon salon = s.salon(sv.salonId);
        Sub sub = s.sub(sv.subCategoryId);
        String categoryId = s.categoryOfSub(sv.subCategoryId).id, tax = pct(sv.isProduct ? 0 : salon.tax);
        List<Price> rows = s.liveRows(sv);
        // saveService always stores the default "0" row first, so p0 gives the service-level price
        // and time. A service with no live row would throw here.
        Price p0 = rows.get(0);
        List<Object> stylists = new ArrayList<>();
        for (Price p : rows) {
            // The stylists list holds only real stylists. The default row appears only at service
            // level through p0.
            if ("0".equals(p.stylistId)) continue;
            stylists.add(m("stylist_id", p.stylistId, "provider_id", p.stylistId, "stylist_name", stylistName(sv.salonId, p.stylistId), "is_stylist_real", true,
                    "gender", sv.gender, "original_price", p.priceWithoutTax, "discounted_price", false, "price_without_tax", p.priceWithoutTax,
                    "tax_applicable", tax, "is_fee_public", "1", "service_name", sv.name, "service_time", String.valueOf(p.serviceTime),
                    "service_time_text", p.serviceTime + " mins", "waiting_time", "0", "home_visit", "0", "pay_to_book", "0", "service_discounted", false,
                    "master_task_id", sub.id, "master_task_name", sub.name, "category_id", categoryId,
                    "location_provider_task_id", sv.id, "location_provider_task_price_id", p.id));
        }
        Map<String, Object> out = m("master_task_id", sub.id, "master_task_name", sub.name, "category_id", categoryId,
                "location_provider_task_id", sv.id, "location_provider_task_price_id", p0.id, "package_discount_id", sv.packageDiscountId,
                "service_name", sv.name, "is_package", sv.packageDiscountId != null, "is_product", sv.isProduct, "verified", sv.unverified ? "0" : "1",
                "gender", sv.gender, "original_price", p0.priceWithoutTax, "discounted_price", p0.priceWithoutTax, "price_without_tax", p0.priceWithoutTax,
                "tax_applicable", tax, "is_fee_public", "1", "service_time", String.valueOf(p0.serviceTime),
                "service_time_text", sv.isProduct ? "" : p0.serviceTime + " mins", "waiting_time", "0", "home_visit", "0",
                "service_discounted", false, "stylist_missing", stylists.isEmpty(), "stylists", stylists);
        // product_data is added only for services that carry product details, so ordinary services
        // omit the key.
        if (sv.product != null) {
            out.put("product_data", m("in_stock", sv.product.inStock, "not_for_sale", "0", "product_code", sv.product.productCode,
                    "brands_used", sv.product.brandsUsed, "metadata", m("size", sv.product.size, "unit", sv.product.unit)));
        }
        return out;
    }

    // ---- A: auth

    Object login(Req r) {
        Staff u = r.user;
        // Posted credentials always start a new login: the email is matched ignoring case and the
        // password exactly, and the last matching staff member wins. A wrong pair gives 401 even
        // when the request already had a valid session.
        if (r.f.has("email") || r.f.has("pass")) {
            u = null;
            for (Staff x : s.staff) {
                if (x.email.equalsIgnoreCase(orEmpty(r.f.text("email"))) && x.password.equals(r.f.get("pass"))) u = x;
            }
            if (u == null) throw new Fail(401, "The email or password is incorrect");
            // A fresh random id is stored in s.sessions, so later requests carrying it as the
            // cookie resolve to this user. newSession tells the caller it was created.
            r.session = UUID.randomUUID().toString();
            r.newSession = true;
            s.sessions.put(r.session, u);
        } else if (r.f.has("access_token")) {
            throw new Fail(401, "Sign-in with " + r.f.get("access_provider") + " isn't available here, please use your email and password");
        } else if (u == null) {
            throw new Fail(401, "Please log in");
        }
        return m("message", m("user", user(u)));
    }

    Staff staffBy(String emailOrPhone) {
        // Matches the email ignoring case or the phone exactly. The first match in staff order
        // wins.
        for (Staff x : s.staff) if (x.email.equalsIgnoreCase(emailOrPhone) || x.phone.equals(emailOrPhone)) return x;
        return null;
    }

    Object resetPassword(Req r) {
        String who = orEmpty(r.f.text("source_type"));
        Staff u = staffBy(who);
        // An unknown account is answered as status false inside a normal response, not as a Fail.
        if (u == null) return m("result", m("status", false, "message", "No account found for " + who));
        // Treated as a phone when only digits, '+' and spaces appear, as in "+1 555"; otherwise as
        // an email. This decides only the flags and the message.
        boolean mobile = who.matches("[0-9+ ]+");
        // The code is kept under "reset:<staff id>", the key setPassword checks and removes.
        s.newCode("reset:" + u.id, "password reset of " + u.email);
        return m("result", m("status", true, "is_mobile", mobile, "is_email", !mobile, "user_id", u.id,
                "message", mobile ? "We have sent a verification code to your mobile number" : "We have sent a verification code to your email"));
    }

    Object setPassword(Req r) {
        String id = orEmpty(r.f.text("id")), pass = r.f.get("pass");
        Staff u = null;
        for (Staff x : s.staff) if (x.id.equals(id)) u = x;
        // Checks run in this order: the code, then a length of at least 6, then equality with
        // pass2. For example, a correct code with "abc12" fails on length. An unknown id fails as
        // a wrong code.
        String error = u == null || !s.codeMatches("reset:" + id, r.f.get("code")) ? "The verification code is incorrect"
                : pass == null || pass.length() < 6 ? "The password must have at least 6 characters"
                : !pass.equals(r.f.get("pass2")) ? "The passwords don't match" : null;
        if (error != null) return m("result", m("status", false, "message", error));
        u.password = pass;
        // Removing the code after success means it cannot change the password a second time.
        s.codes.remove("reset:" + id);
        return m("result", m("status", true, "message", "Your password has been changed"));
    }

    // ---- B: appointments

    List<Appointment> appointmentsOf(Predicate<Appointment> keep, boolean newestFirst) {
        List<Appointment> out = filter(s.appointments, keep);
        // Negating the start sorts newest first without a second comparator.
        out.sort(Comparator.comparingLong(a -> newestFirst ? -a.start : a.start));
        return out;
    }

    Object getAppointments(Req r) {
        Salon salon = salon(r, "salon_id");
        // get_zenneria_payable asks for a single appointment's current figures: no tabs, paging or
        // metadata are sent.
        if (r.f.has("get_zenneria_payable")) {
            Appointment a = appointment(r, salon.id, r.f.get("appointment_code"));
            return data("results", m("appointments", list(appointment(a)), "update_reasons", reasons()));
        }
        String group = null, q = r.f.text("q");
        int page = r.f.integer("page", 1);
        List<Appointment> found;
        if (r.f.has("appointment_code")) {
            // A code lookup gives exactly one result and forces page 1. list1 gives a mutable list
            // that Page can wrap.
            found = list1(appointment(r, salon.id, r.f.get("appointment_code")));
            page = 1;
        } else if (q != null) {
            // A free-text query matches the code, the customer's full name or phone. It searches
            // every group and sorts newest first.
            found = appointmentsOf(a -> a.salonId.equals(salon.id) && (contains(a.code, q) || contains(fullName(s.customer(a.profileId)), q)
                    || contains(s.customer(a.profileId).phone, q)), true);
        } else {
            group = r.f.text("group");
            String g = group, stylistId = r.f.text("location_provider_provider_id");
            Long ts = r.f.time("appointment_ts");
            boolean slot = "1".equals(r.f.get("consider_time"));
            // All filters are optional. With consider_time=1 only appointments that have a planner
            // class and overlap [ts, ts + SLOT) are kept, as a planner cell shows them. Otherwise
            // ts selects a whole day. Only the done tab is sorted newest first.
            found = appointmentsOf(a -> a.salonId.equals(salon.id) && (g == null || s.groups(a, now).contains(g))
                    && (stylistId == null || s.hasStylist(a, stylistId))
                    && (ts == null || (slot ? s.plannerClass(a, now) != null && a.start < ts + SLOT && s.end(a) > ts : dayStart(a.start) == dayStart(ts))),
                    "done".equals(group));
        }
        Page<Appointment> p = new Page<>(found, page, PAGE);
        // grouped is true whenever the list was narrowed by a tab, a query or a code.
        boolean grouped = group != null || q != null || r.f.has("appointment_code");
        List<Appointment> all = filter(s.appointments, a -> a.salonId.equals(salon.id));
        // The tab row uses the requested group, else the first group that has any appointment of
        // the whole salon, whatever the other filters.
        return data("message", "OK", "results", m("groups", groups(group != null ? group : activeGroup(all)), "update_reasons", reasons(),
                "appointments", map(p.items, this::appointment), "metadata", meta(group, grouped, page, p)));
    }

    static <T> List<T> list1(T item) {
        List<T> out = new ArrayList<>();
        out.add(item);
        return out;
    }

    Object count(Req r) {
        Salon salon = salon(r, "salon_id");
        // The window runs from the start of ts_from's day to the start of the day after ts_to,
        // today by default. ts_from = ts_to on a Tuesday afternoon counts Tuesday from midnight to
        // midnight.
        long from = dayStart(r.f.time("ts_from") == null ? now : r.f.time("ts_from"));
        long to = dayStart(r.f.time("ts_to") == null ? now : r.f.time("ts_to")) + 86400;
        List<String> statuses = r.f.all("statuses");
        int n = 0;
        for (Appointment a : s.appointments) {
            if (!a.salonId.equals(salon.id) || a.start < from || a.start >= to) continue;
            // Without statuses every appointment in the window counts. Otherwise it counts if it
            // is in any listed group, with the names trimmed and lowercased first.
            boolean match = statuses.isEmpty();
            for (String g : statuses) match |= s.groups(a, now).contains(g.trim().toLowerCase(Locale.ROOT));
            if (match) n++;
        }
        return data("results", list(m("count", n)));
    }

    /** Planner counts of the stylists' appointments overlapping [from, to). */
    Map<String, Object> statuses(String salonId, List<Stylist> sts, long from, long to) {
        Map<String, Object> counts = m("past", 0, "ongoing", 0, "upcoming", 0, "pending", 0);
        for (Appointment a : s.appointments) {
            String c = s.plannerClass(a, now);
            // Skips appointments with no planner class, of another salon, not involving any of the
            // given stylists, or not overlapping [from, to) (starting at or after to, or ending at
            // or before from).
            if (c == null || !a.salonId.equals(salonId) || sts.stream().noneMatch(st -> s.hasStylist(a, st.id)) || a.start >= to || s.end(a) <= from) continue;
            counts.put(c, (Integer) counts.get(c) + 1);
        }
        return counts;
    }

    Object nextAvailability(Req r) {
        Salon salon = salon(r, "location_provider_id");
        List<Object> out = new ArrayList<>();
        for (Stylist st : s.activeStylists(salon.id)) {
            // Stylists with no free time found keep only the stylist key, without body or slot
            // fields.
            Long t = s.nextFree(st, now);
            Map<String, Object> row = m("stylist", calendarStylist(st));
            if (t != null) {
                row.put("body", m("appointment_statuses", statuses(salon.id, list1(st), dayStart(now), dayStart(now) + 86400)));
                row.put("available_slot_ts", t.intValue());
                row.put("available_slot_time", format(t, "hh:mm a"));
                // "Today" when the slot falls on the current day, otherwise a date such as "Tue, 4
                // Jun".
                row.put("available_slot_date", dayStart(t) == dayStart(now) ? "Today" : format(t, "EEE, d MMM"));
            }
            out.add(row);
        }
        return data("results", out);
    }

    /**
     * The daily planner (a column per stylist) or the weekly one (a column per day for one stylist, or without
     * a stylist for the salon: a cell is free when any stylist is, as booking via a service asks).
     */
    Object calendar(Req r, boolean week) {
        Salon salon = salon(r, "location_provider_id");
        long ts = r.f.time("ts") == null ? now : r.f.time("ts");
        // A week without a stylist id is the salon week: one column holding every active stylist.
        // A week with an id shows that stylist alone, giving 404 if unknown or deleted. The day
        // view has one column per active stylist.
        boolean salonWeek = week && r.f.text("location_provider_provider_id") == null;
        List<Stylist> stylists = week && !salonWeek ? list1(stylist(salon, r.f.get("location_provider_provider_id"))) : s.activeStylists(salon.id);
        // A salon without active stylists answers results null, with no grid.
        if (stylists.isEmpty()) return data("results", null);
        List<List<Stylist>> columns = new ArrayList<>();
        if (salonWeek) columns.add(stylists);
        else for (Stylist st : stylists) columns.add(list1(st));
        int days = week ? 7 : 1;
        // The first header cell holds the date and month. Then come days x columns cells: seven
        // day cells for a week, one cell per stylist for a day.
        List<Object> header = list(m("display_date", format(ts, "EEE, d MMM yyyy"), "month", format(ts, "MMM").toUpperCase(Locale.ROOT)));
        for (int k = 0; k < days; k++) {
            for (List<Stylist> col : columns) {
                // Whole days are added to ts itself, not to its day start. The body cells, by
                // contrast, use dayStart.
                long dayTs = ts + k * 86400L;
                header.add(week ? m("week", m("date", format(dayTs, "d"), "day", format(dayTs, "EEE").toUpperCase(Locale.ROOT), "ts", String.valueOf(dayTs)))
                        : m("stylist", calendarStylist(col.get(0))));
            }
        }
        List<Object> body = new ArrayList<>();
        // One row per half hour while a full half hour fits before closing. Opening 10:00 and
        // closing 20:00 gives minutes 600 to 1170, 20 rows, the last at 19:30.
        for (int minute = minutes(salon.opens); minute + 30 <= minutes(salon.closes); minute += 30) {
            List<Object> cells = new ArrayList<>();
            for (int k = 0; k < days; k++) {
                for (List<Stylist> col : columns) {
                    long cell = dayStart(ts + k * 86400L) + minute * 60L;
                    // A cell is free when any stylist of its column works through the slot and has
                    // no booking in it. It is offered only if the slot ends after the call's time.
                    boolean free = col.stream().anyMatch(st -> s.works(st, cell, SLOT) && s.free(st, cell, cell + SLOT, null));
                    cells.add(m("available", free && cell + SLOT > now, "vacation", false,
                            "display_date", format(cell, "EEE, d MMM"), "display_time", format(cell, "hh:mm a"), "timestamp", cell,
                            "appointment_statuses", statuses(salon.id, col, cell, cell + SLOT)));
                }
            }
            // The row label takes its time of day from the first day.
            body.add(m("time", format(dayStart(ts) + minute * 60L, "hh:mm a"), "schedule", cells));
        }
        return data("results", list(m("header", header, "body", body)));
    }

    Object validateTime(Req r) {
        Salon salon = salon(r, "salon_id");
        Long ts = r.f.time("ts");
        if (ts == null) throw new Fail(400, "Please choose a date and time");
        // Integer division truncates to the whole minute: 10:15:42 becomes 10:15:00.
        long t = ts / 60 * 60;
        int minute = at(t).getHour() * 60 + at(t).getMinute();
        // A minute's grace: a time up to 60 seconds before now still passes.
        if (t + 60 < now) throw new Fail(400, "Please choose a time that has not passed");
        // The minute of the day must lie in [opens, closes), so a start exactly at closing time is
        // refused.
        if (minute < minutes(salon.opens) || minute >= minutes(salon.closes)) {
            throw new Fail(400, "The salon is open from " + salon.opens + " to " + salon.closes);
        }
        return data("message", "OK", "results", m("timestamp", String.valueOf(t), "display_date", format(t, "EEE, d MMM"), "display_time", format(t, "hh:mm a")));
    }

    /** Booking lines from tasks[i][...]: the posted price wins (staff may edit it), then the stylist's row, then the default row. */
    List<Line> lines(Salon salon, Form f) {
        List<Line> out = new ArrayList<>();
        for (Map<String, List<String>> t : f.groups("tasks").values()) {
            String taskId = Form.first(t, "location_provider_task_id"), pkg = Form.first(t, "package_discount_id"),
                    priceId = Form.first(t, "location_provider_task_price_id"), stylistId = Form.first(t, "location_provider_provider_id");
            Service sv = null;
            for (Service x : s.services) {
                // The service is found by task id, else by package id when no task id was sent,
                // else by price id when neither was sent. Only services of this salon count, and
                // the last match wins.
                if (x.salonId.equals(salon.id) && (x.id.equals(taskId) || taskId == null && pkg != null && pkg.equals(x.packageDiscountId)
                        || taskId == null && pkg == null && x.prices.stream().anyMatch(p -> p.id.equals(priceId)))) sv = x;
            }
            if (sv == null) throw new Fail(400, "Unknown service in the booking");
            // Stylist "0" means any stylist and is stored as null.
            if ("0".equals(stylistId)) stylistId = null;
            if (stylistId != null && s.stylist(salon.id, stylistId) == null) throw new Fail(400, "Unknown stylist in the booking");
            Price row = s.row(sv, stylistId);
            // The posted price id, when it names one of the service's rows, overrides the row
            // s.row chose for the stylist.
            for (Price p : sv.prices) if (p.id.equals(priceId)) row = p;
            Line l = new Line();
            l.taskId = sv.id;
            l.priceId = row.id;
            // Product lines never keep a stylist, even when one was posted.
            l.stylistId = sv.isProduct ? null : stylistId;
            l.product = sv.isProduct;
            l.time = row.serviceTime;
            // price_without_tax is preferred over price. Either is parsed and rounded, a
            // non-numeric value gives 400, and with neither the row's own price is used.
            String price = Form.first(t, "price_without_tax") != null ? Form.first(t, "price_without_tax") : Form.first(t, "price");
            try {
                l.price = price == null ? row.priceWithoutTax : round(Double.parseDouble(price));
            } catch (NumberFormatException e) {
                throw new Fail(400, "Invalid price " + price);
            }
            out.add(l);
        }
        return out;
    }

    Object preBook(Req r) {
        Salon salon = salon(r, "salon_id");
        String code = r.f.text("appointment_code");
        // The quote is a throwaway Appointment: it is never added to s.appointments. With an
        // appointment_code it starts from that booking, checked to belong to this salon.
        Appointment old = code == null ? null : appointment(r, salon.id, code);
        Appointment q = new Appointment();
        q.salonId = salon.id;
        // The customer comes from the form, else from the old booking. A ts of 0 or less counts as
        // missing. An existing booking keeps the tax it was made with.
        q.profileId = r.f.text("profile_id") != null ? customer(salon, r.f.text("profile_id")).id : old != null ? old.profileId : null;
        if (q.profileId == null) throw new Fail(400, "Please choose a customer");
        Long ts = r.f.time("appointment_ts");
        q.start = ts != null && ts > 0 ? ts : old != null ? old.start : now;
        q.tax = old != null ? old.tax : salon.tax;
        q.discount = r.f.number("discount_amount", 0);
        q.lines = lines(salon, r.f);
        if (q.lines.isEmpty()) throw new Fail(400, "An appointment needs at least one service");
        if (old != null) {
            // The old booking's status and payments are copied so the summary's open flag and
            // prepaid figures match the real booking.
            q.code = old.code;
            q.status = old.status;
            q.home = old.home;
            q.address = old.address;
            q.paidOnline = old.paidOnline;
            q.paycodeRequired = old.paycodeRequired;
            q.redeemed = old.redeemed;
        }
        // Runs the same assignStylists step as addAppointment and editAppointment, so a quote
        // lists the stylists a booking would get.
        s.assignStylists(q);
        return data("message", "OK", "results", list(summary(q)));
    }

    Object postBook(Req r) {
        Salon salon = salon(r, "salon_id");
        Appointment a = appointment(r, salon.id, r.f.get("appointment_code"));
        // Only the literal "true" removes the discount, and only while the booking is open (else
        // 409). The change is saved on the stored appointment.
        if ("true".equals(r.f.get("remove_discount"))) {
            if (!open(a)) throw new Fail(409, "This appointment is closed");
            a.discount = 0;
        }
        return data("message", "OK", "results", list(summary(a)));
    }

    Object addAppointment(Req r) {
        // Counts as offline (counter) billing if any offline-only field is present or no time was
        // sent. Offline bookings start now, truncated to the minute, take the posted tax and
        // default their source to "Walk-in".
        boolean offline = r.f.has("appointment_source") || r.f.has("redeem_otp") || r.f.has("tax_applicable") || !r.f.has("appointment_ts");
        Salon salon = salon(r, "location_provider_id");
        Customer c = customer(salon, r.f.get("customer_id"));
        Appointment a = new Appointment();
        // Codes are "ZA" followed by a new store id.
        a.code = "ZA" + s.newId();
        a.salonId = salon.id;
        a.profileId = c.id;
        // Bookings made by staff start confirmed, never pending.
        a.status = CONFIRMED;
        Long ts = offline ? Long.valueOf(now / 60 * 60) : r.f.time("appointment_ts");
        if (ts == null) throw new Fail(400, "Please choose a date and time");
        a.start = ts;
        a.source = offline ? (r.f.text("appointment_source") == null ? "Walk-in" : r.f.text("appointment_source")) : "staff";
        a.tax = offline ? r.f.number("tax_applicable", salon.tax) : salon.tax;
        // A negative discount is raised to 0.
        a.discount = Math.max(0, r.f.number("discount_amount", 0));
        // A custom cashback percentage is stored only when the field was sent. Otherwise the rates
        // of appointment() apply.
        if (r.f.text("custom_cashback_percentage") != null) a.cashbackPct = r.f.integer("custom_cashback_percentage", salon.cashbackPct);
        a.lines = lines(salon, r.f);
        if (a.lines.isEmpty()) throw new Fail(400, "Please add at least one service");
        s.assignStylists(a);
        String otp = r.f.text("redeem_otp");
        // An OTP redeems wallet credit. It must match the "redeem:<user id>" code that requestCode
        // created. The redeemable amount is taken off the balance and the code removed. A wrong
        // OTP throws before anything is stored.
        if (otp != null) {
            Consumer u = s.consumer(c.userId);
            if (u == null || !s.codeMatches("redeem:" + u.id, otp)) throw new Fail(400, "The OTP is incorrect");
            a.redeemed = s.redeemable(u, a);
            u.balance -= a.redeemed;
            s.codes.remove("redeem:" + u.id);
        }
        // The booking is stored only after every check has passed, so a failed request leaves no
        // partial appointment.
        s.appointments.add(a);
        return data("message", "Appointment booked successfully", "results", list(appointment(a)));
    }

    Object editAppointment(Req r) {
        Salon salon = salon(r, "salon_id");
        Appointment a = appointment(r, salon.id, r.f.get("appointment_code"));
        // Closed appointments give 409, with their status text in lowercase.
        if (!open(a)) throw new Fail(409, "This appointment is " + statusText(a).toLowerCase(Locale.ROOT) + " and can't be changed");
        List<Line> lines = lines(salon, r.f);
        if (lines.isEmpty()) throw new Fail(400, "An appointment needs at least one service");
        a.lines = lines;
        // When no discount is posted, the existing discount is kept. Negative values become 0.
        a.discount = Math.max(0, r.f.number("discount_amount", a.discount));
        s.assignStylists(a);
        return data("message", "Appointment updated successfully", "results", list(summary(a)));
    }

    Object reschedule(Req r) {
        Salon salon = salon(r, "location_provider_id");
        Appointment a = appointment(r, salon.id, r.f.get("appointment_code"));
        Long ts = r.f.time("appointment_ts");
        if (ts == null) throw new Fail(400, "Please choose a date and time");
        // The time is checked before the status. Only the start moves; lines and prices stay as
        // they are.
        if (!s.can(a, "reschedule", now)) throw new Fail(409, "This appointment is " + statusText(a).toLowerCase(Locale.ROOT) + " and can't be rescheduled");
        a.start = ts;
        return data("message", "Appointment rescheduled successfully", "results", list(appointment(a)));
    }

    Object transition(Req r, String action) {
        Salon salon = salon(r, "salon_id");
        Appointment a = appointment(r, salon.id, r.f.get("appointment_code"));
        if (!s.can(a, action, now)) {
            // The refusal names both the current status and the action, for example "... is
            // completed and can't be cancelled".
            throw new Fail(409, "This appointment is " + statusText(a).toLowerCase(Locale.ROOT) + " and can't be " + Map.of("accept", "confirmed",
                    "reject", "rejected", "arrived", "marked arrived", "no_show", "marked as a no-show", "cancel", "cancelled").get(action));
        }
        String message;
        switch (action) {
            case "accept":
                a.status = CONFIRMED;
                message = "Appointment confirmed successfully";
                break;
            case "reject":
                a.status = REJECTED;
                a.rejectType = r.f.text("reason_type");
                a.rejectReason = r.f.text("reason");
                // With no reason text posted, the text of the first reason whose type matches is
                // stored. Once set, it isn't replaced by later matches.
                for (ReasonGroup g : s.reasonGroups) for (Reason x : g.reasons) {
                    if (x.reasonType.equals(a.rejectType) && a.rejectReason == null) a.rejectReason = x.reasonText;
                }
                message = "Appointment rejected successfully";
                break;
            case "arrived":
                a.status = ARRIVED;
                message = "Customer marked arrived successfully";
                break;
            case "no_show":
                a.status = NO_SHOW;
                message = "Appointment marked as no-show successfully";
                break;
            // Only "cancel" reaches the default, since the constructor binds just five actions.
            default:
                a.status = CANCELLED;
                message = "Appointment cancelled successfully";
        }
        return data("message", message);
    }

    // ---- D: checkout (the app's, with ignore_payment_code, and the offline one)

    Object checkout(Req r) {
        // The app's checkout sends ignore_payment_code. Its booking is looked up in any salon the
        // user manages and must pass s.can("checkout"). Offline checkout names the salon and only
        // needs the booking to be open.
        boolean offline = !r.f.has("ignore_payment_code");
        Appointment a = appointment(r, offline ? salon(r, "location_provider_id").id : null, r.f.get("appointment_code"));
        if (!(offline ? open(a) : s.can(a, "checkout", now))) {
            throw new Fail(409, "This appointment is " + statusText(a).toLowerCase(Locale.ROOT) + " and can't be checked out");
        }
        Salon salon = s.salon(a.salonId);
        Customer c = s.customer(a.profileId);
        Consumer u = s.consumer(c.userId);
        Bill b = bill(a);
        // Other charges are accepted only on the app path, clamped at 0.
        double other = offline ? 0 : Math.max(0, r.f.number("other_charges", 0));
        int walletPaid = 0;
        // A paycode is checked only when ignore_payment_code is "0". The wallet then pays
        // min(balance, round(payable + other - paidOnline)). For example, payable 1000, other 100,
        // paid online 200, balance 500: 900 is due, 500 comes from the wallet, and the balance
        // drops to 0.
        if (!offline && "0".equals(r.f.get("ignore_payment_code"))) {
            if (u == null || u.paycode == null || !u.paycode.equals(r.f.text("payment_code"))) throw new Fail(400, "Invalid paycode");
            walletPaid = (int) Math.min(u.balance, Math.round(b.payable + other - a.paidOnline));
            u.balance -= walletPaid;
        }
        // What is left to collect, never negative. The example above gives 1000 + 100 - 200 - 500
        // = 400.
        double collect = Math.max(0, b.payable + other - a.paidOnline - walletPaid);
        boolean member = s.member(c);
        int nonMemberPct = a.cashbackPct != null ? a.cashbackPct : salon.cashbackPct;
        // Both rates are computed on the payable total for the metadata: 1000 at 5% gives 50, at a
        // member rate of 10% it gives 100. The customer is credited the one that fits their
        // membership.
        int nonMemberValue = (int) Math.round(b.payable * nonMemberPct / 100), memberValue = (int) Math.round(b.payable * salon.memberCashbackPct / 100);
        a.status = COMPLETED;
        a.walletPaid = walletPaid;
        if (other > 0) a.otherCharges = money(other);
        a.cashback = member ? memberValue : nonMemberValue;
        // The cashback goes straight into the consumer's wallet. A customer with no consumer
        // record gets none credited.
        if (u != null) u.balance += a.cashback;
        List<Object> rows = new ArrayList<>();
        // The billing rows are rebuilt after the status and cashback change, and renamed to
        // field_caption and field_value for the checkout screen.
        for (Object row : billing(a)) {
            Map<?, ?> x = (Map<?, ?>) row;
            rows.add(m("field_caption", x.get("name"), "field_value", x.get("value")));
        }
        if (other > 0) rows.add(m("field_caption", "Other charges", "field_value", money(other)));
        if (walletPaid > 0) rows.add(m("field_caption", "Paid by wallet", "field_value", money(walletPaid)));
        rows.add(m("field_caption", "Collect from customer", "field_value", money(collect)));
        Map<String, Object> invite = null;
        // Non-members of a salon that has a plan get an invitation. Offline, an OTP under
        // "member:<user id>" is also created, which addMembership later checks.
        if (!member && salon.plan != null) {
            invite = m("customer_first_name", c.firstName, "customer_last_name", orEmpty(c.lastName), "phone", c.phone, "salon_id", salon.id);
            if (offline && u != null) s.newCode("member:" + u.id, "membership of " + c.phone + " (" + a.code + ")");
        }
        // collect_from_user is rounded to a whole number, while the rows keep money formatting.
        return data("message", "Payment recorded successfully",
                "results", m("collect_from_user", m("field_caption", "Collect from customer", "field_value", String.valueOf(Math.round(collect))),
                        "payment_details", rows),
                "metadata", m("fav_invite", invite, "member_made", member,
                        "cashback_data", m("non_member_cashback_percentage", String.valueOf(nonMemberPct), "non_member_cashback_value", nonMemberValue,
                                "member_cashback_percentage", (double) salon.memberCashbackPct, "member_cashback_value", memberValue)));
    }

    // ---- F: services and the offline catalogue

    Object categories(Req r) {
        // The salon is resolved only to check ownership. The categories are the store's full list.
        salon(r, "salon_id");
        return data("results", map(s.categories, c -> m("category_id", c.id, "category_name", c.name,
                "sub_categories", map(c.subs, x -> m("id", x.id, "name", x.name)))));
    }

    List<Service> servicesOf(Salon salon, Predicate<Service> keep) {
        // Deleted services are always left out. Names are sorted ignoring case.
        List<Service> out = filter(s.services, x -> x.salonId.equals(salon.id) && !x.deleted && keep.test(x));
        out.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
        return out;
    }

    Object listServices(Req r) {
        Salon salon = salon(r, "salon_id");
        String category = r.f.text("category_id"), stylistId = r.f.text("location_provider_provider_id"), q = r.f.text("q");
        int page = r.f.integer("page", 1);
        // Products are not listed here. A stylist filter keeps services that have a live row for
        // that stylist. A query matches the service or sub-category name.
        Page<Service> p = new Page<>(servicesOf(salon, x -> !x.isProduct
                && (category == null || category.equals(s.categoryOfSub(x.subCategoryId).id))
                && (stylistId == null || s.liveRows(x).stream().anyMatch(row -> row.stylistId.equals(stylistId)))
                && (q == null || contains(x.name, q) || contains(s.sub(x.subCategoryId).name, q))), page, PAGE);
        // category_id is "0" when no category filter was sent.
        return data("message", "OK", "metadata", m("page", String.valueOf(page), "next_page", p.next, "category_id", category == null ? "0" : category),
                "results", map(p.items, x -> service(x, stylistId)));
    }

    Object saveService(Req r, boolean edit) {
        Salon salon = salon(r, "salon_id");
        Service sv = edit ? service(salon, r.f.get("task_id")) : new Service();
        String name = required(r.f, "name", "Please enter the service name");
        // The sub-category id is posted as service_id.
        Sub sub = s.sub(orEmpty(r.f.text("service_id")));
        if (sub == null) throw new Fail(400, "Please choose a sub-category");
        List<Price> rows = new ArrayList<>();
        for (Map.Entry<String, Map<String, List<String>>> e : r.f.groups("stylists").entrySet()) {
            // Each stylists[key] group becomes a price row. The stylist id comes from its field,
            // else from the key. "0" is the default row, and any other id must be a live stylist
            // of the salon (else 404).
            String stylistId = Form.first(e.getValue(), "stylist_id") == null ? e.getKey() : Form.first(e.getValue(), "stylist_id");
            if (!"0".equals(stylistId)) stylist(salon, stylistId);
            Price p = new Price();
            p.stylistId = stylistId;
            p.id = s.newId();
            // Re-saving a stylist's row keeps its old id, so price ids already used by bookings
            // stay valid.
            for (Price old : sv.prices) if (old.stylistId.equals(stylistId)) p.id = old.id;           // keep the ids of kept rows
            // A price must be digits with optional decimals: "450" and "450.5" pass, "450." and
            // "-5" fail. The time keeps only digits, so "45 mins" becomes 45, and an empty time
            // becomes 30.
            String price = orEmpty(Form.first(e.getValue(), "price_without_tax")), time = orEmpty(Form.first(e.getValue(), "service_time")).replaceAll("\\D", "");
            if (!price.matches("\\d+(\\.\\d+)?")) throw new Fail(400, "Please enter a price for every stylist");
            p.priceWithoutTax = Double.parseDouble(price);
            p.serviceTime = time.isEmpty() ? 30 : Integer.parseInt(time);
            // Default rows are put at the front, which catalogue() relies on when it reads row 0.
            if ("0".equals(stylistId)) rows.add(0, p); else rows.add(p);
        }
        // Requires a default row, so a service always has a service-level price.
        if (rows.isEmpty() || !"0".equals(rows.get(0).stylistId)) throw new Fail(400, "Please enter the service's price");
        // Fields are assigned only after all validation, so a rejected edit leaves the stored
        // service as it was.
        sv.name = name;
        sv.subCategoryId = sub.id;
        sv.comments = orEmpty(r.f.get("comments"));
        sv.prices = rows;
        if (!edit) {
            sv.id = s.newId();
            sv.salonId = salon.id;
            // New services start unverified, and service() and catalogue() report them as such.
            sv.unverified = true;
            s.services.add(sv);
        }
        return data("message", edit ? "Service updated successfully" : "Service added successfully", "results", list(service(sv, null)));
    }

    Object deleteService(Req r) {
        // Soft delete: the row stays but is hidden from lookups and lists.
        service(salon(r, "salon_id"), r.f.get("id")).deleted = true;
        return data("message", "Service deleted successfully");
    }

    Map<String, Object> catalogueEnvelope(Req r, Object... kv) {
        Map<String, Object> out = m(kv);
        // Catalogue answers carry the session name and id at top level, next to data and metadata.
        out.put("session_name", COOKIE);
        out.put("session_id", r.session);
        return out;
    }

    Object catalogueCategories(Req r) {
        Salon salon = salon(r, "salon_id");
        List<Object> out = new ArrayList<>();
        for (Category c : s.categories) {
            // Only categories with at least one non-deleted service are listed, products included.
            // Categories are compared by identity.
            if (servicesOf(salon, x -> s.categoryOfSub(x.subCategoryId) == c).isEmpty()) continue;
            // The catalogue sends category ids as numbers, so a category id must parse as an int.
            out.add(m("category_id", Integer.parseInt(c.id), "category_name", c.name, "category_type", 1, "discount_available", false));
        }
        return catalogueEnvelope(r, "data", m("results", out), "metadata", m("title", salon.name));
    }

    /**
     * One shared map stands for "no discount" in every catalogue answer.
     */
    static final Map<String, Object> NO_DISCOUNT = m("result", false, "errors", list(), "membership_discount_applied", false);

    Object catalogueCategory(Req r) {
        Salon salon = salon(r, "location_provider_id");
        String id = required(r.f, "category_id", "Please choose a category");
        Category c = s.category(id);
        if (c == null) throw new Fail(404, "Category not found");
        List<Object> tasks = new ArrayList<>();
        for (Sub sub : c.subs) {
            List<Service> services = servicesOf(salon, x -> x.subCategoryId.equals(sub.id));
            // Sub-categories with no services are left out.
            if (services.isEmpty()) continue;
            tasks.add(m("master_task_id", sub.id, "master_task_name", sub.name, "master_task_discounted", false, "show_task_discounted", false,
                    "view_more_services", false, "services", map(services, this::catalogue)));
        }
        return catalogueEnvelope(r, "data", m("results", list(m("category_id", c.id, "master_tasks", tasks))), "metadata", m("discount", NO_DISCOUNT));
    }

    Object catalogueSearch(Req r) {
        Salon salon = salon(r, "location_provider_id");
        String q = orEmpty(r.f.text("q"));
        // An empty query matches every service with a name.
        List<Service> found = servicesOf(salon, x -> contains(x.name, q) || contains(s.sub(x.subCategoryId).name, q));
        return catalogueEnvelope(r, "metadata", m("page", 1, "results_per_page", found.size(), "next_page_available", false, "q", q, "discount", NO_DISCOUNT),
                "data", m("results", map(found, this::catalogue)));
    }

    // ---- H: customers

    Object listCustomers(Req r) {
        Salon salon = salon(r, "salon_id");
        String q = r.f.text("q");
        int page = r.f.integer("page", 1);
        // Deleted customers are hidden. A query matches the full name, phone or email.
        List<Customer> found = filter(s.customers, c -> c.salonId.equals(salon.id) && !c.deleted
                && (q == null || contains(fullName(c), q) || contains(c.phone, q) || contains(c.email, q)));
        found.sort((a, b) -> fullName(a).compareToIgnoreCase(fullName(b)));
        Page<Customer> p = new Page<>(found, page, PAGE);
        // Here page is sent as a number, unlike the string used by the services and stylists
        // lists.
        return data("message", "OK", "metadata", m("page", page, "next_page", p.next), "results", map(p.items, this::customer));
    }

    Object saveCustomer(Req r, boolean edit) {
        Salon salon = salon(r, "salon_id");
        Customer c = edit ? customer(salon, r.f.get("profile_id")) : new Customer();
        String name = required(r.f, "name", "Please enter the customer's name"), phone = required(r.f, "phone", "Please enter a mobile number");
        // A phone number must be unique among the salon's live customers, not counting the one
        // being edited. A duplicate gives 409.
        for (Customer x : s.customers) {
            if (x != c && x.salonId.equals(salon.id) && !x.deleted && x.phone.equals(phone)) {
                throw new Fail(409, "A customer with the mobile number " + phone + " already exists");
            }
        }
        // The name is split at the first space: "A B C" gives first name "A" and last name "B C".
        int space = name.indexOf(' ');
        c.firstName = space < 0 ? name : name.substring(0, space);
        c.lastName = space < 0 ? "" : name.substring(space + 1).trim();
        c.phone = phone;
        c.email = orEmpty(r.f.text("email"));
        // Gender and source change only when sent. Email and comments are always replaced, with ""
        // when absent.
        if (r.f.text("gender") != null) c.gender = r.f.text("gender");
        c.isMember = "1".equals(r.f.get("is_member")) || "true".equals(r.f.get("is_member"));
        c.favouriteStylists = new ArrayList<>(r.f.all("favourite_stylists[]"));
        if (r.f.text("source") != null) c.source = r.f.text("source");
        c.comments = orEmpty(r.f.get("comments"));
        if (r.f.has("dob")) c.dob = orEmpty(r.f.text("dob"));
        if (r.f.has("anniversary")) c.anniversary = orEmpty(r.f.text("anniversary"));
        // The profile is tied to the consumer record with this phone, created when none exists.
        // Changing a phone on edit moves the profile to another consumer.
        Consumer u = s.consumerByPhone(phone);
        if (u == null) {
            u = new Consumer();
            u.id = s.newId();
            u.phone = phone;
            u.firstName = c.firstName;
            u.gender = c.gender;
            s.consumers.add(u);
        }
        c.userId = u.id;
        // Ids are given only to new customers, and only after every check has passed.
        if (!edit) {
            c.id = s.newId();
            c.salonId = salon.id;
            s.customers.add(c);
        }
        return data("message", edit ? "Customer updated successfully" : "Customer added successfully", "results", list(customer(c)));
    }

    Object deleteCustomer(Req r) {
        customer(salon(r, "salon_id"), r.f.get("profile_id")).deleted = true;
        return data("message", "Customer deleted successfully");
    }

    String storePicture(Req r) {
        // An empty upload gives 400. A PNG file has 'P' and 'N' as bytes 1 and 2 of its signature,
        // so such files are stored as .png and all others as .jpg.
        if (r.f.file == null || r.f.file.length == 0) throw new Fail(400, "Please choose a picture");
        String name = s.newId() + (r.f.file.length > 3 && r.f.file[1] == 'P' && r.f.file[2] == 'N' ? ".png" : ".jpg");
        // The bytes are stored under the new name, the same name image() builds the picture URL
        // from.
        s.images.put(name, r.f.file);
        return name;
    }

    Object customerPicture(Req r) {
        Customer c = customer(salon(r, "salon_id"), r.f.get("profile_id"));
        c.image = storePicture(r);
        return data("message", "Picture uploaded successfully", "results", image(c.image));
    }

    /** The tabs (only with send_basic_info=1: a tab's own page leaves them out) and one tab's page of a customer's or a stylist's appointments. */
    Map<String, Object> profileAppointments(Req r, List<Appointment> all) {
        String group = r.f.text("group");
        int page = r.f.integer("page", 1);
        // A missing group keeps every appointment. The done tab is sorted newest first, the others
        // oldest first.
        List<Appointment> found = filter(all, a -> group == null || s.groups(a, now).contains(group));
        found.sort(Comparator.comparingLong(a -> "done".equals(group) ? -a.start : a.start));
        Page<Appointment> p = new Page<>(found, page, PAGE);
        // send_basic_info defaults to 1. Any other value sends groups as null.
        return m("groups", r.f.integer("send_basic_info", 1) == 1 ? groups(group != null ? group : activeGroup(all)) : null,
                "appointments", m("metadata", meta(group, group != null, page, p), "data", map(p.items, this::appointment)));
    }

    double business(List<Appointment> all) {
        double sum = 0;
        // Business is the payable total of completed appointments only.
        for (Appointment a : all) if (COMPLETED.equals(a.status)) sum += bill(a).payable;
        return sum;
    }

    /** The customer's favourite stylists, or else the stylists who served them most. */
    List<Object> favourites(Customer c, List<Appointment> all) {
        List<String> ids = new ArrayList<>(c.favouriteStylists);
        if (ids.isEmpty()) {
            Map<String, Integer> served = new HashMap<>();
            // Without favourites, counts how many lines each stylist served across the customer's
            // appointments and takes the top two. For example, counts 3, 2 and 1 give the first
            // two. Ties fall in HashMap order.
            for (Appointment a : all) for (Line l : a.lines) if (l.stylistId != null) served.merge(l.stylistId, 1, Integer::sum);
            served.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).limit(2).forEach(e -> ids.add(e.getKey()));
        }
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            Stylist st = s.stylist(c.salonId, id);
            // Unknown or deleted stylists are dropped, so the list may be shorter than the ids.
            if (st != null && !st.deleted) out.add(m("name", st.name, "stylist_id", st.id));
        }
        return out;
    }

    Object customerProfile(Req r) {
        Customer c = customer(salon(r, "salon_id"), r.f.get("profile_id"));
        List<Appointment> all = filter(s.appointments, a -> a.profileId.equals(c.id));
        Map<String, Object> out = m("profile_id", c.id, "name", fullName(c), "email", orEmpty(c.email), "phone", c.phone, "is_member", s.member(c),
                "gender", orEmpty(c.gender), "source", c.source, "anniversary", orEmpty(c.anniversary), "birthday", orEmpty(c.dob), "image", image(c.image),
                "favourite_stylists", favourites(c, all), "business", money(business(all)), "total_appointments", String.valueOf(all.size()));
        out.putAll(profileAppointments(r, all));
        return data("message", "OK", "results", list(out));
    }

    Object customerStats(Req r) {
        Customer c = customer(salon(r, "salon_id"), r.f.get("profile_id"));
        List<Appointment> all = filter(s.appointments, a -> a.profileId.equals(c.id));
        List<Object> image = image(c.image);
        // imageResponse is the first picture entry, or null when the customer has none.
        return data("results", list(m("total_appointments", String.valueOf(all.size()),
                "no_shows", String.valueOf(filter(all, a -> NO_SHOW.equals(a.status)).size()), "business", money(business(all)),
                "favourite_stylists", favourites(c, all), "imageResponse", image == null ? null : image.get(0))));
    }

    // ---- J: stylists

    Object listStylists(Req r) {
        Salon salon = salon(r, "salon_id");
        String q = r.f.text("q");
        int page = r.f.integer("page", 1);
        // Lists only active stylists, matching the query on name or designation.
        Page<Stylist> p = new Page<>(filter(s.activeStylists(salon.id), st -> q == null || contains(st.name, q) || contains(st.designation, q)), page, STYLIST_PAGE);
        return data("message", "OK", "metadata", m("page", String.valueOf(page), "next_page", p.next), "results", map(p.items, this::stylist));
    }

    static final List<String> DAYS = Arrays.asList("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday");

    Object saveStylist(Req r, boolean edit) {
        Salon salon = salon(r, "salon_id");
        Stylist st = edit ? stylist(salon, r.f.get("stylist_id")) : new Stylist();
        String name = required(r.f, "name", "Please enter the stylist's name");
        List<Slot> schedule = new ArrayList<>();
        for (Map<String, List<String>> g : r.f.groups("schedule").values()) {
            Slot slot = new Slot();
            slot.days = new ArrayList<>();
            // Day names are matched ignoring case and stored in their canonical form. Unknown
            // names are silently dropped.
            for (String d : g.getOrDefault("days", new ArrayList<>())) {
                for (String day : DAYS) if (day.equalsIgnoreCase(d.trim())) slot.days.add(day);
            }
            slot.startTime = Form.first(g, "start_time");
            slot.endTime = Form.first(g, "end_time");
            // Both times must be exactly HH:mm, with the start before the end: "09:00"-"18:00"
            // passes, while "9:00" or an end at or before the start gives 400.
            if (slot.startTime == null || slot.endTime == null || !slot.startTime.matches("\\d\\d:\\d\\d") || !slot.endTime.matches("\\d\\d:\\d\\d")
                    || minutes(slot.startTime) >= minutes(slot.endTime)) {
                throw new Fail(400, "Please enter working hours as HH:mm, ending after they start");
            }
            schedule.add(slot);
        }
        // As in saveService, fields change only after the schedule has passed validation.
        st.name = name;
        st.gender = orEmpty(r.f.text("gender"));
        st.genderPreferred = r.f.text("gender_preferred") == null ? "0" : r.f.text("gender_preferred");
        st.designation = orEmpty(r.f.text("designation"));
        st.email = orEmpty(r.f.text("email"));
        st.specialityCategory = new ArrayList<>(r.f.all("speciality_category[]"));
        st.phone = new ArrayList<>(r.f.all("phone[]"));
        st.degrees = new ArrayList<>(r.f.all("degrees[]"));
        st.interests = new ArrayList<>(r.f.all("interests[]"));
        st.celebrities = new ArrayList<>(r.f.all("celebrities[]"));
        st.schedule = schedule;
        if (!edit) {
            st.id = s.newId();
            st.salonId = salon.id;
            s.stylists.add(st);
        }
        return data("message", edit ? "Stylist updated successfully" : "Stylist added successfully", "results", list(stylist(st)));
    }

    Object viewStylist(Req r) {
        return data("message", "OK", "results", list(stylist(stylist(salon(r, "salon_id"), r.f.get("stylist_id")))));
    }

    Object deleteStylist(Req r) {
        stylist(salon(r, "salon_id"), r.f.get("stylist_id")).deleted = true;
        // The message appears both at top level and inside data.
        return m("message", "Stylist deleted successfully", "data", m("message", "Stylist deleted successfully"));
    }

    Object stylistPicture(Req r) {
        Stylist st = stylist(salon(r, "salon_id"), r.f.get("stylist_id"));
        st.image = storePicture(r);
        return data("message", "Picture uploaded successfully", "results", image(st.image));
    }

    Object stylistProfile(Req r) {
        Salon salon = salon(r, "salon_id");
        Stylist st = stylist(salon, r.f.get("stylist_id"));
        // Every appointment of the salon with a line for this stylist counts. Business adds only
        // this stylist's own line prices on completed appointments, without tax: lines of 500
        // (this stylist) and 300 (another) add 500.
        List<Appointment> all = filter(s.appointments, a -> a.salonId.equals(salon.id) && s.hasStylist(a, st.id));
        double business = 0;
        for (Appointment a : all) for (Line l : a.lines) if (COMPLETED.equals(a.status) && st.id.equals(l.stylistId)) business += l.price;
        Map<String, Object> out = m("name", st.name, "image", image(st.image),
                "accomplished", String.valueOf(filter(all, a -> COMPLETED.equals(a.status)).size()),
                "awaited", String.valueOf(filter(all, a -> s.groups(a, now).contains("pending") || s.groups(a, now).contains("upcoming")).size()),
                "business", money(business));
        out.putAll(profileAppointments(r, all));
        return data("message", "OK", "results", list(out));
    }

    // ---- I: reviews

    Map<String, Object> review(Review x) {
        Customer c = s.customer(x.profileId);
        Salon salon = s.salon(x.salonId);
        List<Object> info = new ArrayList<>();
        for (Rating g : x.info) {
            String context = null;
            // The context text comes from reviewContexts by id. It is null when the id is unknown.
            for (Context ctx : s.reviewContexts) if (ctx.id.equals(g.contextId)) context = ctx.context;
            info.add(m("reviews_context_link_id", g.linkId, "review_context_id", g.contextId, "context", context, "review_txt", orEmpty(g.txt),
                    "rating", g.rating, "abuses", String.valueOf(g.abuses), "upvotes", g.upvotes, "downvotes", g.downvotes,
                    "created_at_display", format(x.at, "d MMM yyyy"), "status", "1", "replies", g.replies));
        }
        // object_display_name joins the salon's name and locality with a comma.
        return m("review_id", x.id, "object_id", x.salonId, "object_display_name", salon.name + ", " + salon.locality, "object_type", "salon_spa",
                "appointment_id", x.appointmentCode, "reviewed_by", c.userId, "reviewed_by_name", fullName(c), "reviews_created_by", c.userId,
                "reviews_created_at", format(x.at, "yyyy-MM-dd HH:mm:ss"), "upvotes", x.upvotes, "downvotes", x.downvotes, "abuses", x.abuses,
                "review_info", info);
    }

    Object reviews(Req r) {
        Salon salon = salon(r, "object_id");
        String profileId = r.f.text("profile_id");
        int page = r.f.integer("page", 1);
        // An optional profile_id narrows the reviews to one customer. They are sorted newest
        // first.
        List<Review> found = filter(s.reviews, x -> x.salonId.equals(salon.id) && (profileId == null || profileId.equals(x.profileId)));
        found.sort(Comparator.comparingLong(x -> -x.at));
        Page<Review> p = new Page<>(found, page, REVIEW_PAGE);
        // total_pages rounds up: 11 reviews at 5 per page gives (11 + 4) / 5 = 3.
        return data("results", map(p.items, this::review), "metadata", m("next_page", p.next, "total_pages", (p.total + REVIEW_PAGE - 1) / REVIEW_PAGE,
                "total_reviews", p.total, "reviews_per_page", REVIEW_PAGE, "current_page", page));
    }

    /** The rating a reply or a vote points at (its reviews_context_link_id), with its review. */
    Object[] rating(Req r, String linkId) {
        // A linear search over every rating. Ownership is checked against the salon of the review
        // that holds the rating, and an unmatched id gives 404.
        for (Review x : s.reviews) {
            for (Rating g : x.info) {
                if (g.linkId.equals(linkId)) {
                    own(r, x.salonId);
                    return new Object[]{x, g};
                }
            }
        }
        throw new Fail(404, "Review not found");
    }

    Object reply(Req r) {
        String text = required(r.f, "review_txt", "Please write a reply");
        Rating g = (Rating) rating(r, orEmpty(r.f.text("parent_id")))[1];
        // Replies are stored as text prefixed with the replying staff member's first name.
        g.replies.add(r.user.firstName + ": " + text);
        return data("message", "Reply posted successfully", "results", list(m("review_context_link_id", Integer.parseInt(s.newId()))));
    }

    Object vote(Req r) {
        Object[] found = rating(r, orEmpty(r.f.text("review_id")));
        Review x = (Review) found[0];
        Rating g = (Rating) found[1];
        switch (orEmpty(r.f.text("vote_type"))) {
            // Each vote raises both the rating's own count and the review's total.
            case "upvote": g.upvotes++; x.upvotes++; break;
            case "downvote": g.downvotes++; x.downvotes++; break;
            case "abuse": g.abuses++; x.abuses++; break;
            default: throw new Fail(400, "Unknown vote " + r.f.get("vote_type"));
        }
        return data("message", "Thanks, your vote has been recorded", "results", list(m("review_context_link_id", Integer.parseInt(g.linkId))));
    }

    Object reviewContexts(Req r) {
        // object_type is echoed from the request, and master_context_id repeats the context id.
        return data("results", map(s.reviewContexts, c -> m("review_context_id", c.id, "object_type", orEmpty(r.f.text("object_type")), "context", c.context,
                "master_context_id", c.id, "rating_only", c.ratingOnly, "allow_reply", c.allowReply, "is_mandatory", c.isMandatory)));
    }

    Object addReview(Req r) {
        Salon salon = salon(r, "object_id");
        Appointment a = appointment(r, salon.id, r.f.get("appointment_id"));
        Review x = new Review();
        String text = "";
        for (Map<String, List<String>> g : r.f.groups("review_info").values()) {
            String rating = Form.first(g, "rating"), txt = orEmpty(Form.first(g, "review_txt"));
            // Entries without a rating carry free text only. Their text is pooled and later joined
            // to the first rating's text.
            if (rating == null) {
                text = (text + " " + txt).trim();
                continue;
            }
            // Exactly one digit, 1 to 5, so "4.5" or "10" gives 400.
            if (!rating.matches("[1-5]")) throw new Fail(400, "Ratings go from 1 to 5");
            Rating y = new Rating();
            y.linkId = s.newId();
            y.contextId = Form.first(g, "review_context_id");
            y.rating = rating;
            y.txt = txt;
            x.info.add(y);
        }
        if (x.info.isEmpty()) throw new Fail(400, "Please give a rating");
        // The pooled free text goes after the first rating's own text, trimmed.
        x.info.get(0).txt = (x.info.get(0).txt + " " + text).trim();
        x.id = s.newId();
        x.salonId = salon.id;
        // The review takes its customer and appointment code from the booking.
        x.profileId = a.profileId;
        x.appointmentCode = a.code;
        x.at = now;
        s.reviews.add(x);
        return data("message", "Review added successfully", "status", 1, "results", list(m("review_id", Integer.parseInt(x.id))));
    }

    // ---- K: leads

    Object leads(Req r) {
        Salon salon = salon(r, "location_provider_id");
        List<Lead> all = filter(s.leads, l -> l.salonId.equals(salon.id));
        // Leads are sorted newest first within every status group.
        all.sort(Comparator.comparingLong(l -> -l.at));
        List<Object> groups = new ArrayList<>();
        for (int i = 0; i < LEAD_GROUPS.length; i++) {
            // A copy of i that stays fixed, so the lambda below can capture it.
            int status = i;
            // followup_at is filled only for status 3 (followup) with a time set. activities is
            // null rather than an empty list when a lead has none.
            groups.add(m("name", LEAD_GROUPS[i], "queries", map(filter(all, l -> l.status == status), l -> m("id", l.id, "user_name", l.userName,
                    "user_phone", l.userPhone, "query", l.query, "date", format(l.at, "yyyy-MM-dd HH:mm"), "date_pretty", format(l.at, "d MMM, hh:mm a"),
                    "status", String.valueOf(l.status), "status_text", LEAD_GROUPS[l.status], "image_url", l.imageUrl,
                    "followup_at", l.status == 3 && l.followupAt > 0 ? format(l.followupAt, "d MMM, hh:mm a") : null,
                    "activities", l.activities.isEmpty() ? null : map(l.activities, x -> m("date_pretty", format(x.at, "d MMM, hh:mm a"),
                            "comments", x.comments, "status_text", x.statusText, "first_name", x.firstName))))));
        }
        return data("results", groups);
    }

    /**
     * Finds an amount and unit anywhere in the text: "2 hours" and "30min" both match. Any word
     * starting with hour or day counts as that unit.
     */
    static final Pattern FOLLOWUP = Pattern.compile("(\\d+)\\s*(min|hour|day)");

    Object updateLead(Req r) {
        Salon salon = salon(r, "location_provider_id");
        if (!r.f.has("id")) {
            // Without an id, this only reports a count. The status is clamped to 0..3 for the
            // label but counted as sent: status 7 gives "0 followup queries".
            int status = r.f.integer("status", 0);
            int n = filter(s.leads, l -> l.salonId.equals(salon.id) && l.status == status).size();
            return data("message", n + " " + LEAD_GROUPS[Math.max(0, Math.min(3, status))] + " queries");
        }
        int id = r.f.integer("id", -1), status = r.f.integer("status", -1);
        Lead lead = null;
        for (Lead l : s.leads) if (l.id == id && l.salonId.equals(salon.id)) lead = l;
        if (lead == null) throw new Fail(404, "Query not found");
        // The lookup comes first, so an unknown id gives 404 before a bad status gives 400.
        if (status < 0 || status > 3) throw new Fail(400, "Unknown status " + r.f.get("status"));
        lead.status = status;
        Matcher m = FOLLOWUP.matcher(orEmpty(r.f.get("followup_at")));
        if (status == 3 && m.find()) {
            // "2 hours" gives now + 2 * 3600 = now + 7200 seconds. With another status, or text
            // with no match, the follow-up time is left unchanged.
            lead.followupAt = now + Long.parseLong(m.group(1)) * (m.group(2).equals("min") ? 60 : m.group(2).equals("hour") ? 3600 : 86400);
        }
        Activity act = new Activity();
        act.at = now;
        act.comments = orEmpty(r.f.get("comments"));
        act.statusText = LEAD_GROUPS[status];
        act.firstName = r.user.firstName;
        // Newest activity first.
        lead.activities.add(0, act);
        return data("message", "Query updated successfully");
    }

    // ---- L: salon

    Object salonProfile(Req r) {
        Salon salon = salon(r, "salon_id");
        return data("message", "OK", "results", m("salon_name", salon.name, "locality", salon.locality, "address", salon.address,
                "rating", rating(salon), "image", salon.image == null ? list() : image(salon.image)));
    }

    Object selectedSalon(Req r) {
        Salon salon = salon(r, "id");
        List<Object> plan = list();
        if (salon.plan != null) {
            // One plan entry when the salon offers a membership plan, otherwise an empty list.
            plan.add(m("plan_benefit_salon_id", salon.id, "plan_id", salon.plan.id, "benefit_type", salon.plan.benefitType, "value", salon.plan.value,
                    "activation_code", salon.plan.activationCode, "offline_active", "1"));
        }
        // The cast drops any fraction: a tax of 18.5 is sent as 18.
        return catalogueEnvelope(r, "data", m("message", "OK", "results", m("salon_id", salon.id, "tax_applicable", (int) salon.tax,
                "salon_cashback_percentage", salon.cashbackPct, "cashback_percentage", String.valueOf(salon.cashbackPct),
                "plan_id", salon.plan == null ? null : salon.plan.id, "activation_code", salon.plan == null ? null : salon.plan.activationCode,
                "is_offline_ready", salon.offlineReady ? "1" : "0", "selected_plan_detail", plan,
                "stylists", map(s.activeStylists(salon.id), st -> m("id", st.id, "lpp_id", st.id, "provider_id", st.id, "name", st.name,
                        "salon_id", salon.id, "email", st.email)))));
    }

    // ---- G: offline billing, wallet and membership

    Object searchByPhone(Req r) {
        Salon salon = salon(r, "location_provider_id");
        String phone = required(r.f, "phone", "Please enter a mobile number");
        Consumer u = s.consumerByPhone(phone);
        Customer c = null;
        // The live profile of this consumer at this salon, if any. The last match wins.
        for (Customer x : s.customers) if (u != null && x.userId.equals(u.id) && x.salonId.equals(salon.id) && !x.deleted) c = x;
        // user_member reads the consumer's memberOf list, while salon_member asks s.member for the
        // profile, so the two can differ.
        boolean member = u != null && u.memberOf.contains(salon.id);
        // new_user when no consumer has this phone, and data is then null.
        return catalogueEnvelope(r, "found", c != null, "new_user", u == null, "user_acquired", c != null, "user_member", member,
                "zooty_user", u != null && u.zootyUser, "salon_member", c != null && s.member(c), "can_invite", !member && salon.plan != null,
                "data", u == null ? null : m("id", c == null ? null : c.id, "user_id", u.id, "balance", u.balance,
                        "first_name", c == null ? u.firstName : c.firstName, "gender", c == null ? u.gender : c.gender));
    }

    Object register(Req r) {
        Salon salon = salon(r, "location_provider_id");
        String name = required(r.f, "first_name", "Please enter the customer's name"), phone = required(r.f, "phone", "Please enter a mobile number");
        String gender = orEmpty(r.f.text("gender")).toLowerCase(Locale.ROOT);
        // "Male" or "m" becomes "1", anything starting with f becomes "2". Other values stay
        // lowercased, and an empty gender stays "".
        gender = gender.startsWith("m") ? "1" : gender.startsWith("f") ? "2" : gender;
        // An existing consumer with this phone is reused as it is, keeping its own name and
        // gender.
        Consumer u = s.consumerByPhone(phone);
        if (u == null) {
            u = new Consumer();
            u.id = s.newId();
            u.phone = phone;
            u.firstName = name;
            u.gender = gender;
            s.consumers.add(u);
        }
        Customer c = null;
        // A live profile at this salon is reused. Otherwise one is created, its name split at the
        // first space.
        for (Customer x : s.customers) if (x.userId.equals(u.id) && x.salonId.equals(salon.id) && !x.deleted) c = x;
        if (c == null) {
            c = new Customer();
            c.id = s.newId();
            c.salonId = salon.id;
            c.userId = u.id;
            int space = name.indexOf(' ');
            c.firstName = space < 0 ? name : name.substring(0, space);
            c.lastName = space < 0 ? "" : name.substring(space + 1).trim();
            c.phone = phone;
            c.gender = gender;
            s.customers.add(c);
        }
        return m("user", m("id", u.id, "first_name", u.firstName, "phone", u.phone, "profiles", list(m("id", c.id, "salon_id", salon.id))));
    }

    Object redeemable(Req r) {
        Salon salon = salon(r, "location_provider_id");
        Consumer u = consumer(r.f.get("user_id"));
        // The lines are priced on a throwaway appointment that is never stored.
        Appointment a = new Appointment();
        a.salonId = salon.id;
        a.tax = r.f.number("tax_applicable", salon.tax);
        a.discount = Math.max(0, r.f.number("discount_amount", 0));
        a.lines = lines(salon, r.f);
        return data("redeemable_amount", s.redeemable(u, a));
    }

    Object requestCode(Req r) {
        salon(r, "location_provider_id");
        Consumer u = consumer(r.f.get("user_id"));
        // The amount field is looked up as an appointment code. If it names a booking, a
        // membership OTP is made; otherwise a wallet redemption OTP.
        Appointment a = s.appointment(orEmpty(r.f.text("amount")));
        if (a != null) s.newCode("member:" + u.id, "membership of " + u.phone + " (" + a.code + ")");
        else s.newCode("redeem:" + u.id, "wallet redemption by " + u.phone);
        // Shows the first and last two characters: "9876543210" gives "98xxxxxx10". A phone
        // shorter than two characters would throw.
        return m("message", "OTP sent to " + u.phone.substring(0, 2) + "xxxxxx" + u.phone.substring(u.phone.length() - 2));
    }

    Object addMembership(Req r) {
        Salon salon = salon(r, "salon_id");
        Consumer u = consumer(r.f.get("user_id"));
        // Both the plan id and its activation code must match the salon's current plan.
        if (salon.plan == null || !salon.plan.id.equals(r.f.text("plan_id")) || !salon.plan.activationCode.equals(r.f.text("activation_code"))) {
            throw new Fail(400, "This membership plan isn't offered here");
        }
        if (!s.codeMatches("member:" + u.id, r.f.get("otp"))) throw new Fail(400, "OTP does not match");
        // The OTP is removed once used.
        s.codes.remove("member:" + u.id);
        if (!u.memberOf.contains(salon.id)) u.memberOf.add(salon.id);
        // Every profile of this consumer at the salon is marked as a member, deleted ones
        // included.
        for (Customer c : s.customers) if (c.userId.equals(u.id) && c.salonId.equals(salon.id)) c.isMember = true;
        Appointment a = s.appointment(orEmpty(r.f.text("appointment_code")));
        // A completed booking named in the request is topped up to the member rate: payable 1000
        // at 10% gives 100, so a stored 50 gets 50 more. The cashback is never lowered.
        if (a != null && a.salonId.equals(salon.id) && COMPLETED.equals(a.status)) {
            int extra = (int) Math.round(bill(a).payable * salon.memberCashbackPct / 100) - a.cashback;
            if (extra > 0) {
                a.cashback += extra;
                u.balance += extra;
            }
        }
        return data("message", "Membership added successfully", "results", m("plan_id", salon.plan.id, "plan_name", salon.plan.name,
                "salon_id", salon.id, "user_id", u.id, "balance", u.balance));
    }

    Object invite(Req r) {
        Salon salon = salon(r, "location_provider_id");
        String phone = required(r.f, "phone", "Please enter a mobile number");
        // The invitation is only recorded as salon id, phone and time.
        s.invites.add(new String[]{salon.id, phone, String.valueOf(now)});
        return data("message", "Invitation sent to " + phone);
    }

    Object addPayment(Req r) {
        Appointment a = appointment(r, null, r.f.get("appointment_code"));
        int type = r.f.integer("type", 0);
        // Only types 20, 21 and 26 are accepted. Anything else gives 400.
        if (type != 20 && type != 21 && type != 26) throw new Fail(400, "Unknown payment mode " + r.f.get("type"));
        Txn t = new Txn();
        t.id = s.newId();
        t.type = type;
        // The amount is read as an integer, 0 given as default.
        t.amount = r.f.integer("amount", 0);
        t.comments = orEmpty(r.f.get("comments"));
        t.at = now;
        // The payment is only appended to the booking's transactions. Status and totals are not
        // changed here.
        a.txns.add(t);
        return data("message", "Payment recorded successfully", "results", m("id", t.id, "type", t.type, "amount", t.amount,
                "appointment_code", a.code, "comments", t.comments));
    }
}
