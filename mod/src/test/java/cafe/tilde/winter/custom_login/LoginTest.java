/*
 * Runs whole login journeys against a login service started once for the class, driving the client
 * through Player.play and checking the screen printed after chosen commands. MARKED asks for login
 * via the well-known file, OTHER_MARKED makes login optional and PLAIN has no marker. Tests that
 * need a logged-in client start with logIn, so their own commands count from 9.
 */
package cafe.tilde.winter.custom_login;

import static cafe.tilde.winter.custom_login.Player.after;
import static cafe.tilde.winter.custom_login.Player.play;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import loginservice.LoginService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Logging in through the stand-in login service on localhost. */
class LoginTest {
    private static final String MARKED = "Marked|localhost:25565|Welcome§a§1";
    private static final String PLAIN = "Plain|localhost:25566|A Minecraft Server";
    private static final String OTHER_MARKED = "Other|localhost:25567|Hello§a§0";
    private static List<HttpServer> service;

    @BeforeAll
    static void startLoginService() throws Exception {
        // One account is registered as email, password and profile name, which is why logging in
        // with "secret" shows the player as Alice.
        service = LoginService.start(Player.KEYSTORE, 0, List.of("alice@example.com:secret:Alice"));
    }

    @AfterAll
    static void stopLoginService() {
        // stop(0) closes each server without waiting for exchanges still in progress.
        service.forEach(server -> server.stop(0));
    }

    /** Commands 1 to 7: join server 1, Log in, wait for the login screen, log in with the password, wait. */
    private static String[] logIn(String password, String... then) {
        // On the login screen, field 1 is the username, field 2 the password, button 3 Log in and
        // button 4 Cancel; the commands in then follow these eight.
        List<String> commands = new ArrayList<>(List.of("select 1", "click 1", "click 1", "wait",
                "type 1 alice@example.com", "type 2 " + password, "click 3", "wait"));
        commands.addAll(List.of(then));
        return commands.toArray(String[]::new);
    }

    @Test
    void wellKnownFileOpensLoginScreen() throws Exception {
        String screen = after(play(List.of(MARKED), "select 1", "click 1", "click 1", "wait"), 4);
        assertTrue(screen.startsWith("Log in to Local Login\nLog in with an account of this server."), screen);
    }

    @Test
    void askedForFileFetchesTypedUrl() throws Exception {
        String site = "http://localhost:" + service.get(1).getAddress().getPort();
        // A 404 with no body (-1) makes that fetch fail, while the well-known file on the same
        // server still resolves.
        service.get(1).createContext("/empty", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        // Code b asks for the URL: a bad one or an unsupported scheme keeps the screen with a
        // toast, Cancel at command 6 returns to the list, and the screen reopened by command 9
        // shows an empty field at command 10.
        List<String> screens = play(List.of("Asking|localhost:25565|Welcome§b§0"), "select 1", "click 1", "click 1",
                "type 1 not a url", "click 2", "click 3", "select 1", "click 1", "click 1", "resize 800 600",
                "type 1 http:/localhost/x", "click 2", "type 1 " + site + "/empty", "click 2", "wait",
                "type 1 " + site + "/.well-known/custom_login.json", "click 2", "wait");
        assertTrue(after(screens, 5).startsWith("Where is the login information?"), after(screens, 5));
        assertTrue(after(screens, 5).contains("Toast: Custom Login error: no protocol: not a url"), after(screens, 5));
        assertTrue(after(screens, 6).startsWith("Play Multiplayer"), after(screens, 6));
        assertTrue(after(screens, 10).contains("[1] field \"Login information URL\": \"\"\n[2] button \"OK\"\n[3] button \"Cancel\""), after(screens, 10));
        assertTrue(after(screens, 12).contains("Toast: Custom Login error: unsupported URI http:/localhost/x"), after(screens, 12));
        assertTrue(after(screens, 15).startsWith("Where is the login information?"), after(screens, 15));
        assertTrue(after(screens, 15).contains("Toast: Custom Login error: java.lang.IllegalStateException: HTTP 404"), after(screens, 15));
        assertTrue(after(screens, 18).startsWith("Log in to Local Login"), after(screens, 18));
    }

    @Test
    void rightPasswordConnectsAsProfileWithLoginServersService() throws Exception {
        String screen = after(play(List.of(MARKED), logIn("secret")), 8);
        assertTrue(screen.contains("Player: Alice\nSession service: Local Login at https://localhost"), screen);
        assertTrue(screen.contains("Toast: Logged in: "), screen);
    }

    @Test
    void wrongPasswordShowsServerMessageAndStays() throws Exception {
        List<String> screens = play(List.of(MARKED), logIn("wrong", "click 4"));
        // Clicking Log in disables the button, and the failure path enables it again by command 8.
        assertTrue(after(screens, 7).contains("[3] button \"Log in\" (inactive)"), after(screens, 7));
        String failed = after(screens, 8);
        assertTrue(failed.startsWith("Log in to Local Login"), failed);
        assertTrue(failed.contains("[3] button \"Log in\"\n"), failed);
        assertTrue(failed.contains("Toast: Login failed: Invalid credentials. Invalid username or password."), failed);
        assertTrue(after(screens, 9).startsWith("Play Multiplayer"), after(screens, 9));
    }

    @Test
    void customSessionStaysForItsServerAndPlainServerGetsOldOneBack() throws Exception {
        List<String> screens = play(List.of(MARKED, PLAIN), logIn("secret", "click 1", "select 1", "click 1", "click 1", "select 2", "click 1"));
        // Entry 1 keeps the custom session because its address is the one the session was made
        // for; entry 2 has no marker, so the old session and service come back.
        assertTrue(after(screens, 11).contains("Player: Alice\nSession service: Local Login"), after(screens, 11));
        assertTrue(after(screens, 14).contains("Player: Steve\nSession service: the game's own"), after(screens, 14));
    }

    @Test
    void shortMotdEndingInMarkerConnectsWithOldSession() throws Exception {
        List<String> screens = play(List.of(MARKED, "Short|localhost:25566|§0"), logIn("secret", "click 1", "select 2", "click 1"));
        // A MOTD of just "§0" is shorter than four characters, so it counts as unmarked and the
        // other-address branch restores the old session.
        assertTrue(after(screens, 11).contains("Address: localhost:25566\nPlayer: Steve\nSession service: the game's own"), after(screens, 11));
    }

    @Test
    void otherMarkedServerGetsOldSessionBackBeforeOnboarding() throws Exception {
        List<String> screens = play(List.of(MARKED, PLAIN, OTHER_MARKED), logIn("secret", "click 1", "select 3", "click 1", "click 2"));
        // The old session is restored before onboarding opens at command 11, and command 12 is
        // Continue because the MOTD ends in §0.
        assertTrue(after(screens, 11).startsWith("This server has its own login"), after(screens, 11));
        assertTrue(after(screens, 12).contains("Player: Steve\nSession service: the game's own"), after(screens, 12));
    }
}
