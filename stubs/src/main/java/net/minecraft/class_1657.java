// Stand-in for Minecraft's class_1657 (player): plain, written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1657 extends class_1309 {
    private final PlayerProfile profile;
    private final class_1661 inventory = new class_1661();
    private final PlayerAbilities abilities = new PlayerAbilities();
    private final class_1702 hunger = new class_1702();
    private final List<class_2561> messages = new ArrayList<>();
    private final List<class_1799> dropped = new ArrayList<>();
    private final Map<Stat, Integer> stats = new HashMap<>();
    private int permissionLevel;
    private int nextSyncId = 1;
    private class_1707 openMenu;

    public class_1657(class_1937 world, String name) {
        this(world, name, java.util.UUID.randomUUID());
    }

    public class_1657(class_1937 world, String name, java.util.UUID uuid) {
        super(world, uuid);
        this.profile = new PlayerProfile(name);
    }

    public PlayerProfile method_7334() { return profile; }

    public class_1661 method_31548() { return inventory; }

    public PlayerAbilities method_31549() { return abilities; }

    public class_1702 method_7344() { return hunger; }

    public class_1799 method_5998(class_1268 hand) { return inventory.getHand(hand); }

    public void setStackInHand(class_1268 hand, class_1799 stack) { inventory.setHand(hand, stack); }

    public boolean method_5687(int level) { return permissionLevel >= level; }

    public void setPermissionLevel(int level) { permissionLevel = level; }

    public void method_7353(class_2561 message, boolean actionBar) { messages.add(message); }

    public List<class_2561> messages() { return messages; }

    /**
     * Only a copy of a non-empty stack is recorded and nothing spawns; Minecraft throws an item
     * entity into the world.
     */
    public void method_7328(class_1799 stack, boolean throwRandomly) {
        if (!stack.method_7960()) {
            dropped.add(stack.method_7972());
        }
    }

    public List<class_1799> dropped() { return dropped; }

    public void method_17355(class_747 factory) {
        openMenu = factory.createMenu(nextSyncId++, inventory, this);
    }

    public class_1707 openMenu() { return openMenu; }

    public void method_7346() { openMenu = null; }

    public double method_5707(class_243 pos) {
        double dx = method_23317() - pos.field_1352;
        double dy = method_23318() - pos.field_1351;
        double dz = method_23321() - pos.field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    public void method_7259(Stat stat) { stats.merge(stat, 1, Integer::sum); }

    public int stat(Stat stat) { return stats.getOrDefault(stat, 0); }
}
