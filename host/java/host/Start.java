// Start of the program: the replacement server, then the app in its host (AppHost under Robolectric).
package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import java.nio.file.Paths;

public class Start {
    public static void main(String[] args) throws Exception {
        // The server's data directory comes from the server.data property, with target/server-data
        // as the default.
        server.ReplacementServer srv = server.ReplacementServer.start(Paths.get(System.getProperty("server.data", "target/server-data")));
        Result r;
        try {
            r = new JUnitCore().run(AppHost.class);
        } finally {
            // Stopped in finally, so the server ends even when the run throws.
            srv.stop();
        }
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit status is 1 on any failure; System.exit also ends threads that are still
        // running.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
