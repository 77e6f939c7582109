// Stand-in for Minecraft's command source: a player with its op level, or the console (level 4).
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;
import java.util.function.Supplier;

public class class_2168 {
    private final class_3222 player;
    final Map<String, class_3222> onlinePlayers;

    public class_2168(class_3222 player, Map<String, class_3222> onlinePlayers) {
        this.player = player;
        this.onlinePlayers = onlinePlayers;
    }

    public boolean method_9259(int level) {
        return (player == null ? 4 : player.level) >= level;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public class_3222 method_9228() {
        return player;
    }

    /**
     * broadcastToOps is ignored; Minecraft may also tell operators when it is true.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        send(feedback.get());
    }

    public void method_9213(class_2561 error) {
        // Prefixes 'Error: ' where Minecraft colours the error red.
        send(class_2561.method_43470("Error: ").method_10852(error));
    }

    private void send(class_2561 text) {
        if (player != null) {
            player.method_7353(text, false);
        } else {
            System.out.println("[to console] " + text.getString());
        }
    }
}
