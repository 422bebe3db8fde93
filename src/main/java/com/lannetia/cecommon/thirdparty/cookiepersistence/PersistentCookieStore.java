/*
 * Keeps two in-memory maps, of cookies and of their originating URIs, keyed identically. Both are
 * mirrored into shared preferences as one JSON string per key, so each add and remove edits both
 * maps and the stored entry. The constructor rebuilds the maps from preferences, turning each
 * stored absolute expiry back into a remaining max-age, then purges what has expired. Public
 * methods are synchronized on the store, and get filters the live cookies by host and path.
 */
package com.lannetia.cecommon.thirdparty.cookiepersistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * CookieStore for java.net.CookieManager that keeps every cookie in the app's shared preferences,
 * so it outlives the process. Each cookie is saved with its absolute expiry time (-1 for none);
 * expired cookies are dropped when they are next looked at.
 */
public class PersistentCookieStore implements CookieStore {
    private static final String TAG = PersistentCookieStore.class.getSimpleName();
    private static final String PREFS_NAME = "cookie_store";

    private final SharedPreferences prefs;
    // Both maps are keyed by name, domain and path, the identity HttpCookie.equals uses.
    private final Map<String, HttpCookie> cookies = new HashMap<>();
    private final Map<String, URI> uris = new HashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                JSONObject json = new JSONObject((String) entry.getValue());
                // A missing name throws JSONException and the entry is deleted; the other fields
                // fall back to defaults.
                HttpCookie cookie = new HttpCookie(json.getString("name"), json.optString("value"));
                cookie.setDomain(json.optString("domain", null));
                cookie.setPath(json.optString("path", null));
                cookie.setSecure(json.optBoolean("secure"));
                cookie.setHttpOnly(json.optBoolean("httpOnly"));
                cookie.setVersion(json.optInt("version"));
                long expiry = json.optLong("expiry", -1);
                if (expiry >= 0) {
                    // Remaining seconds: an expiry 90 000 ms after now gives max-age 90, and one
                    // already past gives 0, which hasExpired treats as expired, so removeExpired
                    // below drops it.
                    cookie.setMaxAge(Math.max(0, (expiry - now) / 1000));
                }
                String uri = json.optString("uri", null);
                cookies.put(entry.getKey(), cookie);
                uris.put(entry.getKey(), uri == null ? null : URI.create(uri));
            } catch (JSONException | IllegalArgumentException e) {
                Log.w(TAG, "dropping unreadable cookie " + entry.getKey(), e);
                // Deleted so the unreadable entry is not read again on the next start.
                prefs.edit().remove(entry.getKey()).apply();
            }
        }
        removeExpired();
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        // A cookie without a Domain attribute is filed under the request host, so domainMatches
        // can find it later.
        if (cookie.getDomain() == null && uri != null) {
            cookie.setDomain(uri.getHost());
        }
        // The key is taken after the domain is filled in, so it equals what remove computes for
        // the same cookie.
        String key = keyOf(cookie);
        // A cookie that arrives already expired deletes the stored one, as a server intends.
        if (cookie.hasExpired()) {
            // remove uses the same key, so the stored copy and its URI go too.
            remove(uri, cookie);
            return;
        }
        cookies.put(key, cookie);
        uris.put(key, uri);
        try {
            JSONObject json = new JSONObject().put("name", cookie.getName()).put("value", cookie.getValue())
                    .put("domain", cookie.getDomain()).put("path", cookie.getPath())
                    .put("secure", cookie.getSecure()).put("httpOnly", cookie.isHttpOnly())
                    .put("version", cookie.getVersion()).put("uri", uri == null ? null : uri.toString())
                    .put("expiry", cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000);
            // apply writes in the background; the in-memory maps are already updated.
            prefs.edit().putString(key, json.toString()).apply();
        } catch (JSONException e) {
            Log.w(TAG, "cookie not saved: " + key, e);
        }
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        List<HttpCookie> result = new ArrayList<>();
        for (HttpCookie cookie : getCookies()) {
            if (domainMatches(cookie.getDomain(), uri.getHost()) && pathMatches(cookie.getPath(), uri.getPath())) {
                result.add(cookie);
            }
        }
        return result;
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        // Expired cookies are purged from memory and preferences before listing.
        removeExpired();
        return new ArrayList<>(cookies.values());
    }

    @Override
    public synchronized List<URI> getURIs() {
        removeExpired();
        List<URI> result = new ArrayList<>();
        for (URI uri : uris.values()) {
            // Skips cookies stored without a URI and lists each URI once.
            if (uri != null && !result.contains(uri)) {
                result.add(uri);
            }
        }
        return result;
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        // Matching is by key alone, so the uri argument does not change which cookie is removed.
        String key = keyOf(cookie);
        uris.remove(key);
        prefs.edit().remove(key).apply();
        // True only if a cookie was held in memory under that key.
        return cookies.remove(key) != null;
    }

    @Override
    public synchronized boolean removeAll() {
        boolean hadCookies = !cookies.isEmpty();
        cookies.clear();
        uris.clear();
        // Empties this store's whole preferences file, not just the known keys.
        prefs.edit().clear().apply();
        return hadCookies;
    }

    private void removeExpired() {
        // Removing through the iterator avoids ConcurrentModificationException while pruning.
        Iterator<Map.Entry<String, HttpCookie>> it = cookies.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, HttpCookie> entry = it.next();
            if (entry.getValue().hasExpired()) {
                it.remove();
                uris.remove(entry.getKey());
                prefs.edit().remove(entry.getKey()).apply();
            }
        }
    }

    private static String keyOf(HttpCookie cookie) {
        String domain = cookie.getDomain() == null ? null : cookie.getDomain().toLowerCase(Locale.US);
        // Name and domain compare case-insensitively and the path exactly: name SID, domain
        // Example.com, path /app gives sid|example.com|/app; a null domain or path appears as
        // null.
        return cookie.getName().toLowerCase(Locale.US) + "|" + domain + "|" + cookie.getPath();
    }

    // The host is the domain or one of its subdomains; CookieManager gives dotless hosts ".local".
    private static boolean domainMatches(String domain, String host) {
        if (domain == null || host == null) {
            return false;
        }
        domain = (domain.startsWith(".") ? domain.substring(1) : domain).toLowerCase(Locale.US);
        host = host.toLowerCase(Locale.US);
        // A dotless host such as myhost thus matches a domain of myhost.local.
        if (host.indexOf('.') < 0 && domain.endsWith(".local")) {
            host += ".local";
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    // The request path is the cookie path or lies below it.
    private static boolean pathMatches(String cookiePath, String path) {
        if (cookiePath == null) {
            // A cookie without a path matches every request path.
            return true;
        }
        if (path == null || path.isEmpty()) {
            path = "/";
        }
        // The prefix must end on a segment boundary: cookie path /app matches /app and /app/x but
        // not /apps.
        return path.startsWith(cookiePath) && (path.length() == cookiePath.length()
                || cookiePath.endsWith("/") || path.charAt(cookiePath.length()) == '/');
    }
}
