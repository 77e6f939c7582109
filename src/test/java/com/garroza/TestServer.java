/*
 * run captures standard output while the example server handles each line, and config parses the
 * mod's JSON file. uuid and locked need only the name, since a fresh level-0 player with that name
 * maps to the same offline UUID and the same Cobblemon record.
 */
package com.garroza;

import com.cobblemon.mod.common.Cobblemon;
import com.garroza.example.ExampleServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.class_3222;

/** Starts the example server in a game folder and reads what its lines print. */
final class TestServer {
    final ExampleServer server = new ExampleServer();
    final Path gameDir;

    TestServer(Path gameDir, String... modIds) throws Exception {
        this.gameDir = gameDir;
        server.start(gameDir, Set.of(modIds));
    }

    List<String> run(String... lines) {
        PrintStream original = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            for (String line : lines) {
                server.run(line);
            }
        } finally {
            // Restored in finally, so a line that throws does not leave standard output captured.
            System.setOut(original);
        }
        return printed.toString().lines().toList();
    }

    JsonObject config() throws IOException {
        return JsonParser.parseString(Files.readString(gameDir.resolve("config/cobblemon_no_starter_gui.json"))).getAsJsonObject();
    }

    static String uuid(String name) {
        return new class_3222(name, 0).method_5667().toString();
    }

    static boolean locked(String name) {
        // Cobblemon.INSTANCE is one static object, so lock flags carry over between servers in the
        // same JVM; an unknown name gets a new, unlocked record.
        return Cobblemon.INSTANCE.getPlayerDataManager().getGenericData(new class_3222(name, 0)).getStarterLocked();
    }
}
