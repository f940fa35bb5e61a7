/*
 * Persists HTTP cookies as JSON strings in a private preferences file. add turns each cookie into
 * a JSON object under a name|domain|path key. It keeps the origin as scheme and host only, and the
 * lifetime as an absolute expiry. Every read goes through load, which parses all entries, deletes
 * expired or unparsable ones and rebuilds HttpCookie objects with the remaining max age. get
 * filters those by host, while remove and removeAll work on the keys directly.
 */
package com.cyraro.cyraro.data.api.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyraro.cyraro.util.CMLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A CookieStore kept in its own SharedPreferences file, one entry per cookie (name, domain, path).
 * Every call reads the preferences, so all instances share the cookies and they outlive the
 * process. Expiry is stored as an absolute time; expired cookies are dropped when met.
 */
public class PersistentCookieStore implements CookieStore {
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("cookies", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        String key = key(cookie);
        // HttpCookie reports a max age of 0 as expired, so a server deleting a cookie removes the
        // stored copy instead of writing one.
        if (cookie.hasExpired()) {
            prefs.edit().remove(key).apply();
            return;
        }
        try {
            JSONObject o = new JSONObject();
            o.put("uri", uri == null ? null : effectiveUri(uri).toString());
            o.put("name", cookie.getName());
            o.put("value", cookie.getValue());
            o.put("domain", cookie.getDomain());
            o.put("path", cookie.getPath());
            // Max age in seconds becomes epoch milliseconds, so 3600 at time T gives T +
            // 3,600,000. A negative max age is stored as -1, and load never expires it.
            o.put("expires", cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000);
            o.put("secure", cookie.getSecure());
            o.put("httpOnly", cookie.isHttpOnly());
            o.put("version", cookie.getVersion());
            prefs.edit().putString(key, o.toString()).apply();
        } catch (JSONException e) {
            CMLog.e("T", "Cookie not stored", e);
        }
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        List<HttpCookie> cookies = new ArrayList<>();
        String host = uri.getHost();
        for (Stored s : load()) {
            boolean sameUri = s.uri != null && s.uri.getHost() != null && s.uri.getHost().equalsIgnoreCase(host);
            if (sameUri || domainMatches(s.cookie.getDomain(), host)) cookies.add(s.cookie);
        }
        return cookies;
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        List<HttpCookie> cookies = new ArrayList<>();
        for (Stored s : load()) cookies.add(s.cookie);
        return cookies;
    }

    @Override
    public synchronized List<URI> getURIs() {
        List<URI> uris = new ArrayList<>();
        for (Stored s : load()) {
            if (s.uri != null && !uris.contains(s.uri)) uris.add(s.uri);
        }
        return uris;
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        String key = key(cookie);
        // The uri argument is ignored: a cookie is found only by its key, and false means nothing
        // was stored under it.
        if (!prefs.contains(key)) return false;
        prefs.edit().remove(key).apply();
        return true;
    }

    @Override
    public synchronized boolean removeAll() {
        boolean had = !prefs.getAll().isEmpty();
        prefs.edit().clear().apply();
        return had;
    }

    /**
     * A second cookie with the same name, domain and path overwrites the first, ignoring domain
     * case. For example, sid with domain .Example.com and path / gives sid|.example.com|/, and a
     * null path appears as the text null.
     */
    private static String key(HttpCookie cookie) {
        String domain = cookie.getDomain() == null ? "" : cookie.getDomain().toLowerCase(Locale.US);
        return cookie.getName() + "|" + domain + "|" + cookie.getPath();
    }

    /**
     * Keeping only scheme and host, with http as the default scheme, makes cookies set from
     * different paths of one site record the same URI. If building it fails, the original URI is
     * used.
     */
    private static URI effectiveUri(URI uri) {
        try {
            return new URI(uri.getScheme() == null ? "http" : uri.getScheme(), uri.getHost(), null, null);
        } catch (Exception e) {
            return uri;
        }
    }

    /** Netscape rule: the host is the domain or lies under it. */
    private static boolean domainMatches(String domain, String host) {
        if (domain == null || host == null) return false;
        String d = (domain.startsWith(".") ? domain.substring(1) : domain).toLowerCase(Locale.US);
        String h = host.toLowerCase(Locale.US);
        return h.equals(d) || h.endsWith("." + d);
    }

    /** Reads every stored cookie, dropping the expired and unreadable ones from the file. */
    private List<Stored> load() {
        List<Stored> stored = new ArrayList<>();
        // Removals are gathered in one editor and applied once at the end, only if something was
        // dropped.
        SharedPreferences.Editor editor = prefs.edit();
        boolean changed = false;
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                JSONObject o = new JSONObject(String.valueOf(entry.getValue()));
                long expires = o.getLong("expires");
                if (expires >= 0 && expires <= now) {
                    editor.remove(entry.getKey());
                    changed = true;
                    continue;
                }
                HttpCookie cookie = new HttpCookie(o.getString("name"), o.optString("value", ""));
                cookie.setDomain(o.isNull("domain") ? null : o.getString("domain"));
                cookie.setPath(o.isNull("path") ? null : o.getString("path"));
                // The max age is rebuilt from the time left, rounded down to whole seconds, so an
                // expiry 90,500 ms away gives 90.
                cookie.setMaxAge(expires < 0 ? -1 : (expires - now) / 1000);
                cookie.setSecure(o.getBoolean("secure"));
                cookie.setHttpOnly(o.getBoolean("httpOnly"));
                cookie.setVersion(o.getInt("version"));
                stored.add(new Stored(o.isNull("uri") ? null : new URI(o.getString("uri")), cookie));
            } catch (Exception e) {
                // Any parse failure, such as a missing field or a bad URI, deletes the entry so
                // later reads don't meet it again.
                editor.remove(entry.getKey());
                changed = true;
            }
        }
        if (changed) editor.apply();
        return stored;
    }

    private static class Stored {
        final URI uri;
        final HttpCookie cookie;

        Stored(URI uri, HttpCookie cookie) {
            this.uri = uri;
            this.cookie = cookie;
        }
    }
}
