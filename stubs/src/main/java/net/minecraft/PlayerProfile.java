// Stand-in for the player profile (returned by class_1657.method_7334): plain, written from this mod's calls.
package net.minecraft;

import java.util.UUID;

public final class PlayerProfile {
    private final UUID id;
    private final String name;

    public PlayerProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() { return id; }

    public String getName() { return name; }
}
