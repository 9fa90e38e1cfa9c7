// Part of the stand-in for the salon backend, which can't be had here (see ZenneriaServer):
// the in-memory state, seeded from seed.json, and the rules that compute from it (status groups,
// bills, working hours, free slots, one-time codes).
package com.zenneria.ssa.server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Store {
    static final ZoneId IST = ZoneId.of("Asia/Kolkata");
    static final int SLOT = 30 * 60;
    static final String PENDING = "PENDING", CONFIRMED = "CONFIRMED", ARRIVED = "ARRIVED", COMPLETED = "COMPLETED",
            NO_SHOW = "NO_SHOW", CANCELLED = "CANCELLED", REJECTED = "REJECTED";

    static class Staff { String id, email, password, firstName, phone; List<String> salons; }
    static class Plan { String id, name, activationCode, benefitType, value; }
    static class Salon {
        String id, name, locality, address, cityId, cityName, rating, opens, closes, image;
        double tax; int cashbackPct, memberCashbackPct, redeemCapPct; boolean offlineReady; Plan plan;
    }
    static class Sub { String id, name; }
    static class Category { String id, name; List<Sub> subs; }
    static class Slot { List<String> days; String startTime, endTime; }
    static class Stylist {
        String id, salonId, name, gender, genderPreferred, designation, email, image; boolean deleted;
        List<String> phone = new ArrayList<>(), specialityCategory = new ArrayList<>(), degrees = new ArrayList<>(),
                interests = new ArrayList<>(), celebrities = new ArrayList<>();
        List<Slot> schedule = new ArrayList<>();
    }
    /** One price of a service: stylist "0" is the salon's default row. */
    static class Price { String id, stylistId; double priceWithoutTax; int serviceTime; }
    static class Product { String inStock, size, unit, productCode; List<String> brandsUsed; }
    static class Service {
        String id, salonId, name, subCategoryId, comments, gender = "0", packageDiscountId;
        boolean isProduct, unverified, deleted; Product product; List<Price> prices = new ArrayList<>();
    }
    /** A consumer: one per phone number, owns the wallet, the paycode and the memberships. */
    static class Consumer {
        String id, phone, firstName, gender, paycode; boolean zootyUser; int balance;
        List<String> memberOf = new ArrayList<>();
    }
    /** A customer profile of one salon. */
    static class Customer {
        String id, salonId, userId, firstName, lastName = "", phone, email = "", gender = "", dob = "", anniversary = "",
                source = "Walk In", comments = "", image;
        boolean isMember, deleted; List<String> favouriteStylists = new ArrayList<>();
    }
    static class Line { String taskId, priceId, stylistId; double price; int time; boolean product; }
    static class Txn { String id; int type, amount; String comments; long at; }
    static class Appointment {
        String code, salonId, profileId, status, source, notes = "", address = "", rejectReason, rejectType, otherCharges;
        long start; int day; String time; Integer fromNow, cashbackPct;
        double discount, tax = -1, paidOnline; int redeemed, walletPaid, cashback; boolean home, paycodeRequired;
        List<Line> lines = new ArrayList<>(); List<Txn> txns = new ArrayList<>();
    }
    static class Rating { String linkId, contextId, rating, txt = ""; int abuses, upvotes, downvotes; List<String> replies = new ArrayList<>(); }
    static class Review {
        String id, salonId, profileId, appointmentCode; long at; int daysAgo, upvotes, downvotes, abuses;
        List<Rating> info = new ArrayList<>();
    }
    static class Context { String id, context; boolean ratingOnly, isMandatory, allowReply; }
    static class Activity { long at; String comments, statusText, firstName; }
    static class Lead {
        int id, status, hoursAgo; String salonId, userName, userPhone, query, imageUrl; long at, followupAt;
        List<Activity> activities = new ArrayList<>();
    }
    static class Reason { String reasonType, reasonText; }
    static class ReasonGroup { String action; List<Reason> reasons; }

    List<Staff> staff; List<Salon> salons; List<Category> categories; List<Stylist> stylists; List<Service> services;
    List<Consumer> consumers; List<Customer> customers; List<Appointment> appointments; List<Review> reviews;
    List<Context> reviewContexts; List<Lead> leads; List<ReasonGroup> reasonGroups;
    /** Older app versions are told to update (status 422, which the app reads as a forced upgrade). */
    String minAppVersion;
    // Not in the seed (transient keeps Gson off them).
    final transient List<String[]> invites = new ArrayList<>();
    final transient Map<String, byte[]> images = new HashMap<>();
    final transient Map<String, Staff> sessions = new HashMap<>();
    /** One-time codes by purpose and subject, e.g. "reset:501" or "redeem:601". */
    final transient Map<String, String> codes = new HashMap<>();
    private final transient SecureRandom random = new SecureRandom();
    private transient int nextId = 5000;

    static Store load() {
        Store s = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                .fromJson(new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8), Store.class);
        long now = now();
        for (Appointment a : s.appointments) {
            a.start = a.fromNow != null ? now / 60 * 60 + a.fromNow * 60L
                    : ZonedDateTime.now(IST).toLocalDate().plusDays(a.day).atTime(LocalTime.parse(a.time)).atZone(IST).toEpochSecond();
            Salon salon = s.salon(a.salonId);
            if (a.tax < 0) a.tax = salon.tax;
            for (Line l : a.lines) {
                Service sv = s.service(a.salonId, l.taskId);
                Price p = s.row(sv, l.stylistId);
                l.priceId = p.id;
                if (l.price == 0) l.price = p.priceWithoutTax;
                l.time = p.serviceTime;
                l.product = sv.isProduct;
            }
        }
        for (Review r : s.reviews) r.at = now - r.daysAgo * 86400L;
        for (Lead l : s.leads) {
            l.at = now - l.hoursAgo * 3600L;
            for (Activity a : l.activities) a.at = l.at + 1800;
        }
        return s;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    // ---- look-ups (null when absent)

    Salon salon(String id) {
        for (Salon x : salons) if (x.id.equals(id)) return x;
        return null;
    }

    Stylist stylist(String salonId, String id) {
        for (Stylist x : stylists) if (x.id.equals(id) && x.salonId.equals(salonId)) return x;
        return null;
    }

    Service service(String salonId, String id) {
        for (Service x : services) if (x.id.equals(id) && x.salonId.equals(salonId)) return x;
        return null;
    }

    Customer customer(String id) {
        for (Customer x : customers) if (x.id.equals(id)) return x;
        return null;
    }

    Consumer consumer(String id) {
        for (Consumer x : consumers) if (x.id.equals(id)) return x;
        return null;
    }

    Consumer consumerByPhone(String phone) {
        for (Consumer x : consumers) if (x.phone.equals(phone)) return x;
        return null;
    }

    Appointment appointment(String code) {
        for (Appointment x : appointments) if (x.code.equals(code)) return x;
        return null;
    }

    Category category(String id) {
        for (Category c : categories) if (c.id.equals(id)) return c;
        return null;
    }

    Category categoryOfSub(String subId) {
        for (Category c : categories) for (Sub s : c.subs) if (s.id.equals(subId)) return c;
        return null;
    }

    Sub sub(String id) {
        for (Category c : categories) for (Sub s : c.subs) if (s.id.equals(id)) return s;
        return null;
    }

    /** The price row of that stylist, or else the default row. */
    Price row(Service sv, String stylistId) {
        for (Price p : sv.prices) if (p.stylistId.equals(stylistId)) return p;
        return sv.prices.get(0);
    }

    /** The rows whose stylist still works here, default first. */
    List<Price> liveRows(Service sv) {
        List<Price> out = new ArrayList<>();
        for (Price p : sv.prices) {
            Stylist st = stylist(sv.salonId, p.stylistId);
            if ("0".equals(p.stylistId)) out.add(0, p);
            else if (st != null && !st.deleted) out.add(p);
        }
        return out;
    }

    List<Stylist> activeStylists(String salonId) {
        List<Stylist> out = new ArrayList<>();
        for (Stylist x : stylists) if (x.salonId.equals(salonId) && !x.deleted) out.add(x);
        out.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
        return out;
    }

    // ---- appointment rules

    long end(Appointment a) {
        int minutes = 0;
        for (Line l : a.lines) minutes += l.time;
        return a.start + Math.max(minutes * 60L, SLOT);
    }

    static boolean open(Appointment a) {
        return PENDING.equals(a.status) || CONFIRMED.equals(a.status) || ARRIVED.equals(a.status);
    }

    /** The app's tabs that show the appointment: pending, upcoming, ongoing, done. */
    Set<String> groups(Appointment a, long now) {
        Set<String> g = new LinkedHashSet<>();
        if (PENDING.equals(a.status)) g.add("pending");
        else if (CONFIRMED.equals(a.status) || ARRIVED.equals(a.status)) {
            g.add("upcoming");
            if (ARRIVED.equals(a.status) || a.start <= now && now < end(a)) g.add("ongoing");
        } else g.add("done");
        return g;
    }

    /** The planner's dot colour, or null for cancelled and rejected ones. */
    String plannerClass(Appointment a, long now) {
        switch (a.status) {
            case PENDING: return "pending";
            case ARRIVED: return "ongoing";
            case CONFIRMED: return a.start > now ? "upcoming" : now < end(a) ? "ongoing" : "past";
            case COMPLETED: case NO_SHOW: return "past";
            default: return null;
        }
    }

    boolean can(Appointment a, String action, long now) {
        switch (action) {
            case "accept": case "reject": return PENDING.equals(a.status);
            case "cancel": case "reschedule": return PENDING.equals(a.status) || CONFIRMED.equals(a.status);
            case "arrived": return CONFIRMED.equals(a.status);
            case "no_show": return CONFIRMED.equals(a.status) && a.start <= now;
            case "checkout": return CONFIRMED.equals(a.status) || ARRIVED.equals(a.status);
            default: return open(a);                                  // update
        }
    }

    static String statusText(Appointment a) {
        if (a.status == null) return "New booking";
        switch (a.status) {
            case NO_SHOW: return "No Show";
            default: return a.status.charAt(0) + a.status.substring(1).toLowerCase(Locale.ROOT);
        }
    }

    boolean hasStylist(Appointment a, String stylistId) {
        for (Line l : a.lines) if (stylistId.equals(l.stylistId)) return true;
        return false;
    }

    /** Whether the stylist works (own schedule and salon hours) for the whole of [ts, ts + seconds). */
    boolean works(Stylist st, long ts, int seconds) {
        Salon salon = salon(st.salonId);
        ZonedDateTime z = at(ts);
        int from = z.getHour() * 60 + z.getMinute(), to = from + seconds / 60;
        if (from < minutes(salon.opens) || to > minutes(salon.closes)) return false;
        String day = z.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        for (Slot s : st.schedule) {
            boolean onDay = false;
            for (String d : s.days) onDay |= d.trim().equalsIgnoreCase(day);
            if (onDay && from >= minutes(s.startTime) && to <= minutes(s.endTime)) return true;
        }
        return false;
    }

    /** Whether no live appointment of the stylist (other than except) overlaps [from, to). */
    boolean free(Stylist st, long from, long to, Appointment except) {
        for (Appointment a : appointments) {
            if (a == except || !a.salonId.equals(st.salonId) || !hasStylist(a, st.id)) continue;
            if (CANCELLED.equals(a.status) || REJECTED.equals(a.status) || NO_SHOW.equals(a.status)) continue;
            if (a.start < to && end(a) > from) return false;
        }
        return true;
    }

    /** The first free half hour of the stylist from now on, within two weeks, or null. */
    Long nextFree(Stylist st, long now) {
        for (long t = (now + SLOT - 1) / SLOT * SLOT, last = now + 14 * 86400L; t < last; t += SLOT) {
            if (works(st, t, SLOT) && free(st, t, t + SLOT, null)) return t;
        }
        return null;
    }

    /** Gives lines with no stylist one who offers the service, preferably one free at that time. */
    void assignStylists(Appointment a) {
        for (Line l : a.lines) {
            if (l.stylistId != null || l.product) continue;
            Service sv = service(a.salonId, l.taskId);
            Price any = null;
            for (Price p : liveRows(sv)) {
                if ("0".equals(p.stylistId)) continue;
                Stylist st = stylist(a.salonId, p.stylistId);
                if (any == null) any = p;
                if (works(st, a.start, l.time * 60) && free(st, a.start, a.start + l.time * 60L, a)) {
                    any = p;
                    break;
                }
            }
            if (any != null) {
                l.stylistId = any.stylistId;
                l.priceId = any.id;
            }
        }
    }

    static final class Bill { double sub, products, tax, discount, payable; int minutes; }

    /** Services plus tax plus products (tax-free), less discount and wallet credit redeemed. */
    static Bill bill(Appointment a) {
        Bill b = new Bill();
        for (Line l : a.lines) {
            if (l.product) b.products += l.price; else b.sub += l.price;
            b.minutes += l.time;
        }
        b.tax = round(b.sub * a.tax / 100);
        b.discount = Math.min(a.discount, b.sub + b.tax + b.products);
        b.payable = Math.max(0, round(b.sub + b.tax + b.products - b.discount - a.redeemed));
        return b;
    }

    int redeemable(Consumer u, Appointment a) {
        Salon salon = salon(a.salonId);
        return u == null ? 0 : (int) Math.max(0, Math.min(u.balance, Math.floor(bill(a).payable * salon.redeemCapPct / 100)));
    }

    boolean member(Customer c) {
        Consumer u = consumer(c.userId);
        return c.isMember || u != null && u.memberOf.contains(c.salonId);
    }

    // ---- one-time codes: nothing is sent, each code is printed on the console

    String newCode(String key, String what) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key, code);
        System.out.println("[zenneria-server] code for " + what + ": " + code);
        return code;
    }

    boolean codeMatches(String key, String code) {
        return code != null && code.trim().equals(codes.get(key));
    }

    // ---- time and number formats (IST)

    static ZonedDateTime at(long ts) {
        return Instant.ofEpochSecond(ts).atZone(IST);
    }

    static long dayStart(long ts) {
        return at(ts).toLocalDate().atStartOfDay(IST).toEpochSecond();
    }

    static String format(long ts, String pattern) {
        return at(ts).format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
    }

    static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** A percentage as the app parses it: "18", or "12.5". */
    static String pct(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }
}
