/*
 * Each base is read once, when the class loads, so a system property set later has no effect. The
 * page addresses are built by plain concatenation onto BASE_URL.
 */
package com.valnedor.meclub.webservices;

/**
 * The addresses of the app's backend. Each base is a setting (a system property) so a run can
 * point the app at any server; the defaults point at the stand-in server on this machine.
 */
public class AppGlobalUrl {

    /** The app's backend: every API call and page of the app is under this base. */
    public static final String BASE_URL = System.getProperty("meclub.base_url", "http://localhost:8089/api/");

    /** The restaurant search API (merchant listing and search). */
    public static final String BASE_URL_QUANDOO = System.getProperty("meclub.quandoo_url", "http://localhost:8089/quandoo/");

    /** The public-address look-up sent with cash-back withdrawals. */
    public static final String IP_LOOKUP_URL = System.getProperty("meclub.ip_url", "http://localhost:8089/ip/");

    /**
     * BASE_URL must therefore end in a slash, which Retrofit also requires of any base URL; the
     * default does.
     */
    public static final String TERMS_OF_USE_URL = BASE_URL + "en/termsofuse";

    public static final String PRIVACY_URL = BASE_URL + "en/privacy-policy-5933440";

    public static final String ABOUT_US_URL = BASE_URL + "about-us-webview";

    public static final String CONTACT_US = BASE_URL + "app_contact_u";
}
