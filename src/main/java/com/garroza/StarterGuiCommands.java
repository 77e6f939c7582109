/*
 * Defines the /nostartergui command tree and its handlers, which read or change
 * StarterGuiPreferences and then push the result into Cobblemon's player data through
 * GarroZaMod.applyPreference. Each subcommand that changes a preference writes it first and calls
 * applyPreference afterwards, because applyPreference reads the stored value. The player-argument
 * variants and the whole default branch require source.method_9259(2), while the root requires
 * only method_9259(0). Each handler returns 1 on success, and only openForPlayer can return 0.
 */
package com.garroza;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.player.GeneralPlayerData;
import com.cobblemon.mod.common.api.storage.player.PlayerInstancedDataStoreTypes;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

final class StarterGuiCommands {
    private StarterGuiCommands() {
    }

    /**
     * Each "player" argument node sits under its literal, so the bare literal acts on the
     * command's own player and the argument form acts on another player; toggle has no argument
     * form. The default branch accepts block, allow or a boolean "blocked", and all three end in
     * setDefault, where true means blocked.
     */
    static void register(CommandDispatcher<class_2168> dispatcher, StarterGuiPreferences preferences) {
        dispatcher.register(class_2170.method_9247("nostartergui")
            .requires(source -> source.method_9259(0))
            .then(class_2170.method_9247("status")
                .executes(ctx -> selfStatus(ctx, preferences))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                    .requires(source -> source.method_9259(2))
                    .executes(ctx -> otherStatus(ctx, preferences))))
            .then(class_2170.method_9247("enable")
                .executes(ctx -> setSelf(ctx, preferences, false))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                    .requires(source -> source.method_9259(2))
                    .executes(ctx -> setOther(ctx, preferences, false))))
            .then(class_2170.method_9247("disable")
                .executes(ctx -> setSelf(ctx, preferences, true))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                    .requires(source -> source.method_9259(2))
                    .executes(ctx -> setOther(ctx, preferences, true))))
            .then(class_2170.method_9247("toggle")
                .executes(ctx -> toggleSelf(ctx, preferences)))
            .then(class_2170.method_9247("open")
                .executes(ctx -> openSelf(ctx, preferences))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                    .requires(source -> source.method_9259(2))
                    .executes(ctx -> openOther(ctx, preferences))))
            .then(class_2170.method_9247("default")
                .requires(source -> source.method_9259(2))
                .executes(ctx -> showDefault(ctx, preferences))
                .then(class_2170.method_9247("block").executes(ctx -> setDefault(ctx, preferences, true)))
                .then(class_2170.method_9247("allow").executes(ctx -> setDefault(ctx, preferences, false)))
                .then(class_2170.method_9244("blocked", BoolArgumentType.bool())
                    .executes(ctx -> setDefault(ctx, preferences, BoolArgumentType.getBool(ctx, "blocked")))))
        );
    }

    /**
     * The self variants act on the class_3222 that method_9207 takes from the source, while the
     * Other variants resolve the "player" argument instead.
     */
    private static int selfStatus(CommandContext<class_2168> context, StarterGuiPreferences preferences) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        return reportStatus(context.getSource(), player, preferences);
    }

    private static int otherStatus(CommandContext<class_2168> context, StarterGuiPreferences preferences) throws CommandSyntaxException {
        class_3222 target = class_2186.method_9315(context, "player");
        return reportStatus(context.getSource(), target, preferences);
    }

    /**
     * Reads only the stored preference (an override or the default), not Cobblemon's starterLocked
     * flag, so a player who already picked a starter can still show as disabled.
     */
    private static int reportStatus(class_2168 source, class_3222 target, StarterGuiPreferences preferences) {
        boolean blocked = preferences.isBlocked(target.method_5667());
        class_2561 status = class_2561.method_43470("Starter GUI for " + target.method_5477().getString() + ": ")
            .method_10852(class_2561.method_43470(blocked ? "disabled" : "enabled").method_27692(blocked ? class_124.field_1061 : class_124.field_1060));
        source.method_9226(() -> status, false);
        return 1;
    }

    /**
     * toggle returns the new stored value, which is then applied and reported. For example, a
     * player with no entry under a blocked default gets false stored and sees "enabled".
     */
    private static int toggleSelf(CommandContext<class_2168> context, StarterGuiPreferences preferences) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        boolean blocked = preferences.toggle(player.method_5667());
        GarroZaMod.applyPreference(player, false);
        sendStatusMessage(context.getSource(), player, blocked, true);
        return 1;
    }

    private static int setSelf(CommandContext<class_2168> context, StarterGuiPreferences preferences, boolean blocked) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        preferences.setBlocked(player.method_5667(), blocked);
        GarroZaMod.applyPreference(player, false);
        sendStatusMessage(context.getSource(), player, blocked, true);
        return 1;
    }

    /**
     * Works like setSelf but on the named player, who also receives a chat notice because the
     * source differs from them.
     */
    private static int setOther(CommandContext<class_2168> context, StarterGuiPreferences preferences, boolean blocked) throws CommandSyntaxException {
        class_3222 target = class_2186.method_9315(context, "player");
        preferences.setBlocked(target.method_5667(), blocked);
        GarroZaMod.applyPreference(target, false);
        sendStatusMessage(context.getSource(), target, blocked, true);
        return 1;
    }

    /**
     * The target gets the extra how-to message only when notifyTarget is set and the source's
     * method_9228 result is a different object from the target, so a player who changes their own
     * setting sees a single line.
     */
    private static void sendStatusMessage(class_2168 source, class_3222 target, boolean blocked, boolean notifyTarget) {
        class_2561 playerName = target.method_5477();
        class_2561 state = class_2561.method_43470(blocked ? "disabled" : "enabled").method_27692(blocked ? class_124.field_1061 : class_124.field_1060);
        class_2561 toSource = class_2561.method_43470("Starter GUI for ").method_10852(playerName.method_27661()).method_10852(class_2561.method_43470(" is now ")).method_10852(state);
        source.method_9226(() -> toSource, false);
        if (notifyTarget && source.method_9228() != target) {
            target.method_7353(blocked
                ? class_2561.method_43470("Starter selection is locked. Use /nostartergui enable when you are ready to pick a starter.")
                : class_2561.method_43470("Starter selection is unlocked. Use /nostartergui open to choose your starter when you're ready."), false);
        }
    }

    private static int openSelf(CommandContext<class_2168> context, StarterGuiPreferences preferences) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        return openForPlayer(context.getSource(), player, preferences);
    }

    private static int openOther(CommandContext<class_2168> context, StarterGuiPreferences preferences) throws CommandSyntaxException {
        class_3222 target = class_2186.method_9315(context, "player");
        return openForPlayer(context.getSource(), target, preferences);
    }

    /**
     * Clears any block before opening the menu. A blocked preference is set to allowed and
     * applied, which unlocks and saves the data, and the data is fetched again so the next check
     * sees that result.
     */
    private static int openForPlayer(class_2168 source, class_3222 player, StarterGuiPreferences preferences) {
        GeneralPlayerData data = Cobblemon.INSTANCE.getPlayerDataManager().getGenericData(player);
        // Returns 0 with an error message so the command reports failure, and nothing is changed
        // for a player who already chose.
        if (data.getStarterSelected()) {
            source.method_9213(class_2561.method_43470(player.method_5477().getString() + " has already chosen a starter."));
            return 0;
        }

        if (preferences.isBlocked(player.method_5667())) {
            preferences.setBlocked(player.method_5667(), false);
            GarroZaMod.applyPreference(player, false);
            data = Cobblemon.INSTANCE.getPlayerDataManager().getGenericData(player);
        }

        // Catches a flag that is locked even though the preference already allows choosing,
        // because applyPreference above ran only for blocked players.
        if (data.getStarterLocked()) {
            data.setStarterLocked(false);
            data.sendToPlayer(player);
            Cobblemon.INSTANCE.getPlayerDataManager().saveSingle(data, PlayerInstancedDataStoreTypes.INSTANCE.getGENERAL());
        }

        Cobblemon.INSTANCE.getStarterHandler().requestStarterChoice(player);
        source.method_9226(() -> class_2561.method_43470("Opening the Cobblemon starter menu for " + player.method_5477().getString()), false);
        return 1;
    }

    /**
     * Shows the value that new players receive on first sight. Existing entries are unaffected by
     * it.
     */
    private static int showDefault(CommandContext<class_2168> context, StarterGuiPreferences preferences) {
        class_2561 message = class_2561.method_43470("Default for new players: ")
            .method_10852(class_2561.method_43470(preferences.isDefaultBlocked() ? "disabled" : "enabled")
                .method_27692(preferences.isDefaultBlocked() ? class_124.field_1061 : class_124.field_1060));
        context.getSource().method_9226(() -> message, false);
        return 1;
    }

    /**
     * Changes only the fallback for players not yet recorded. Players already recorded by
     * ensureRecorded keep their own entry, so online players see no change.
     */
    private static int setDefault(CommandContext<class_2168> context, StarterGuiPreferences preferences, boolean blocked) {
        preferences.setDefaultBlocked(blocked);
        class_2561 message = class_2561.method_43470("Default starter GUI for new players is now ")
            .method_10852(class_2561.method_43470(blocked ? "disabled" : "enabled").method_27692(blocked ? class_124.field_1061 : class_124.field_1060));
        context.getSource().method_9226(() -> message, false);
        return 1;
    }
}
