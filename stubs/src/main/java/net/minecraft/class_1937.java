// Stand-in for Minecraft's class_1937 (world: block states, block entities, entities, time, weather): plain, written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import org.jetbrains.annotations.Nullable;

public class class_1937 implements class_1936, class_1920 {
    public final boolean field_9236;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final List<BlockUpdate> blockUpdates = new ArrayList<>();
    private final List<String> particles = new ArrayList<>();
    private final List<class_1264.Drop> dropped = new ArrayList<>();
    // Packed light (block << 4 | sky << 20) where the host set it; everywhere else is fully lit.
    private final Map<class_2338, Integer> light = new HashMap<>();
    private final class_7225.class_7874 registries = new class_7225.class_7874();
    private long gameTime;
    private long timeOfDay;
    private boolean raining;

    // Host-readable record of a method_8413 call.
    public record BlockUpdate(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = states.get(pos);
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    @Override
    @Nullable
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    // Host: puts a state; tells the old block, swaps block entities and updates the six neighbours. False if nothing changed.
    public boolean setBlockState(class_2338 pos, class_2680 state) {
        class_2680 old = method_8320(pos);
        if (old.equals(state)) {
            return false;
        }
        if (state.method_27852(class_2246.field_10124)) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        boolean blockChanged = old.method_26204() != state.method_26204();
        old.method_26204().method_9536(old, this, pos, state, false);
        class_2586 existing = blockEntities.get(pos);
        if (existing != null && (blockChanged || !(state.method_26204() instanceof class_2343))) {
            existing.markRemoved();
            blockEntities.remove(pos);
            existing = null;
        }
        if (!method_8320(pos).equals(state)) {
            return true; // the old block's hook replaced the state again
        }
        if (existing != null) {
            existing.setCachedState(state);
        } else if (state.method_26204() instanceof class_2343 provider) {
            class_2586 created = provider.method_10123(pos, state);
            if (created != null) {
                created.setWorld(this);
                blockEntities.put(pos, created);
            }
        }
        for (class_2350 direction : class_2350.values()) {
            updateNeighbour(pos.offset(direction), direction.opposite(), pos, state);
        }
        return true;
    }

    // The neighbour at neighbourPos learns that the block on its `towards` side (at changedPos) is now `changed`.
    private void updateNeighbour(class_2338 neighbourPos, class_2350 towards, class_2338 changedPos, class_2680 changed) {
        class_2680 neighbour = method_8320(neighbourPos);
        if (neighbour.method_27852(class_2246.field_10124)) {
            return;
        }
        class_2680 updated = neighbour.method_26204().method_9559(neighbour, towards, changed, this, neighbourPos, changedPos);
        if (!updated.equals(neighbour)) {
            setBlockState(neighbourPos, updated);
        }
    }

    // Breaks the block: replaces it with air.
    public boolean method_22352(class_2338 pos, boolean drop) {
        // The drop flag is ignored and no loot or break effect comes of it; Minecraft drops the
        // block's loot when the flag is true.
        if (method_8320(pos).method_27852(class_2246.field_10124)) {
            return false;
        }
        return setBlockState(pos, class_2246.field_10124.method_9564());
    }

    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        // Only records the call for the host to read; Minecraft passes it on to the world's
        // listeners.
        blockUpdates.add(new BlockUpdate(pos, oldState, newState, flags));
    }

    public boolean method_8649(class_1297 entity) {
        if (method_14190(entity.method_5667()) != null) {
            return false;
        }
        return entities.add(entity);
    }

    @Nullable
    public class_1297 method_14190(UUID id) {
        for (class_1297 entity : entities) {
            if (entity.method_5667().equals(id)) {
                return entity;
            }
        }
        return null;
    }

    // The one entity query: entities of a class whose position lies in the box and that pass the filter.
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : List.copyOf(entities)) {
            // Only the entity's position is tested against the box; Minecraft matches entities
            // whose bounding box intersects it.
            if (type.isInstance(entity) && box.contains(entity.method_23317(), entity.method_23318(), entity.method_23321())) {
                T typed = type.cast(entity);
                if (filter.test(typed)) {
                    found.add(typed);
                }
            }
        }
        return found;
    }

    public class_7225.class_7874 method_30349() { return registries; }

    public long method_8510() { return gameTime; }

    public long method_8532() { return timeOfDay; }

    public boolean method_8419() { return raining; }

    public boolean method_8608() { return field_9236; }

    public void method_8406(class_2398.ParticleType particle, double x, double y, double z, double vx, double vy, double vz) {
        // The velocity is dropped and only a text line is recorded; no particle is spawned.
        particles.add(particle + " at " + x + " " + y + " " + z);
    }

    // Host: runs each block entity's ticker, then advances the clocks.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        for (class_2586 blockEntity : List.copyOf(blockEntities.values())) {
            if (blockEntity.method_11015()) {
                continue;
            }
            class_2680 state = blockEntity.method_11010();
            if (state.method_26204() instanceof class_2343 provider) {
                class_5558 ticker = provider.method_31645(this, state, (class_2591) blockEntity.type());
                if (ticker != null) {
                    ticker.tick(this, blockEntity.method_11016(), state, blockEntity);
                }
            }
        }
        gameTime++;
        timeOfDay++;
    }

    // Host helpers.
    public List<class_1297> entities() { return entities; }

    public List<BlockUpdate> blockUpdates() { return blockUpdates; }

    public List<String> particles() { return particles; }

    public List<class_1264.Drop> dropped() { return dropped; }

    public int light(class_2338 pos) { return light.getOrDefault(pos, 15 << 4 | 15 << 20); }

    public void setLight(class_2338 pos, int packed) { light.put(pos, packed); }

    public void setTime(long timeOfDay) { this.timeOfDay = timeOfDay; }

    public void setRaining(boolean raining) { this.raining = raining; }
}
