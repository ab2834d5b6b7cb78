// Stand-in for Minecraft's class_3218 (server world): plain, written from this mod's calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    // Sends particles to players; recorded for the host. Returns how many were sent.
    public int method_14199(class_2398.ParticleType particle, double x, double y, double z, int count,
                            double dx, double dy, double dz, double speed) {
        particles().add(particle + " x" + count + " at " + x + " " + y + " " + z);
        return count;
    }

    public MinecraftServer server() { return server; }
}
