// Stand-in for Minecraft's class_1297 (entity): plain, written from this mod's calls.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private final class_1937 world;
    private UUID uuid;
    private final Set<String> tags = new LinkedHashSet<>();
    private final DataTracker dataTracker = new DataTracker();
    private double x, y, z;
    private class_243 velocity = new class_243(0, 0, 0);
    private boolean removed;
    private boolean invulnerable, noAi, silent;
    /**
     * Every entity is 0.6 wide and 1.8 tall here, where Minecraft takes the size from the entity's
     * type.
     */
    private final float width = 0.6f, height = 1.8f;
    private float yaw;
    public float field_6220, field_6259, field_5982, field_6004;

    public class_1297(class_1937 world) {
        this(world, UUID.randomUUID());
    }

    // Host: an entity with a known UUID (a respawned player keeps its own).
    public class_1297(class_1937 world, UUID uuid) {
        this.world = world;
        this.uuid = uuid;
    }

    public class_1937 method_37908() { return world; }

    public UUID method_5667() { return uuid; }

    // Host: the client's copy of an entity carries the server entity's UUID.
    public void setUuid(UUID uuid) { this.uuid = uuid; }

    public MinecraftServer method_5682() {
        return world instanceof class_3218 server ? server.server() : null;
    }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float method_36454() { return yaw; }
    public void setYaw(float yaw) { this.yaw = yaw; }

    public void method_5636(float bodyYaw) { field_6220 = bodyYaw; }

    public void method_5847(float headYaw) { field_6259 = headYaw; }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        setPos(x, y, z);
        this.yaw = yaw;
        field_5982 = yaw;
        field_6004 = pitch;
    }

    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public class_243 velocity() { return velocity; }

    /**
     * No cap on the tag count here; Minecraft refuses a new tag once an entity has 1024.
     */
    public boolean method_5780(String tag) { return tags.add(tag); }
    public Set<String> method_5752() { return tags; }

    public boolean method_5805() { return !removed; }

    public void method_31472() {
        removed = true;
        if (world != null) {
            world.entities().remove(this);
        }
    }

    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }
    public void method_5971() { }
    public void method_5977(boolean noAi) { this.noAi = noAi; }
    public void method_5803(boolean silent) { this.silent = silent; }
    public boolean isInvulnerable() { return invulnerable; }
    public boolean hasNoAi() { return noAi; }
    public boolean isSilent() { return silent; }

    public float method_17681() { return width; }
    public float method_17682() { return height; }

    public DataTracker method_5841() { return dataTracker; }
}
