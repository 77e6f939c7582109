/*
 * Connects a per-player starter-lock preference to Cobblemon's player data. onInitialize loads the
 * preference store first. Only when Cobblemon is loaded does it register the /nostartergui
 * commands and subscribe applyPreference to the DATA_SYNCHRONIZED event. The commands also call
 * applyPreference after each preference change, so the static preferences field is state that both
 * paths share, and it must be set before either of them runs.
 */
package com.garroza;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.storage.player.GeneralPlayerData;
import com.cobblemon.mod.common.api.storage.player.PlayerInstancedDataStoreTypes;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GarroZaMod implements ModInitializer {
    public static final String MOD_ID = "garroza";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static StarterGuiPreferences preferences;

    @Override
    public void onInitialize() {
        // Built before the Cobblemon check, so the config file is read and rewritten even when the
        // mod then stays idle.
        preferences = new StarterGuiPreferences(FabricLoader.getInstance().getConfigDir(), LOGGER);

        if (!FabricLoader.getInstance().isModLoaded("cobblemon")) {
            LOGGER.warn("Cobblemon is not present; {} will stay idle.", MOD_ID);
            return;
        }

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            StarterGuiCommands.register(dispatcher, preferences);
        });

        CobblemonEvents.DATA_SYNCHRONIZED.subscribe(player -> applyPreference(player, true));

        LOGGER.info("{} initialized. Default blocking: {}", MOD_ID, preferences.isDefaultBlocked());
    }

    /**
     * Copies the stored preference into the player's starterLocked flag unless a starter is
     * already chosen. Only the sync event passes allowJoinNotice as true, so commands never
     * trigger the first-time message.
     */
    static void applyPreference(class_3222 player, boolean allowJoinNotice) {
        if (preferences == null) {
            return;
        }

        // true when this player had no stored preference yet
        boolean firstSeen = preferences.ensureRecorded(player.method_5667());
        boolean blocked = preferences.isBlocked(player.method_5667());

        GeneralPlayerData data = Cobblemon.INSTANCE.getPlayerDataManager().getGenericData(player);
        if (data.getStarterSelected()) {
            return;
        }

        // Only a real change triggers the resync to the client and the save, so repeated syncs
        // with the same state do nothing.
        boolean changed = false;
        if (data.getStarterLocked() != blocked) {
            data.setStarterLocked(blocked);
            changed = true;
        }

        if (changed) {
            data.sendToPlayer(player);
            Cobblemon.INSTANCE.getPlayerDataManager().saveSingle(data, PlayerInstancedDataStoreTypes.INSTANCE.getGENERAL());
        }

        // Because firstSeen is true only once per player, this notice shows a single time, and only
        // when that first state is blocked.
        if (allowJoinNotice && blocked && firstSeen) {
            player.method_7353(class_2561.method_43470("Starter selection is disabled by default on this server. Use /nostartergui enable when you want to choose."), false);
        }
    }
}
