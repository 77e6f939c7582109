// Example host: loads the mod from fabric.mod.json as Fabric would, then runs one action a line from standard input.
package com.garroza.example;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class ExampleServer {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    /**
     * Keyed by name and never emptied; a rejoin replaces the entry, and every command source
     * shares this map to find named players.
     */
    private final Map<String, class_3222> onlinePlayers = new HashMap<>();

    public static void main(String[] args) throws Exception {
        ExampleServer server = new ExampleServer();
        // args[0] is the game folder and the rest are mod ids; Set.of throws on a duplicate id.
        server.start(Path.of(args[0]), Set.of(Arrays.copyOfRange(args, 1, args.length)));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            server.run(line);
        }
    }

    public void start(Path gameDir, Set<String> modIds) throws Exception {
        // Built before the mod initialises, because the loader's constructor makes the new loader
        // the instance that getInstance later returns.
        new FabricLoader(gameDir, modIds);
        JsonObject manifest;
        try (Reader reader = new InputStreamReader(ExampleServer.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            manifest = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // Only the first class listed under main is loaded, and it needs a no-argument
        // constructor.
        String entrypoint = manifest.getAsJsonObject("entrypoints").getAsJsonArray("main").get(0).getAsString();
        ((ModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitialize();
        // Fired after onInitialize so that callbacks registered there receive the dispatcher;
        // fired earlier, no command would exist.
        CommandRegistrationCallback.EVENT.fire(dispatcher);
    }

    public void join(String name, int level) {
        class_3222 player = new class_3222(name, level);
        onlinePlayers.put(name, player);
        CobblemonEvents.DATA_SYNCHRONIZED.emit(player);
    }

    public void pick(String name) {
        class_3222 player = onlinePlayers.get(name);
        if (player == null) {
            System.out.println(name + " is not online");
            return;
        }
        Cobblemon.INSTANCE.getPlayerDataManager().getGenericData(player).pickStarter();
    }

    public void run(String line) {
        // Splits off the first word only: 'Ann nostartergui open' gives Ann and 'nostartergui
        // open'.
        String[] words = line.trim().split(" +", 2);
        if (words[0].equals("join")) {
            String[] join = words[1].split(" +");
            // 'join Ann 4' joins Ann at level 4; without a number the level is 0.
            join(join[0], join.length > 1 ? Integer.parseInt(join[1]) : 0);
        } else if (words[0].equals("pick")) {
            pick(words[1]);
        } else if (words.length == 2) {
            class_3222 player = onlinePlayers.get(words[0]);
            // console sends with no player, which the source treats as level 4 writing to standard
            // output; a joined player named console is used instead.
            if (player == null && !words[0].equals("console")) {
                System.out.println(words[0] + " is not online");
                return;
            }
            class_2168 source = new class_2168(player, onlinePlayers);
            try {
                // One leading slash is dropped, so '/nostartergui status' and 'nostartergui
                // status' run alike.
                dispatcher.execute(words[1].startsWith("/") ? words[1].substring(1) : words[1], source);
            } catch (CommandSyntaxException e) {
                // Only syntax errors are caught and reported to the sender; other exceptions from
                // a command leave run.
                source.method_9213(class_2561.method_43470(e.getMessage()));
            }
        }
    }
}
