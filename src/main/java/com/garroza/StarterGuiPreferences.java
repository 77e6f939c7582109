/*
 * Keeps a per-player blocked flag keyed by UUID, plus a default for unlisted players, and mirrors
 * them to a pretty-printed JSON file in the config directory. The constructor loads the file once.
 * Each mutator updates memory and then rewrites the whole file through save. All public methods
 * are synchronized on the instance, so reads and file writes through this object do not
 * interleave.
 */
package com.garroza;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;

public class StarterGuiPreferences {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "cobblemon_no_starter_gui.json";

    private final Logger logger;
    private final Path configPath;

    private boolean defaultBlocked = true;
    private final Map<UUID, Boolean> overrides = new HashMap<>();

    public StarterGuiPreferences(Path configDir, Logger logger) {
        this.logger = logger;
        this.configPath = configDir.resolve(FILE_NAME);
        load();
    }

    /**
     * JSON shape on disk: defaultBlocked, plus a players map from UUID strings to booleans. The
     * field initializers apply when the file leaves a key out.
     */
    private static final class Data {
        boolean defaultBlocked = true;
        Map<String, Boolean> players = new HashMap<>();
    }

    private synchronized void load() {
        try {
            Files.createDirectories(configPath.getParent());
            if (Files.exists(configPath)) {
                try (Reader reader = Files.newBufferedReader(configPath)) {
                    Data data = GSON.fromJson(reader, Data.class);
                    // A null result, such as from an empty file, keeps the current defaults.
                    if (data != null) {
                        defaultBlocked = data.defaultBlocked;
                        overrides.clear();
                        data.players.forEach((key, value) -> {
                            try {
                                // A null or non-true value is read as false. A key that is not a
                                // valid UUID is logged and skipped.
                                overrides.put(UUID.fromString(key), Boolean.TRUE.equals(value));
                            } catch (IllegalArgumentException ignored) {
                                logger.warn("Ignoring invalid UUID in config: {}", key);
                            }
                        });
                    }
                } catch (JsonParseException e) {
                    logger.error("Failed to parse {}, using defaults", configPath, e);
                }
            }
            // Runs even after a parse failure, so the file is rewritten from the in-memory state,
            // and it is created when absent.
            save();
        } catch (IOException e) {
            logger.error("Unable to load starter GUI preferences", e);
        }
    }

    public synchronized void save() {
        Data data = new Data();
        data.defaultBlocked = defaultBlocked;
        overrides.forEach((uuid, blocked) -> data.players.put(uuid.toString(), blocked));

        try (Writer writer = Files.newBufferedWriter(configPath)) {
            GSON.toJson(data, writer);
        } catch (IOException e) {
            logger.error("Failed to write starter GUI preferences", e);
        }
    }

    public synchronized boolean isBlocked(UUID playerId) {
        // An explicit entry always wins over the default, even when the two are equal.
        return overrides.getOrDefault(playerId, defaultBlocked);
    }

    public synchronized boolean toggle(UUID playerId) {
        boolean newValue = !isBlocked(playerId);
        overrides.put(playerId, newValue);
        save();
        return newValue;
    }

    public synchronized void setBlocked(UUID playerId, boolean blocked) {
        overrides.put(playerId, blocked);
        save();
    }

    /**
     * Returns true only on the first call for a UUID. The entry copies the default at that moment,
     * which fixes it for that player.
     */
    public synchronized boolean ensureRecorded(UUID playerId) {
        if (overrides.containsKey(playerId)) {
            return false;
        }

        overrides.put(playerId, defaultBlocked);
        save();
        return true;
    }

    public synchronized boolean isDefaultBlocked() {
        return defaultBlocked;
    }

    public synchronized void setDefaultBlocked(boolean defaultBlocked) {
        this.defaultBlocked = defaultBlocked;
        save();
    }
}
