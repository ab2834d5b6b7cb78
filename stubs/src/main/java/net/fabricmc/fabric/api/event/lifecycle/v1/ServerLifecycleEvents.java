// Stand-in for Fabric API's ServerLifecycleEvents (server start hooks): plain, written from this mod's calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    public static final Event<ServerStarting> SERVER_STARTING = new Event<>(listeners -> server -> {
        for (ServerStarting listener : listeners) {
            listener.onServerStarting(server);
        }
    });

    public static final Event<ServerStarted> SERVER_STARTED = new Event<>(listeners -> server -> {
        for (ServerStarted listener : listeners) {
            listener.onServerStarted(server);
        }
    });

    private ServerLifecycleEvents() {
    }

    @FunctionalInterface
    public interface ServerStarting {
        void onServerStarting(MinecraftServer server);
    }

    @FunctionalInterface
    public interface ServerStarted {
        void onServerStarted(MinecraftServer server);
    }
}
