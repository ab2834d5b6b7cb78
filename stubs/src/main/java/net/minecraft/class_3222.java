// Stand-in for Minecraft's class_3222 (server player): plain, written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3222 extends class_1657 {
    private final EntityRandom random = new EntityRandom();
    private final List<class_3414> sounds = new ArrayList<>();
    private boolean keepsUsedItems;

    public class_3222(class_3218 world, String name) {
        super(world, name);
    }

    // Host: a player with a known UUID (respawn keeps it).
    public class_3222(class_3218 world, String name, java.util.UUID uuid) {
        super(world, name, uuid);
    }

    public void method_43496(class_2561 message) { method_7353(message, false); }

    public EntityRandom method_59922() { return random; }

    public boolean method_56992() { return keepsUsedItems; }

    public void setKeepsUsedItems(boolean keeps) { keepsUsedItems = keeps; }

    public void method_5783(class_3414 sound, float volume, float pitch) { sounds.add(sound); }

    public List<class_3414> sounds() { return sounds; }
}
