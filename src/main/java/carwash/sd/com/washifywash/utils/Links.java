package carwash.sd.com.washifywash.utils;

/**
 * The server's key and address.
 */
public class Links {

    /** Secret key that every request body carries. */
    public static final String Secretkey = "local-stand-in-key";

    /** Server base URL, from the system property washify.server (loopback by default). */
    public static String baseUrl() {
        return System.getProperty("washify.server", "http://127.0.0.1:8080/");
    }
}
