// Stand-in for Minecraft's player abilities (returned by class_1657.method_31549): plain, written from this mod's calls.
package net.minecraft;

public final class PlayerAbilities {
    public boolean field_7477;
}
