/*
 * Checks PersistentCookieStore as a java.net cookie store: a fresh instance on the same context
 * reads back what an earlier one stored, expired and Max-Age=0 cookies disappear, lookups follow
 * domain and path matching, and removals last. The helper receive passes Set-Cookie headers to
 * CookieManager.put, which parses them and hands each cookie to the store. The helper names sorts
 * name=value strings so that list order does not matter. The exact-list assertions rely on each
 * test starting with an empty store.
 */
package com.lannetia.cecommon.thirdparty.cookiepersistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersistentCookieStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static void receive(CookieManager manager, String url, String... setCookies) throws Exception {
        manager.put(URI.create(url), Collections.singletonMap("Set-Cookie", Arrays.asList(setCookies)));
    }

    private static List<String> names(List<HttpCookie> cookies) {
        List<String> names = new ArrayList<>();
        for (HttpCookie cookie : cookies) {
            names.add(cookie.getName() + "=" + cookie.getValue());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void keepsCookiesAcrossNewInstanceAndSendsThem() throws Exception {
        CookieManager first = new CookieManager(new PersistentCookieStore(context), CookiePolicy.ACCEPT_ALL);
        receive(first, "https://api.example.com/user/login", "sid=abc; Path=/; Secure; HttpOnly");

        // The second instance can see the cookie only through what the first one stored.
        // CookieManager set the request host as the domain, because the header gave none.
        PersistentCookieStore restarted = new PersistentCookieStore(context);
        HttpCookie sid = restarted.getCookies().get(0);
        assertEquals(Arrays.asList("sid=abc"), names(restarted.getCookies()));
        assertEquals("api.example.com", sid.getDomain());
        assertEquals("/", sid.getPath());
        assertTrue(sid.getSecure() && sid.isHttpOnly());
        assertEquals(Arrays.asList(URI.create("https://api.example.com/user/login")), restarted.getURIs());

        // A different path on the same https host still receives sid, because its Path is / and
        // the https request meets Secure.
        Map<String, List<String>> headers = new CookieManager(restarted, CookiePolicy.ACCEPT_ALL)
                .get(URI.create("https://api.example.com/chat"), Collections.<String, List<String>>emptyMap());
        assertEquals(Arrays.asList("sid=abc"), headers.get("Cookie"));
    }

    @Test
    public void dropsExpiredCookiesAndDeletesOnMaxAgeZero() throws Exception {
        PersistentCookieStore store = new PersistentCookieStore(context);
        CookieManager manager = new CookieManager(store, CookiePolicy.ACCEPT_ALL);
        receive(manager, "http://example.com/", "short=1; Max-Age=1", "kept=2", "gone=3");
        // An empty value with Max-Age=0 asks for gone to be deleted, and the store is expected to
        // drop it.
        receive(manager, "http://example.com/", "gone=; Max-Age=0");
        assertEquals(Arrays.asList("kept=2", "short=1"), names(store.getCookies()));

        // 2100 ms is past the 1-second Max-Age even if age is counted in whole seconds (2100 /
        // 1000 = 2 > 1). The fresh instance shows that the expired cookie is not loaded again.
        Thread.sleep(2100);
        assertEquals(Arrays.asList("kept=2"), names(store.getCookies()));
        assertEquals(Arrays.asList("kept=2"), names(new PersistentCookieStore(context).getCookies()));
    }

    @Test
    public void answersByDomainAndPath() {
        PersistentCookieStore store = new PersistentCookieStore(context);
        // wide covers the parent domain and its subdomains under /api. hostOnly has no domain, so
        // it belongs only to the api host it was added from.
        HttpCookie wide = new HttpCookie("wide", "1");
        wide.setDomain(".example.com");
        wide.setPath("/api");
        HttpCookie hostOnly = new HttpCookie("host", "2");
        hostOnly.setPath("/");
        store.add(URI.create("http://www.example.com/api"), wide);
        store.add(URI.create("http://api.example.com/"), hostOnly);

        // A deeper subdomain and the bare domain both match wide. /apix fails /api because the
        // path must end at a segment boundary. Host letters are compared without case. A host that
        // merely ends in the same letters, and the root path, match nothing.
        assertEquals(Arrays.asList("wide=1"), names(store.get(URI.create("http://a.b.example.com/api/x"))));
        assertEquals(Arrays.asList("wide=1"), names(store.get(URI.create("http://example.com/api"))));
        assertEquals(Arrays.asList("host=2"), names(store.get(URI.create("http://api.example.com/apix"))));
        assertEquals(Arrays.asList("host=2", "wide=1"), names(store.get(URI.create("http://API.example.com/api/"))));
        assertTrue(store.get(URI.create("http://notexample.com/api")).isEmpty());
        assertTrue(store.get(URI.create("http://example.com/")).isEmpty());
    }

    @Test
    public void removesOneOrAllForGood() throws Exception {
        PersistentCookieStore store = new PersistentCookieStore(context);
        receive(new CookieManager(store, CookiePolicy.ACCEPT_ALL), "http://example.com/", "a=1", "b=2");
        HttpCookie a = new HttpCookie("a", "1");
        a.setDomain("example.com");
        a.setPath("/");

        // The probe matches the stored cookie by name, domain and path; the second remove finds
        // nothing and returns false.
        assertTrue(store.remove(URI.create("http://example.com/"), a));
        assertFalse(store.remove(URI.create("http://example.com/"), a));
        assertEquals(Arrays.asList("b=2"), names(new PersistentCookieStore(context).getCookies()));

        // removeAll returns true while cookies remain and false once the store is empty, and
        // clearing also empties getURIs.
        assertTrue(store.removeAll());
        assertFalse(store.removeAll());
        assertTrue(new PersistentCookieStore(context).getCookies().isEmpty());
        assertTrue(store.getURIs().isEmpty());
    }
}
