// Stand-in for the player profile (returned by class_1657.method_7334): plain, written from this mod's calls.
package net.minecraft;

public final class PlayerProfile {
    private final String name;

    public PlayerProfile(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
