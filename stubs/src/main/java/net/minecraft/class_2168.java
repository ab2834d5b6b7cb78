// Stand-in for Minecraft's class_2168 (server command source): plain, written from this mod's calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final boolean silent;

    public class_2168(MinecraftServer server) {
        this(server, false);
    }

    private class_2168(MinecraftServer server, boolean silent) {
        this.server = server;
        this.silent = silent;
    }

    // The same source with its feedback silenced.
    public class_2168 method_9217() { return new class_2168(server, true); }

    public MinecraftServer method_9211() { return server; }

    // Host helper.
    public boolean isSilent() { return silent; }
}
