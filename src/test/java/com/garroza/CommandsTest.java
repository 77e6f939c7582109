/*
 * Feeds lines to one shared example server with Cobblemon loaded, then checks the printed lines,
 * the JSON config file and the in-memory starter lock for the mod's nostartergui command and join
 * handling. The config and player data persist from test to test, so only the test ordered first
 * can expect no stored players. A stored player value of true means blocked.
 */
package com.garroza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** One server with Cobblemon for the whole class; each test uses its own players. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CommandsTest {
    @TempDir
    static Path gameDir;
    static TestServer server;

    @BeforeAll
    static void start() throws Exception {
        server = new TestServer(gameDir, "cobblemon");
    }

    /**
     * Stored values are keyed by the offline UUID string; a player with no entry makes get return
     * null, so this throws a NullPointerException.
     */
    static boolean stored(String name) throws Exception {
        return server.config().getAsJsonObject("players").get(TestServer.uuid(name)).getAsBoolean();
    }

    /**
     * Order 1 runs this before the unordered tests, whose joins would otherwise add players and
     * break the empty-players check.
     */
    @Test
    @Order(1)
    void startWritesDefaultConfigAndRegistersCommand() throws Exception {
        assertTrue(server.config().get("defaultBlocked").getAsBoolean());
        assertEquals(0, server.config().getAsJsonObject("players").size());
        assertEquals(List.of("[to console] Default for new players: disabled"), server.run("console nostartergui default"));
    }

    @Test
    void joinLocksFirstTimePlayerOnceAndLeavesChosenStarterAlone() throws Exception {
        assertEquals(List.of("[cobblemon] sent to Ann: starter locked true", "[cobblemon] saved general data of Ann",
            "[to Ann] Starter selection is disabled by default on this server. Use /nostartergui enable when you want to choose."),
            server.run("join Ann"));
        // A repeat join is expected to print nothing, so the lock is applied only when a player is
        // first recorded.
        assertEquals(List.of(), server.run("join Ann"));

        // Open unlocks, Ann picks, and disable then stores blocked; the rejoin is expected to
        // leave her unlocked because a starter is already chosen.
        server.run("Ann nostartergui open", "pick Ann", "console nostartergui disable Ann", "join Ann");
        assertTrue(stored("Ann"));
        assertFalse(TestServer.locked("Ann"));
    }

    @Test
    void statusReadsStoredPreference() {
        server.run("join Bea", "console nostartergui enable Bea");
        assertEquals(List.of("[to Bea] Starter GUI for Bea: enabled"), server.run("Bea nostartergui status"));
        server.run("Bea nostartergui disable");
        assertEquals(List.of("[to console] Starter GUI for Bea: disabled"), server.run("console nostartergui status Bea"));
    }

    @Test
    void enableAndDisableStoreAndApplyTheLock() throws Exception {
        server.run("join Cal");
        assertEquals(List.of("[cobblemon] sent to Cal: starter locked false", "[cobblemon] saved general data of Cal",
            "[to Cal] Starter GUI for Cal is now enabled"), server.run("Cal nostartergui enable"));
        assertFalse(stored("Cal"));

        // From the console, the confirmation goes to the console while the lock notice goes to
        // Cal.
        assertEquals(List.of("[cobblemon] sent to Cal: starter locked true", "[cobblemon] saved general data of Cal",
            "[to console] Starter GUI for Cal is now disabled",
            "[to Cal] Starter selection is locked. Use /nostartergui enable when you are ready to pick a starter."),
            server.run("console nostartergui disable Cal"));
        assertTrue(stored("Cal"));
    }

    @Test
    void toggleFlipsEffectiveValue() throws Exception {
        // Dan starts locked under the blocked default, so the first toggle enables him and stores
        // false.
        server.run("join Dan", "Dan nostartergui toggle");
        assertFalse(stored("Dan"));
        assertFalse(TestServer.locked("Dan"));
        assertEquals("[to Dan] Starter GUI for Dan is now disabled", server.run("Dan nostartergui toggle").get(2));
        assertTrue(TestServer.locked("Dan"));
    }

    @Test
    void openUnlocksAndOpensMenuUnlessStarterChosen() throws Exception {
        server.run("join Eli");
        assertEquals("[cobblemon] starter menu opened for Eli", server.run("Eli nostartergui open").get(2));
        assertFalse(stored("Eli"));
        assertFalse(TestServer.locked("Eli"));

        server.run("pick Eli", "console nostartergui disable Eli");
        // Once a starter is chosen, open is refused and the stored block stays.
        assertEquals(List.of("[to console] Error: Eli has already chosen a starter."), server.run("console nostartergui open Eli"));
        assertTrue(stored("Eli"));
    }

    @Test
    void defaultReachesOnlyPlayersNotYetRecorded() throws Exception {
        server.run("join Fay");
        assertEquals(List.of("[to console] Default starter GUI for new players is now enabled"), server.run("console nostartergui default allow"));
        // Gus is new and takes the allowed default; Fay was recorded while blocked and stays
        // locked.
        server.run("join Gus", "join Fay");
        assertFalse(TestServer.locked("Gus"));
        assertTrue(TestServer.locked("Fay"));

        for (String value : new String[] {"true", "false", "block"}) {
            server.run("console nostartergui default " + value);
            // true and block both store defaultBlocked true, and false stores false; block comes
            // last, which leaves the default blocked for the other tests.
            assertEquals(!value.equals("false"), server.config().get("defaultBlocked").getAsBoolean());
        }
    }

    @Test
    void commandErrors() {
        // The first three lines come from Hal's join; a level-0 player gets the unknown-command
        // error for the named status and for default.
        assertEquals(List.of("[to Hal] Error: Unknown or incomplete command", "[to Hal] Error: Unknown or incomplete command"),
            server.run("join Hal", "Hal nostartergui status Hal", "Hal nostartergui default").subList(3, 5));
        // An unknown name fails when the player argument is resolved; maybe fails while the
        // boolean is parsed.
        assertEquals(List.of("[to console] Error: No player was found",
            "[to console] Error: Invalid boolean, expected true or false but found 'maybe'"),
            server.run("console nostartergui enable Nobody", "console nostartergui default maybe"));
        // toggle takes no name, so from the console there is no player for it to act on.
        assertEquals(List.of("[to console] Error: A player is required to run this command here"), server.run("console nostartergui toggle"));
    }
}
