package cafe.tilde.winter.custom_login.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LoginServerMotdSequenceTest {
    @Test
    void lastCharacterTellsWhetherLoginIsRequired() {
        assertTrue(new LoginServerMotdSequence("§a§1").isLoginRequired());
        assertFalse(new LoginServerMotdSequence("§a§0").isLoginRequired());
    }

    @Test
    void wellKnownLocationBuildsUrlFromHostWithoutPort() {
        LoginServerMotdSequence sequence = new LoginServerMotdSequence("§a§1");
        assertEquals(LoginServerMotdSequence.MetaFileLocation.WELL_KNOWN, sequence.getMetaFileLocation());
        assertEquals("https://mc.example.com/.well-known/custom_login.json", sequence.getMetaFileURL("mc.example.com:25566").toString());
    }

    @Test
    void askAndUnknownLocationsHaveNoUrl() {
        LoginServerMotdSequence ask = new LoginServerMotdSequence("§b§0");
        assertEquals(LoginServerMotdSequence.MetaFileLocation.ASK_FOR_FILE, ask.getMetaFileLocation());
        assertNull(ask.getMetaFileURL("mc.example.com:25566"));
        LoginServerMotdSequence unknown = new LoginServerMotdSequence("§z§1");
        assertNull(unknown.getMetaFileLocation());
        assertNull(unknown.getMetaFileURL("mc.example.com:25566"));
    }
}
