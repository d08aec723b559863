/*
 * Presents the WebView cookie manager as an Apache HttpClient CookieStore, so HTTP requests and
 * web pages share one set of cookies. addCookie turns each Cookie back into a Set-Cookie style
 * string filed under its domain cut to the last two labels. getCookies fetches the string for the
 * current page's host, cut the same way, and parses each pair with RFC 2109 rules.
 */
package com.x.mymall.andrclient;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.impl.cookie.RFC2109Spec;
import org.apache.http.message.BasicHeader;

public class HttpClientCookieStoreProxy implements CookieStore {

    private final static TimeZone timezone = TimeZone.getTimeZone("GMT");

    private final static SimpleDateFormat systemExpiryDateFormatter;
    private final static SimpleDateFormat httpExpiryDateFormatter;
    static {
        httpExpiryDateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        httpExpiryDateFormatter.setTimeZone(timezone);

        // Formats the expires value written by addCookie, in GMT with English day and month names
        // whatever the device locale.
        systemExpiryDateFormatter = new SimpleDateFormat("EEE,dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
        systemExpiryDateFormatter.setTimeZone(timezone);
    }

    /**
     * URL of the current page.
     */
    private String currentUrl;

    private CookieManager webkitCookieManager;

    public HttpClientCookieStoreProxy(String currentUrl) {
        this.webkitCookieManager = CookieManager.getInstance();
        this.currentUrl = currentUrl;
    }

    @Override
    public void addCookie(Cookie cookie) {

        // The RFC 2109 version marker is a pseudo cookie, not a value to keep.
        if ("$Version".equals(cookie.getName()))
            return; // We don't need this thing.

        String cookieString;
        String domain;
        {
            String name = cookie.getName() + "=" + cookie.getValue();
            domain = cookie.getDomain();
            if (domain == null)
                return;

            /* Use the highest level domain always (keep only the last two labels). */
            domain = domain.replaceAll(".*\\.(?=.*\\.)", "");

            // The regex strips every label before the second-to-last dot: shop.example.com and
            // .example.com both become example.com, and example.com stays as it is; the cut domain
            // serves as both the attribute and the setCookie key.
            cookieString = name + "; domain=" + domain;
        }

        String path = cookie.getPath();
        Date expiryDate = cookie.getExpiryDate();
        boolean secure = cookie.isSecure();

        if (path != null) {
        	cookieString += "; path=" + path;
        }

        if (expiryDate != null) {
        	cookieString += "; expires=" + systemExpiryDateFormatter.format(expiryDate);
        }

        if (secure) {
        	cookieString += "; secure";
        }

        // Example: JSESSIONID=abc for shop.example.com with path / is stored as "JSESSIONID=abc;
        // domain=example.com; path=/" under example.com, and sync then flushes it to storage.
        webkitCookieManager.setCookie(domain, cookieString);

        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void clear() {
        webkitCookieManager.removeAllCookie();
    }

	@Override
    public boolean clearExpired(Date date) {
        webkitCookieManager.removeExpiredCookie(); // We do not use the passed date.
        // Reports true whether or not anything was removed.
        return true;
    }

    @Override
    public List<Cookie> getCookies() {
        // Cookies are parsed with RFC 2109 rules.
        RFC2109Spec rfc2109 = new RFC2109Spec();
        try {
            URL url = new URL(currentUrl);
            // Cut exactly as in addCookie so the lookup hits the key cookies were filed under.
            String hostname = url.getHost().replaceAll(".*\\.(?=.*\\.)", "");
            String cookies = webkitCookieManager.getCookie(hostname);
            if (cookies == null)
                return new ArrayList<Cookie>();


            int port = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
            CookieOrigin origin = new CookieOrigin(hostname, port, "/", false);
            List<Cookie> cookieList = new ArrayList<Cookie>();
            // The manager returns a Cookie header style list such as a=1; b=2, so each non-blank
            // pair is parsed as its own set-cookie header.
            for (String c : cookies.split(";")) {
                if (c.trim().length() == 0)
                    continue;
                cookieList.addAll(rfc2109.parse(new BasicHeader("set-cookie", c.trim()), origin));
            }

            return cookieList;

        } catch (MalformedURLException | MalformedCookieException ex) {
            // One malformed pair, or a malformed URL, discards everything and yields an empty list
            // rather than a partial one.
            return new ArrayList<Cookie>();
        }
    }

}
