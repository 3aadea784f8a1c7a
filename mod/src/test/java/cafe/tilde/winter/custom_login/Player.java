/*
 * Starts the client in its own JVM on this build's classes, writes a fixed list of commands to its
 * standard input and splits its standard output into one chunk per printed screen.
 */
package cafe.tilde.winter.custom_login;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import loginservice.LoginService;
import net.fabricmc.loader.launch.Launcher;

/** Plays the stand-in client as a person would: starts it with the built mod, types the commands, returns the screens it printed. */
final class Player {
    static final Path KEYSTORE = Path.of("target", "login.p12");

    static List<String> play(List<String> servers, String... commands) throws Exception {
        // The trust store settings make the client's TLS connections trust what KEYSTORE holds.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djavax.net.ssl.trustStore=" + KEYSTORE, "-Djavax.net.ssl.trustStorePassword=" + LoginService.STORE_PASSWORD,
                "-cp", System.getProperty("java.class.path"), Launcher.class.getName(), "target/classes", "--username", "Steve"));
        for (String server : servers) {
            command.add("--server");
            command.add(server);
        }
        Process client = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try (OutputStream in = client.getOutputStream()) {
            // Adding quit and closing the stream ends the client once its commands run out.
            in.write((String.join("\n", commands) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
        }
        // Output is read to its end before waitFor, so a full pipe cannot stall the client; the
        // test fails if it has not exited within 10 seconds.
        String out = new String(client.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(client.waitFor(10, TimeUnit.SECONDS));
        return List.of(out.split("----\n"));
    }

    /** The screen printed after the given command, 1 for the first command. */
    static String after(List<String> screens, int command) {
        // Two chunks come before the first command's screen, so after(screens, 4) reads index 5.
        return screens.get(command + 1);
    }
}
