// Stand-in for Cobblemon's general player data: the starter's chosen and locked flags.
package com.cobblemon.mod.common.api.storage.player;

import net.minecraft.class_3222;

public class GeneralPlayerData {
    public final String playerName;
    private boolean starterSelected;
    private boolean starterLocked;

    public GeneralPlayerData(String playerName) {
        this.playerName = playerName;
    }

    public boolean getStarterSelected() {
        return starterSelected;
    }

    public boolean getStarterLocked() {
        return starterLocked;
    }

    public void setStarterLocked(boolean starterLocked) {
        this.starterLocked = starterLocked;
    }

    /**
     * Only prints the lock flag; Cobblemon's sendToPlayer sends the data to the client.
     */
    public void sendToPlayer(class_3222 player) {
        System.out.println("[cobblemon] sent to " + player.method_5477().getString() + ": starter locked " + starterLocked);
    }

    public void pickStarter() {
        if (starterLocked) {
            System.out.println("[cobblemon] " + playerName + " can't pick a starter: starter selection is locked");
            return;
        }
        starterSelected = true;
        System.out.println("[cobblemon] " + playerName + " picked a starter");
    }
}
