// Stand-in for Fabric's loader: the host creates it with its game folder and the ids of the loaded mods.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Set;

public class FabricLoader {
    private static FabricLoader instance;

    private final Path gameDir;
    private final Set<String> modIds;

    public FabricLoader(Path gameDir, Set<String> modIds) {
        this.gameDir = gameDir;
        this.modIds = modIds;
        instance = this;
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public boolean isModLoaded(String id) {
        return modIds.contains(id);
    }
}
