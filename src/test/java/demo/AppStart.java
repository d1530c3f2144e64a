package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: serves stubs/cdn in the config host's place, launches MainActivity and shows what it
 * loaded. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /** Each POST the host got: its path, a space, its body. */
    static final List<String> posts = new CopyOnWriteArrayList<>();
    /** The status the host answers config requests with. */
    static volatile int configStatus = 200;
    /**
     * Counts the GETs served, so a test can wait for a new config request.
     */
    static volatile int configRequests;
    /** When set, the body the host answers config requests with. */
    static volatile byte[] configBody;
    private static HttpServer server;

    /**
     * Starts the server once per JVM. Later calls return at once, so all tests share one server
     * and its static fields.
     */
    static synchronized void serve() throws Exception {
        if (server != null) {
            return;
        }
        String config = Files.readString(Path.of("src/main/assets/gameConfig.json"));
        // Only the port of versionUrl in the app's config asset is used, so the app's requests
        // reach this server on 127.0.0.1.
        int port = URI.create(JSONObject.parseObject(config).getString("versionUrl")).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            int status = 200;
            if ("POST".equals(exchange.getRequestMethod())) {
                String post = exchange.getRequestURI().getPath() + " " + new String(body, StandardCharsets.UTF_8);
                System.out.println("POST " + post);
                posts.add(post);
                // POSTs are recorded and answered 200 with an empty body.
                body = new byte[0];
            } else {
                Path file = Path.of("stubs/cdn", exchange.getRequestURI().getPath());
                // When configBody is set it answers every GET; otherwise the file under stubs/cdn
                // is sent, and a missing file gives an empty body.
                body = configBody != null ? configBody
                        : Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
                // An empty body always gives 404, whatever configStatus holds; configStatus
                // applies to every GET, not only the config.
                status = body.length == 0 ? 404 : configStatus;
                configRequests++;
            }
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /** Launches the app through its manifest, with the config host running. */
    static MainActivity launch() throws Exception {
        serve();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until done holds, for at most about three seconds. */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returns false after the time runs out instead of throwing; the caller decides whether
        // that fails.
        return done.getAsBoolean();
    }

    static WebView gameView(MainActivity activity) {
        // WebViewGame sets its WebView as the content view, so it is child 0 here.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static String loaded(MainActivity activity) {
        return shadowOf(gameView(activity)).getLastLoadedUrl();
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        await(() -> loaded(activity) != null);
        System.out.println("Game URL: " + loaded(activity));
        System.out.println("Splash showing: " + MainActivity.mSplashDialog.isShowing());
    }
}
