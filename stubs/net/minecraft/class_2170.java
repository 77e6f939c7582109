// Stand-in for Minecraft's command manager helpers: literal and argument nodes.
package net.minecraft;

import com.mojang.brigadier.builder.ArgumentBuilder;

public class class_2170 {
    public static ArgumentBuilder<class_2168> method_9247(String name) {
        return new ArgumentBuilder<>(name, null);
    }

    public static ArgumentBuilder<class_2168> method_9244(String name, ArgumentBuilder.ArgumentType<?> type) {
        return new ArgumentBuilder<>(name, type);
    }
}
