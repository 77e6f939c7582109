// Stand-in for Cobblemon's entry object: player data kept in memory by UUID, Cobblemon's actions printed.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.storage.player.GeneralPlayerData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;

public class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();

    private final PlayerDataManager playerDataManager = new PlayerDataManager();
    private final StarterHandler starterHandler = new StarterHandler();

    public PlayerDataManager getPlayerDataManager() {
        return playerDataManager;
    }

    public StarterHandler getStarterHandler() {
        return starterHandler;
    }

    public static class PlayerDataManager {
        private final Map<UUID, GeneralPlayerData> generalData = new HashMap<>();

        public GeneralPlayerData getGenericData(class_3222 player) {
            return generalData.computeIfAbsent(player.method_5667(), id -> new GeneralPlayerData(player.method_5477().getString()));
        }

        /**
         * Only prints; Cobblemon's saveSingle writes the data to its storage.
         */
        public void saveSingle(GeneralPlayerData data, String storeType) {
            System.out.println("[cobblemon] saved " + storeType + " data of " + data.playerName);
        }
    }

    public static class StarterHandler {
        public void requestStarterChoice(class_3222 player) {
            System.out.println("[cobblemon] starter menu opened for " + player.method_5477().getString());
        }
    }
}
