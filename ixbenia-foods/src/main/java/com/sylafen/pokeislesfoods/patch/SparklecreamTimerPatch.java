/*
 * Keeps a status effect on each online player in step with an expiry map read by reflection from
 * another mod class. onInitialize registers the effect, resolves the map, then hooks the end of
 * every server tick. Once every 20 ticks, tickServer walks all players and syncPlayer reapplies
 * the effect for the time left, or removes it once the entry is missing or past due. The map and
 * the tick counter are static and shared by all players.
 */
package com.sylafen.pokeislesfoods.patch;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4081;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class SparklecreamTimerPatch implements ModInitializer {
    private static final String MOD_ID = "ixbenia_foods";
    private static final String EFFECT_PATH = "sparklecream_sundae";
    private static final int EFFECT_COLOR = 0x6B3EAE;
    /**
     * Set only by onInitialize; tickServer does nothing while this or loveBallBoosts is null.
     */
    private static class_6880<class_1291> effectEntry;
    /**
     * Values are treated as wall-clock expiry times in milliseconds, since syncPlayer subtracts
     * System.currentTimeMillis from them.
     */
    private static Map<UUID, Long> loveBallBoosts;
    private static int serverTicks;

    @Override
    public void onInitialize() {
        try {
            effectEntry = class_2378.method_47985(
                class_7923.field_41174,
                class_2960.method_60655(MOD_ID, EFFECT_PATH),
                new ParfaitStatusEffect(EFFECT_COLOR)
            );
            // Read after the effect is registered; if reflection throws, the catch below skips the
            // tick listener, leaving the effect registered but never applied.
            loveBallBoosts = resolveLoveBallBoosts();
            ServerTickEvents.END_SERVER_TICK.register(new ServerTickEvents.EndTick() {
                public void onEndTick(MinecraftServer server) {
                    SparklecreamTimerPatch.tickServer(server);
                }
            });
            System.out.println("[Omni's Custom Items] Registered Lucky Velvet Choco Parfait timer using the feast-dish status-effect path.");
        } catch (Throwable throwable) {
            System.err.println("[Omni's Custom Items] Could not register Lucky Velvet Choco Parfait timer.");
            throwable.printStackTrace();
        }
    }

    public static void markBoost(Object pokemon, Object player) {
    }

    @SuppressWarnings("unchecked")
    private static Map<UUID, Long> resolveLoveBallBoosts() throws ReflectiveOperationException {
        Class<?> baseModClass = Class.forName("com.sylafen.pokeislesfoods.IxbeNiaCustomFoods");
        Field field = baseModClass.getDeclaredField("LOVE_BALL_BOOSTS");
        field.setAccessible(true);
        return (Map<UUID, Long>) field.get(null);
    }

    private static void tickServer(MinecraftServer server) {
        // Also guards against the reflected field itself holding null.
        if (effectEntry == null || loveBallBoosts == null) {
            return;
        }
        serverTicks++;
        // Syncs once per 20 server ticks; the other 19 ticks return after counting.
        if (serverTicks % 20 != 0) {
            return;
        }
        long now = System.currentTimeMillis();
        for (class_3222 player : server.method_3760().method_14571()) {
            syncPlayer(player, now);
        }
    }

    private static void syncPlayer(class_3222 player, long now) {
        Long expiresAt = loveBallBoosts.get(player.method_5667());
        // A missing entry becomes 0, which falls through to removal. Example: expiresAt = now +
        // 90000 gives 90000 ms remaining, 1800 ticks of effect.
        long remaining = expiresAt == null ? 0L : expiresAt - now;
        if (remaining > 0L) {
            int durationTicks = millisToTicks(remaining);
            player.method_6092(new class_1293(effectEntry, durationTicks, 0, true, false, true));
        } else if (player.method_6059(effectEntry)) {
            player.method_6016(effectEntry);
        }
    }

    private static int millisToTicks(long milliseconds) {
        long boundedMilliseconds = Math.max(0L, milliseconds);
        // Rounds up to whole 50 ms ticks: 1000 ms gives 1049 / 50 = 20, 1001 ms gives 21. The
        // result is clamped to at least 20 ticks, matching the 20-tick sync period, so 1 ms left
        // still yields 20 ticks; the upper clamp keeps the int cast from overflowing.
        long ticks = (boundedMilliseconds + 49L) / 50L;
        return (int) Math.max(20L, Math.min(Integer.MAX_VALUE, ticks));
    }

    private static final class ParfaitStatusEffect extends class_1291 {
        private ParfaitStatusEffect(int color) {
            super(class_4081.field_18271, color);
        }
    }
}
