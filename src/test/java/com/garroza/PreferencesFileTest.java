/*
 * Checks that the config file in the game folder keeps the default and per-player values over a
 * restart, that entries whose keys are not UUIDs are dropped when a server starts, and that a file
 * which cannot be parsed is replaced by the blocked default with no players.
 */
package com.garroza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PreferencesFileTest {
    @Test
    void restartKeepsDefaultAndOverrides(@TempDir Path gameDir) throws Exception {
        // Allowing the default first makes Amy's disable an override that the restart has to keep.
        new TestServer(gameDir, "cobblemon").run("console nostartergui default allow", "join Amy", "console nostartergui disable Amy");

        TestServer restarted = new TestServer(gameDir, "cobblemon");

        // Only two lines are expected, so Amy's join after the restart prints nothing.
        assertEquals(List.of("[to console] Default for new players: enabled", "[to console] Starter GUI for Amy: disabled"),
            restarted.run("join Amy", "console nostartergui default", "console nostartergui status Amy"));
    }

    @Test
    void startDropsInvalidUuidsAndReplacesUnreadableFile(@TempDir Path gameDir) throws Exception {
        Path file = Files.createDirectories(gameDir.resolve("config")).resolve("cobblemon_no_starter_gui.json");
        String amy = TestServer.uuid("Amy");
        // One key is not a UUID and the other is Amy's offline UUID.
        Files.writeString(file, "{\"defaultBlocked\": false, \"players\": {\"not-a-uuid\": true, \"" + amy + "\": true}}");

        JsonObject cleaned = new TestServer(gameDir).config();
        assertFalse(cleaned.get("defaultBlocked").getAsBoolean());
        assertEquals(Set.of(amy), cleaned.getAsJsonObject("players").keySet());

        // Truncated JSON that cannot be parsed.
        Files.writeString(file, "{\"defaultBlocked\": false, \"players\": ");
        JsonObject replaced = new TestServer(gameDir).config();
        assertTrue(replaced.get("defaultBlocked").getAsBoolean());
        assertEquals(0, replaced.getAsJsonObject("players").size());
    }
}
