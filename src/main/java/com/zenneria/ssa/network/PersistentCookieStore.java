/*
 * Backs cookies with a private preferences file in which each cookie is one JSON string holding
 * its site URI, name, value, domain, path, secure flag and absolute expiry. The constructor loads
 * saved entries into a java.net in-memory store, skipping expired ones and deleting unreadable
 * ones. add and remove update both copies, while get, getCookies and getURIs read only the memory
 * store. Saved entries are keyed by domain (or host), path and name, so a cookie sent again with
 * the same three overwrites its saved copy.
 */
package com.zenneria.ssa.network;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * A CookieStore kept in SharedPreferences, so that the session cookie outlives a restart.
 * The cookies live in memory as well; every change is written through to the preferences.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String COOKIE_PREFS = "zenneria_cookies";
    private static PersistentCookieStore instance;

    private final Context context;
    private final SharedPreferences cookiePrefs;
    /**
     * The cookie store of a fresh CookieManager, used for all in-memory keeping and for URI
     * matching on lookups.
     */
    private final CookieStore store = new CookieManager().getCookieStore();

    /**
     * One store per application: a new application (a restart) reloads the cookies from preferences.
     */
    public static synchronized PersistentCookieStore getInstance(Context context) {
        // Keyed to the application context, so an activity passed in is not held; a different
        // application context builds a new store, which reloads from preferences and drops the old
        // store's memory cookies.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new PersistentCookieStore(appContext);
        }
        return instance;
    }

    private PersistentCookieStore(Context context) {
        this.context = context;
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        // Every preference value is expected to be a JSON string written by add; anything else
        // falls into the catch below.
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            try {
                JSONObject json = new JSONObject((String) entry.getValue());
                HttpCookie cookie = new HttpCookie(json.getString("name"), json.getString("value"));
                cookie.setDomain(json.optString("domain", null));
                cookie.setPath(json.optString("path", null));
                cookie.setSecure(json.optBoolean("secure"));
                // The saved expiry is absolute milliseconds, or -1 for a session cookie, which is
                // loaded with no max age. Example: an expiry 90,000 ms ahead gives maxAge 90 s; an
                // expiry already past gives maxAge <= 0 and the cookie is skipped, though its
                // entry stays in preferences.
                long expiry = json.optLong("expiry", -1);
                if (expiry >= 0) {
                    long maxAge = (expiry - System.currentTimeMillis()) / 1000;
                    if (maxAge <= 0) {
                        continue;
                    }
                    cookie.setMaxAge(maxAge);
                }
                store.add(new URI(json.getString("uri")), cookie);
            } catch (Exception e) {
                // Any failure, such as a non-string value, bad JSON, a missing name, value or uri,
                // or a bad URI, deletes the entry so it is not tried again on the next start.
                cookiePrefs.edit().remove(entry.getKey()).apply();
            }
        }
    }

    private static String keyOf(URI uri, HttpCookie cookie) {
        // Builds domain|path|name, using the request host when the cookie has no domain; a null
        // path becomes the text "null". Example: cookie sid with no domain and path / from host H
        // gives H|/|sid.
        return (cookie.getDomain() != null ? cookie.getDomain() : uri.getHost()) + "|" + cookie.getPath() + "|" + cookie.getName();
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        store.add(uri, cookie);
        String key = keyOf(uri, cookie);
        // A max age of 0 means the server deletes the cookie, so the saved entry is removed
        // instead of being rewritten.
        if (cookie.getMaxAge() == 0) {
            cookiePrefs.edit().remove(key).apply();
            return;
        }
        try {
            JSONObject json = new JSONObject();
            // Only scheme and authority are saved, so the reloaded cookie is filed under the site
            // root rather than the full request URI.
            json.put("uri", new URI(uri.getScheme(), uri.getAuthority(), null, null, null).toString());
            json.put("name", cookie.getName());
            json.put("value", cookie.getValue());
            json.put("domain", cookie.getDomain());
            json.put("path", cookie.getPath());
            json.put("secure", cookie.getSecure());
            // Max age becomes an absolute time so the constructor can recount it on reload.
            // Example: maxAge 3600 at time T ms saves T + 3,600,000; -1 stays -1 for a session
            // cookie.
            json.put("expiry", cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000);
            cookiePrefs.edit().putString(key, json.toString()).apply();
        } catch (JSONException | java.net.URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        // Reads the memory store only; it already holds everything the constructor loaded and add
        // stored.
        return store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        // Uses the same key rule as add, so the uri must give the same host when the cookie has no
        // domain; the saved entry is dropped even if the memory store held no such cookie.
        cookiePrefs.edit().remove(keyOf(uri, cookie)).apply();
        return store.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        // Clears the whole preference file, which removes the saved cookies of every site.
        cookiePrefs.edit().clear().apply();
        return store.removeAll();
    }
}
