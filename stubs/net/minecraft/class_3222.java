// Stand-in for Minecraft's connected player: name, offline-mode UUID, op level, chat printed to standard output.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_3222 {
    private final String name;
    final int level;

    public class_3222(String name, int level) {
        this.name = name;
        this.level = level;
    }

    public UUID method_5667() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public void method_7353(class_2561 text, boolean overlay) {
        System.out.println("[to " + name + "] " + text.getString());
    }
}
