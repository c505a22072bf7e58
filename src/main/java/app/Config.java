package app;

/**
 * Settings of the report uploader. The server address comes from the system property
 * "fz.api.base" (the one setting that points the app at another server, e.g.
 * http://127.0.0.1:8080/), else the app's own report host.
 */
public class Config {

    private static final String DEFAULT_SERVER = "http://report.example";

    /** The server address without a trailing slash. */
    public static String getServerUrl() {
        String url = System.getProperty("fz.api.base", DEFAULT_SERVER);
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /** Seconds a cached report is kept before it is dropped unsent (7 days). */
    public static int getCacheExpiry() {
        return 7 * 24 * 3600;
    }

    /** Cached reports kept at most; past it, reports that failed before are dropped first. */
    public static int getCacheLimit() {
        return 100;
    }

    /** Version of the report format this client writes. */
    public static String getSdkVersion() {
        return "1.0";
    }
}
