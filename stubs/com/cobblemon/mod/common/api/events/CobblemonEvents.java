// Stand-in for Cobblemon's events: the host emits DATA_SYNCHRONIZED after a player's data sync.
package com.cobblemon.mod.common.api.events;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_3222;

public class CobblemonEvents {
    public static final Observable DATA_SYNCHRONIZED = new Observable();

    public static class Observable {
        private final List<Consumer<class_3222>> handlers = new ArrayList<>();

        public void subscribe(Consumer<class_3222> handler) {
            handlers.add(handler);
        }

        public void emit(class_3222 player) {
            handlers.forEach(handler -> handler.accept(player));
        }
    }
}
