// Stand-in for Cobblemon's player data store types.
package com.cobblemon.mod.common.api.storage.player;

public class PlayerInstancedDataStoreTypes {
    public static final PlayerInstancedDataStoreTypes INSTANCE = new PlayerInstancedDataStoreTypes();

    public String getGENERAL() {
        return "general";
    }
}
