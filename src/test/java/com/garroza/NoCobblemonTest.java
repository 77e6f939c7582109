/*
 * Starts a server without the cobblemon id and checks that the default config is still written,
 * that no nostartergui command answers, and that a joining player stays unlocked.
 */
package com.garroza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NoCobblemonTest {
    @Test
    void startWithoutCobblemonWritesConfigAndStaysIdle(@TempDir Path gameDir) throws Exception {
        TestServer server = new TestServer(gameDir);

        assertTrue(server.config().get("defaultBlocked").getAsBoolean());
        // The join prints nothing, so the command error is the only line.
        assertEquals(List.of("[to Zoe] Error: Unknown or incomplete command"), server.run("join Zoe", "Zoe nostartergui status"));
        assertFalse(TestServer.locked("Zoe"));
    }
}
