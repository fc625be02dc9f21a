/*
 * Stand-in for the city platform's backend servers (not to be had here): one small working
 * replacement, JDK-only, that answers every endpoint the app calls, on this machine. HTTPS on
 * 127.0.0.1:443 (the "standin.ip" setting may name another loopback address) for the named hosts
 * (stubs/hosts maps them here), plain HTTP on :80 and on the
 * ports of the fixed address (6002, 6060, 5000, 4006; the app's "citizen.fixedhost" setting points
 * that address here). What is posted is kept in memory and listed back; OTPs are generated and
 * checked; tokens are issued, checked and renewed. The city's configuration starts from seed.json.
 */
package standin;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** System property holding the running server's control handle (shared by every class loader). */
    private static final String HANDLE = "standin.server";
    private static final int[] PLAIN_PORTS = {80, 6002, 6060, 5000, 4006};

    private StandInServer() {
    }

    /**
     * Starts the stand-in once per JVM. Robolectric gives each sandbox its own statics, so the
     * guard is a system property; a port already taken means a stand-in started outside the JVM
     * serves it.
     */
    public static void ensureStarted() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(HANDLE) != null) {
                return;
            }
            try {
                Function<String, String> handle = start();
                System.getProperties().put(HANDLE, handle);
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
    }

    /** The last OTP sent to a mobile number (what the SMS would carry), or null. */
    public static String lastOtp(String mobile) {
        return control("otp " + mobile);
    }

    /** Makes every access token issued so far invalid, as their expiry would. */
    public static void expireAccessTokens() {
        control("expire");
    }

    /** Makes every farm (CFOG) access token issued so far expired; each can still be refreshed once. */
    public static void expireFarmTokens() {
        control("expire farm");
    }

    @SuppressWarnings("unchecked")
    private static String control(String command) {
        ensureStarted();
        return ((Function<String, String>) System.getProperties().get(HANDLE)).apply(command);
    }

    private static Function<String, String> start() throws Exception {
        Backend backend = new Backend(Store.seeded());
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        });
        InetAddress local = InetAddress.getByName(System.getProperty("standin.ip", "127.0.0.1"));
        // A port held by another process fails the start: its answers would not be this backend's.
        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverTls()));
        serve(https, backend, pool);
        for (int port : PLAIN_PORTS) {
            serve(HttpServer.create(new InetSocketAddress(local, port), 0), backend, pool);
        }
        return backend::control;
    }

    private static void serve(HttpServer server, Backend backend, ExecutorService pool) {
        server.createContext("/", backend::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** The server side always uses the JDK's own TLS (Robolectric puts Conscrypt first for clients). */
    private static SSLContext serverTls() throws Exception {
        String file = System.getProperty("standin.keystore", "target/standin/server.p12");
        char[] password = System.getProperty("standin.keystorePassword", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS sets up its named groups once per JVM, with the first provider of EC
        // parameters. Robolectric puts Conscrypt first, which lacks some of them: set them up
        // with the JDK's own providers.
        Provider[] providers = Security.getProviders();
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt != null) {
            Security.removeProvider(conscrypt.getName());
        }
        try {
            tls.createSSLEngine();
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, java.util.Arrays.asList(providers).indexOf(conscrypt) + 1);
            }
        }
        return tls;
    }

    /** Runs the stand-in on its own until the process is stopped. */
    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("stand-in backend running");
        Thread.currentThread().join();
    }
}
