/*
 * Checks what connecting from the server list does for each kind of MOTD ending, with no login
 * service started, so any fetch of login metadata fails.
 */
package cafe.tilde.winter.custom_login;

import static cafe.tilde.winter.custom_login.Player.after;
import static cafe.tilde.winter.custom_login.Player.play;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Joining from the server list, with no login service running. */
class ServerListTest {
    @Test
    void serverWithoutMarkerConnectsAtOnce() throws Exception {
        List<String> screens = play(List.of("Plain|localhost:25565|A Minecraft Server", "Short|localhost:25566|§1"),
                "select 1", "click 1", "click 1", "select 2", "click 1");
        // Commands 2 and 5 are the two connects, and both join as Steve with no onboarding.
        assertTrue(after(screens, 2).contains("Address: localhost:25565\nPlayer: Steve\nSession service: the game's own"), after(screens, 2));
        // Shorter than the four-character marker, so not a marker.
        assertTrue(after(screens, 5).contains("Address: localhost:25566\nPlayer: Steve"), after(screens, 5));
    }

    @Test
    void requiredLoginShowsOnboardingAndBackReturns() throws Exception {
        // Command 2 opens onboarding for the §1 ending; button 2 reads Back and returns to the
        // list at command 3.
        List<String> screens = play(List.of("Marked|localhost:25565|Welcome§a§1"), "select 1", "click 1", "click 2");
        assertTrue(after(screens, 2).contains("This server has its own login\nYou must log in"), after(screens, 2));
        assertTrue(after(screens, 2).contains("[1] button \"Log in\"\n[2] button \"Back\""), after(screens, 2));
        assertTrue(after(screens, 3).startsWith("Play Multiplayer"), after(screens, 3));
    }

    @Test
    void optionalLoginContinuesWithoutLoggingIn() throws Exception {
        // With §0, button 2 continues and joins without logging in, so the player stays Steve.
        List<String> screens = play(List.of("Marked|localhost:25565|Welcome§a§0"), "select 1", "click 1", "click 2");
        assertTrue(after(screens, 2).contains("You can log in with an account of this server, or join without it."), after(screens, 2));
        assertTrue(after(screens, 3).contains("Player: Steve"), after(screens, 3));
    }

    @Test
    void unknownLocationCodeIsNotYetSupported() throws Exception {
        // Code z maps to no location, so the third command returns to the list with a toast
        // instead of a fetch screen.
        String screen = after(play(List.of("Marked|localhost:25565|Welcome§z§1"), "select 1", "click 1", "click 1"), 3);
        assertTrue(screen.startsWith("Play Multiplayer"), screen);
        assertTrue(screen.contains("Toast: Custom Login error: This server's login information location is not yet supported."), screen);
    }

    @Test
    void unreachableLoginServiceGivesErrorAndReturnsToList() throws Exception {
        // Code a fetches the well-known file, which nothing serves here, so after the wait the
        // client is back on the list with an error toast.
        String screen = after(play(List.of("Marked|localhost:25565|Welcome§a§1"), "select 1", "click 1", "click 1", "wait"), 4);
        assertTrue(screen.startsWith("Play Multiplayer"), screen);
        assertTrue(screen.contains("Toast: Custom Login error: "), screen);
    }
}
