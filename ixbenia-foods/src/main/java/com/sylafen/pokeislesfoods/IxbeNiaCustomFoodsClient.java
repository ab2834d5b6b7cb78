/*
 * Mirrors two food boosts on the client and shows them as particles, with an optional HUD
 * countdown. Each boost is kept as a per-UUID absolute expiry time in one of two concurrent maps.
 * Every game class and member is reached by reflection through fixed names, so a missing one
 * yields null, zero or a skipped step instead of a crash. Each end-of-tick callback first updates
 * the inventory display patch. On every tenth callback it spawns particles on the player while the
 * Parfait boost is active, and on nearby Pokémon entities that are mirrored or still hold boost
 * uses. clientMirrorApply and clientMirrorSparklecream fill the maps, and remainingMillis merges
 * the local map with the common class's LOVE_BALL_BOOSTS map.
 */
package com.sylafen.pokeislesfoods;

import com.sylafen.pokeislesfoods.patch.ParfaitInventoryDisplayPatch;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.fabricmc.api.ClientModInitializer;

/**
 * Small client-only hooks:
 * - Lucky Velvet Parfait particles while the boost is active.
 * - Lucky Velvet Parfait countdown HUD (available, but not registered on init).
 * - Sparklecream Pokémon visual breeding boost particles while the 30-minute boost is active.
 */
public final class IxbeNiaCustomFoodsClient implements ClientModInitializer {
    /**
     * Maps a player UUID to the epoch-millisecond time its Parfait boost ends; remainingMillis
     * removes an entry only when it looks it up after that time.
     */
    private static final Map<UUID, Long> CLIENT_LOVE_BALL_BOOSTS = new ConcurrentHashMap<>();
    /**
     * Maps a Pokémon UUID to the epoch-millisecond time its sparkle particles stop; past entries
     * are purged on each particle pass that finds Pokémon nearby.
     */
    private static final Map<UUID, Long> CLIENT_SPARKLECREAM_POKEMON = new ConcurrentHashMap<>();
    /**
     * Counts end-of-tick callbacks; particle work runs only when the count is a multiple of 10,
     * that is on callbacks 10, 20, 30 and so on.
     */
    private static int ticks = 0;
    private static final Random RANDOM = new Random();
    /**
     * Set after the first HUD failure is logged, so a failure that repeats every frame is reported
     * once.
     */
    private static boolean loggedHudFailure = false;
    /**
     * Shared by the player particle tick and the Sparklecream pass, so the first failure logged by
     * either one silences both.
     */
    private static boolean loggedParticleFailure = false;

    @Override
    public void onInitializeClient() {
        // Only the tick listener is attached here; the HUD overlay appears only if
        // registerHudOverlay is called.
        registerClientTick();
    }

    private static void registerClientTick() {
        // The Fabric classes are loaded by name, so if the API is absent the Throwable catch logs
        // the problem and client init still completes.
        try {
            Class<?> eventsClass = Class.forName("net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents");
            Object event = eventsClass.getField("END_CLIENT_TICK").get(null);
            Class<?> listenerClass = Class.forName("net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents$EndTick");
            Class<?> eventClass = Class.forName("net.fabricmc.fabric.api.event.Event");
            Method register = eventClass.getMethod("register", Object.class);
            register.setAccessible(true);
            // A dynamic proxy implements the listener interface. Any call that is not an Object
            // method and has at least one argument is treated as the tick, and its first argument,
            // the client, is passed to tickClient.
            Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{ listenerClass }, (proxy, method, args) -> {
                // equals, hashCode and toString on a proxy also reach this handler and must not be
                // mistaken for ticks.
                if (method.getDeclaringClass() == Object.class) return handleObjectMethod(proxy, method, args);
                if (args != null && args.length > 0) tickClient(args[0]);
                return null;
            });
            // Event.register takes an Object, so the proxy is passed in as the listener.
            register.invoke(event, listener);
            IxbeNiaCustomFoods.debug("Registered client-side Parfait particles");
        } catch (Throwable t) {
            IxbeNiaCustomFoods.log("Could not register client-side Parfait particles", t);
        }
    }

    @SuppressWarnings("unused")
    private static void registerHudOverlay() {
        try {
            Class<?> callbackClass = Class.forName("net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback");
            Object event = callbackClass.getField("EVENT").get(null);
            Class<?> eventClass = Class.forName("net.fabricmc.fabric.api.event.Event");
            Method register = eventClass.getMethod("register", Object.class);
            register.setAccessible(true);
            // Same proxy pattern as the tick listener; here the first callback argument is the
            // draw context handed to renderParfaitHud.
            Object listener = Proxy.newProxyInstance(callbackClass.getClassLoader(), new Class[]{ callbackClass }, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) return handleObjectMethod(proxy, method, args);
                if (args != null && args.length > 0) renderParfaitHud(args[0]);
                return null;
            });
            register.invoke(event, listener);
            IxbeNiaCustomFoods.debug("Registered Lucky Velvet Parfait HUD timer overlay");
        } catch (Throwable t) {
            IxbeNiaCustomFoods.log("Could not register Lucky Velvet Parfait HUD timer overlay", t);
        }
    }

    /**
     * Gives the proxies identity semantics: a fixed name, an identity hash, and equality only with
     * the same proxy instance.
     */
    private static Object handleObjectMethod(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if ("toString".equals(name)) return "IxbeNiaCustomFoodsClientProxy";
        if ("hashCode".equals(name)) return System.identityHashCode(proxy);
        if ("equals".equals(name)) return proxy == (args == null ? null : args[0]);
        return null;
    }

    /**
     * Stores now plus millis as the player's expiry and replaces any earlier entry, so a later,
     * shorter call also shortens the boost. Example: millis 600000 at time T stores T+600000 and
     * logs 600 seconds. A player whose UUID cannot be read is ignored.
     */
    public static void clientMirrorApply(Object player, long millis) {
        try {
            UUID playerId = uuidOf(player);
            if (playerId == null) return;
            long expiresAt = System.currentTimeMillis() + millis;
            CLIENT_LOVE_BALL_BOOSTS.put(playerId, expiresAt);
            IxbeNiaCustomFoods.debug("Client mirror: Lucky Velvet Choco Parfait display buff active for " + (millis / 1000L) + " seconds");
        } catch (Throwable t) {
            IxbeNiaCustomFoods.log("Client mirror for Parfait display failed", t);
        }
    }

    /** Whether the local client player currently has an active Lucky Velvet Parfait boost. */
    public static boolean clientPlayerHasBoost() {
        return clientBoostRemainingMillis() > 0L;
    }

    /** Marks a Pokémon entity as showing Sparklecream breeding boost particles for 30 minutes. */
    public static void clientMirrorSparklecream(Object entity) {
        try {
            if (entity == null) return;
            if (!IxbeNiaCustomFoods.isPokemonEntity(entity)) return;
            // When the entity gives no UUID itself, the UUID of the object returned by getPokemon
            // is used as the key instead.
            UUID id = uuidOf(entity);
            if (id == null) {
                Object pokemon = invokeNoArg(entity, "getPokemon");
                id = uuidOf(pokemon);
            }
            if (id == null) return;
            // 1800000 ms is 30 minutes. The put replaces any earlier expiry, so mirroring the same
            // Pokémon again restarts the full period.
            CLIENT_SPARKLECREAM_POKEMON.put(id, System.currentTimeMillis() + 1800000L);
            IxbeNiaCustomFoods.debug("Client mirror: Sparklecream breeding boost particles active on Pokémon " + id);
        } catch (Throwable t) {
            IxbeNiaCustomFoods.log("Client mirror for Sparklecream particles failed", t);
        }
    }

    /** Returns how many milliseconds are left on the local client player's Parfait boost. */
    public static long clientBoostRemainingMillis() {
        // Reaches the client singleton and its player field by reflection. Any failure, or a null
        // player such as before a world is joined, gives 0, which reads as no boost.
        try {
            Class<?> clientClass = Class.forName("net.minecraft.class_310");
            Method getInstance = clientClass.getMethod("method_1551");
            Object client = getInstance.invoke(null);
            Object player = getField(client, "field_1724");
            if (player == null) return 0L;
            UUID playerId = uuidOf(player);
            if (playerId == null) return 0L;
            return remainingMillis(playerId);
        } catch (Throwable ignored) {
            return 0L;
        }
    }

    private static boolean hasBoost(UUID playerId) {
        return remainingMillis(playerId) > 0L;
    }

    @SuppressWarnings("unchecked")
    private static long remainingMillis(UUID playerId) {
        long now = System.currentTimeMillis();
        long expiresAt = 0L;
        Long local = CLIENT_LOVE_BALL_BOOSTS.get(playerId);
        if (local != null) {
            // A local entry that has passed is removed here; a passed shared entry is only ignored
            // and left in its map.
            if (local > now) expiresAt = Math.max(expiresAt, local); else CLIENT_LOVE_BALL_BOOSTS.remove(playerId);
        }
        try {
            Field f = IxbeNiaCustomFoods.class.getDeclaredField("LOVE_BALL_BOOSTS");
            f.setAccessible(true);
            Object value = f.get(null);
            if (value instanceof Map) {
                Object entry = ((Map<UUID, Long>) value).get(playerId);
                // The instanceof check skips values that are not Long, and only future times can
                // raise expiresAt.
                if (entry instanceof Long && ((Long) entry) > now) expiresAt = Math.max(expiresAt, (Long) entry);
            }
        } catch (Throwable ignored) {
            // Defensive only.
        }
        // If neither source has a future expiry, expiresAt stays 0, and the max turns the negative
        // difference into 0.
        return Math.max(0L, expiresAt - now);
    }

    private static void tickClient(Object client) {
        // The inventory display patch runs on every callback, before the 10-tick throttle below.
        ParfaitInventoryDisplayPatch.update(client);

        ticks++;
        if (ticks % 10 != 0) return;
        try {
            Object player = getField(client, "field_1724");
            Object world = getField(client, "field_1687");
            // The player or world field is null before a world is joined; that case skips quietly
            // and is not logged.
            if (player == null || world == null) return;
            UUID playerId = uuidOf(player);
            if (playerId != null && hasBoost(playerId)) {
                spawnClientParticles(world, player);
            }
            // The Sparklecream pass runs whether or not the player's own boost is active.
            spawnSparklecreamPokemonParticles(world, player);
        } catch (Throwable t) {
            if (!loggedParticleFailure) {
                loggedParticleFailure = true;
                IxbeNiaCustomFoods.log("Client-side Parfait particle tick failed", t);
            }
        }
    }

    /**
     * Draws a translucent box near the top-right with a title line and a countdown line. When no
     * boost is active it returns before any drawing, so each frame then costs only the reflective
     * boost lookup.
     */
    private static void renderParfaitHud(Object drawContext) {
        long remainingMillis = clientBoostRemainingMillis();
        if (remainingMillis <= 0L) return;
        try {
            Class<?> clientClass = Class.forName("net.minecraft.class_310");
            Method getInstance = clientClass.getMethod("method_1551");
            Object client = getInstance.invoke(null);
            Object textRenderer = getField(client, "field_1772");
            if (textRenderer == null) return;

            Method drawText = findDrawTextWithShadow(drawContext.getClass(), textRenderer.getClass());
            // The box is filled only after this check, so without a text method nothing at all is
            // drawn.
            if (drawText == null) {
                if (!loggedHudFailure) {
                    loggedHudFailure = true;
                    IxbeNiaCustomFoods.log("Lucky Velvet Parfait HUD text method not found; overlay disabled to avoid empty box", null);
                }
                return;
            }
            drawText.setAccessible(true);

            String title = "Lucky Velvet Parfait";
            String timer = "Love Ball x10  " + formatTime(remainingMillis);
            int titleWidth = textWidth(textRenderer, title);
            int timerWidth = textWidth(textRenderer, timer);
            // Example: text widths 110 and 90 give width 122. With a scaled width of 300, x
            // becomes 300 - 122 - 8 = 170, and x never drops below 8.
            int width = Math.max(titleWidth, timerWidth) + 12;
            int x = Math.max(8, scaledWidth(client) - width - 8);
            int y = 32;

            // The box spans from 4 pixels above and left of the text down to y+24, covering both
            // lines at y and y+11. The color's alpha byte 0x90 makes it partly transparent.
            fill(drawContext, x - 4, y - 4, x + width, y + 24, 0x90000000);
            // The fallback's trailing boolean (shadow) is passed only when the method takes it.
            drawText.invoke(drawContext, Arrays.copyOf(new Object[]{textRenderer, title, x, y, 0xFFFF9BFF, true}, drawText.getParameterCount()));
            // The second line is drawn 11 pixels below the title; copyOf again trims the argument
            // array to the length of the chosen method.
            drawText.invoke(drawContext, Arrays.copyOf(new Object[]{textRenderer, timer, x, y + 11, 0xFFFFFFFF, true}, drawText.getParameterCount()));
        } catch (Throwable t) {
            if (!loggedHudFailure) {
                loggedHudFailure = true;
                IxbeNiaCustomFoods.log("Lucky Velvet Parfait HUD render failed", t);
            }
        }
    }

    /**
     * Tries two five-parameter names first and then a six-parameter name ending in a boolean. With
     * a five-parameter method, the callers' copyOf drops the trailing true.
     */
    private static Method findDrawTextWithShadow(Class<?> drawContextClass, Class<?> textRendererClass) {
        Method method = findMethod(drawContextClass, "method_25303", textRendererClass, String.class, int.class, int.class, int.class);
        if (method != null) return method;
        method = findMethod(drawContextClass, "drawTextWithShadow", textRendererClass, String.class, int.class, int.class, int.class);
        if (method != null) return method;
        // Fallback: variant with a trailing boolean parameter.
        return findMethod(drawContextClass, "method_51433", textRendererClass, String.class, int.class, int.class, int.class, boolean.class);
    }

    private static int textWidth(Object textRenderer, String text) {
        try {
            // The mapped name is tried before the readable name, and each lookup checks public
            // methods before declared ones.
            Method getWidth = findMethod(textRenderer.getClass(), "method_1727", String.class);
            if (getWidth == null) getWidth = findMethod(textRenderer.getClass(), "getWidth", String.class);
            if (getWidth != null) {
                getWidth.setAccessible(true);
                Object value = getWidth.invoke(textRenderer, text);
                if (value instanceof Number) return ((Number) value).intValue();
            }
        } catch (Throwable ignored) {
            // Defensive only.
        }
        // Fallback estimate of 6 pixels per character with a minimum of 80; for example, the
        // 20-character title gives 120.
        return Math.max(80, text.length() * 6);
    }

    private static String formatTime(long millis) {
        // Rounds up to whole seconds, so the last partial second shows as 0:01 and not 0:00.
        // Example: 61500 ms becomes 62 s, shown as "1:02".
        long totalSeconds = Math.max(0L, (millis + 999L) / 1000L);
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        // Minutes are not capped at 59, so 3600000 ms shows as "60:00".
        return minutes + ":" + (seconds < 10L ? "0" : "") + seconds;
    }

    private static int scaledWidth(Object client) {
        try {
            Object window = getField(client, "field_1704");
            Object value = invokeNoArg(window, "method_4486");
            if (value instanceof Number) return ((Number) value).intValue();
        } catch (Throwable ignored) {
            // Defensive only.
        }
        // Used when the window field or its width method is missing or returns something that is
        // not a Number.
        return 300;
    }

    /**
     * Does nothing when neither fill method is found or the call throws, and the text is then
     * drawn without a background.
     */
    private static void fill(Object drawContext, int x1, int y1, int x2, int y2, int color) {
        try {
            Method fill = findMethod(drawContext.getClass(), "method_25294", int.class, int.class, int.class, int.class, int.class);
            if (fill == null) fill = findMethod(drawContext.getClass(), "fill", int.class, int.class, int.class, int.class, int.class);
            if (fill != null) {
                fill.setAccessible(true);
                fill.invoke(drawContext, x1, y1, x2, y2, color);
            }
        } catch (Throwable ignored) {
            // Defensive only.
        }
    }

    /**
     * Spawns 10 particles per call. Each offset is within ±0.225 horizontally and 1.0 to 2.2 above
     * the player's position, with a small random upward velocity.
     */
    private static void spawnClientParticles(Object world, Object player) throws Exception {
        Object particle = witchParticle();
        if (particle == null) return;

        double x = number(invokeNoArg(player, "method_23317")).doubleValue();
        double y = number(invokeNoArg(player, "method_23318")).doubleValue() + 1.0D;
        double z = number(invokeNoArg(player, "method_23321")).doubleValue();

        // The particle method is looked up again on every call and is not cached.
        Method addParticle = findParticleMethod(world.getClass(), particle);
        if (addParticle == null) return;
        addParticle.setAccessible(true);

        // Spawn around the upper body with a short upward drift.
        for (int i = 0; i < 10; i++) {
            double offsetX = (RANDOM.nextDouble() - 0.5D) * 0.45D;
            double offsetY = RANDOM.nextDouble() * 1.20D;
            double offsetZ = (RANDOM.nextDouble() - 0.5D) * 0.45D;
            double velX = (RANDOM.nextDouble() - 0.5D) * 0.006D;
            double velY = 0.010D + RANDOM.nextDouble() * 0.030D;
            double velZ = (RANDOM.nextDouble() - 0.5D) * 0.006D;

            // findParticleMethod returns only 7- or 8-parameter methods, so one of these branches
            // always runs.
            if (addParticle.getParameterCount() == 7) {
                addParticle.invoke(world, particle, x + offsetX, y + offsetY, z + offsetZ, velX, velY, velZ);
            } else if (addParticle.getParameterCount() == 8) {
                // ParticleParam, alwaysSpawn, x, y, z, velX, velY, velZ
                addParticle.invoke(world, particle, false, x + offsetX, y + offsetY, z + offsetZ, velX, velY, velZ);
            }
        }
    }

    /**
     * Returns the first method named method_8406 or addParticle whose first parameter accepts the
     * particle's class and that fits either the 7- or the 8-parameter shape. Only the first and
     * last double positions are checked, and null means no match.
     */
    private static Method findParticleMethod(Class<?> worldClass, Object particle) {
        // Accepts method_8406/addParticle(ParticleEffect, double x6)
        // or the variant with a boolean alwaysSpawn flag after the particle.
        for (Method m : worldClass.getMethods()) {
            if (!(m.getName().equals("method_8406") || m.getName().equals("addParticle"))) continue;
            Class<?>[] p = m.getParameterTypes();
            if (p.length == 7 && p[0].isAssignableFrom(particle.getClass()) && p[1] == double.class && p[6] == double.class) {
                return m;
            }
            if (p.length == 8 && p[0].isAssignableFrom(particle.getClass()) && p[1] == boolean.class
                    && p[2] == double.class && p[7] == double.class) {
                return m;
            }
        }
        // Check public inherited methods first, then declared non-public ones.
        for (Method m : worldClass.getDeclaredMethods()) {
            if (!(m.getName().equals("method_8406") || m.getName().equals("addParticle"))) continue;
            Class<?>[] p = m.getParameterTypes();
            if (p.length == 7 && p[0].isAssignableFrom(particle.getClass()) && p[1] == double.class && p[6] == double.class) {
                return m;
            }
            if (p.length == 8 && p[0].isAssignableFrom(particle.getClass()) && p[1] == boolean.class
                    && p[2] == double.class && p[7] == double.class) {
                return m;
            }
        }
        return null;
    }

    /**
     * Marks a nearby Pokémon entity as boosted if its UUID is in the mirror map or its Pokémon has
     * more than zero boost uses, then gives it a small sparkle cluster.
     */
    private static void spawnSparklecreamPokemonParticles(Object world, Object player) {
        try {
            // The 24.0 radius extends in each direction, so the search covers a cube 48 blocks
            // wide centred on the player.
            List<Object> nearby = nearbyPokemon(world, player, 24.0D);
            // Returning here skips the purge below, so past entries stay in the map until a pass
            // finds Pokémon nearby.
            if (nearby.isEmpty()) return;
            long now = System.currentTimeMillis();

            // Remove expired client mirror entries.
            CLIENT_SPARKLECREAM_POKEMON.entrySet().removeIf(e -> e.getValue() < now);

            for (Object pokemonEntity : nearby) {
                boolean boosted = false;
                UUID uuid = uuidOf(pokemonEntity);
                // containsKey is enough because the purge just removed entries with value below
                // now; an entry equal to now still counts as active.
                if (uuid != null && CLIENT_SPARKLECREAM_POKEMON.containsKey(uuid)) boosted = true;

                if (!boosted) {
                    try {
                        // Fallback: treat the entity as boosted if its Pokémon still has boost uses stored.
                        Object pokemon = invokeNoArg(pokemonEntity, "getPokemon");
                        // Any failure in this fallback is swallowed for that entity only, so the
                        // other entities are still checked.
                        if (pokemon != null && IxbeNiaCustomFoods.getPokemonBoostUses(pokemon) > 0) boosted = true;
                    } catch (Throwable ignored) {}
                }

                if (boosted) spawnSparkleParticlesAt(world, pokemonEntity);
            }
        } catch (Throwable t) {
            if (!loggedParticleFailure) {
                loggedParticleFailure = true;
                IxbeNiaCustomFoods.log("Sparklecream Pokémon particle tick failed", t);
            }
        }
    }

    /**
     * Builds a box from the player's position plus or minus radius, using the six-double
     * constructor of class_238. It then calls the first public world method that returns a List
     * and takes (Class, class_238, third parameter) with the PokemonEntity class. If no such
     * method exists, the list comes back empty.
     */
    private static List<Object> nearbyPokemon(Object world, Object player, double radius) throws Exception {
        List<Object> out = new ArrayList<>();
        double x = number(invokeNoArg(player, "method_23317")).doubleValue();
        double y = number(invokeNoArg(player, "method_23318")).doubleValue();
        double z = number(invokeNoArg(player, "method_23321")).doubleValue();
        Class<?> boxClass = Class.forName("net.minecraft.class_238");
        Constructor<?> c = boxClass.getConstructor(double.class, double.class, double.class, double.class, double.class, double.class);
        Object box = c.newInstance(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        Class<?> pokemonEntityClass = Class.forName("com.cobblemon.mod.common.entity.pokemon.PokemonEntity");

        Method getEntities = null;
        // Looks for a world method shaped like List<T> (Class<T>, Box, Predicate).
        for (Method m : world.getClass().getMethods()) {
            Class<?>[] p = m.getParameterTypes();
            if (!List.class.isAssignableFrom(m.getReturnType())) continue;
            if (p.length == 3 && p[0] == Class.class && p[1].getName().equals("net.minecraft.class_238")) {
                getEntities = m;
                break;
            }
        }
        if (getEntities == null) return out;
        getEntities.setAccessible(true);
        // The predicate accepts everything, so only the class argument and the box filter the
        // results.
        Object result = getEntities.invoke(world, pokemonEntityClass, box, (Predicate<Object>) value -> true);
        if (result instanceof Iterable) {
            // The result is copied into a new list, so callers iterate a snapshot and not the
            // world's returned collection.
            for (Object object : (Iterable<?>) result) out.add(object);
        }
        return out;
    }

    /**
     * Prefers the sparkle particle and falls back to the witch particle. Three particles are
     * spawned from 0.95 to 1.5 above the entity's position, with a slower upward drift than the
     * player's particles.
     */
    private static void spawnSparkleParticlesAt(Object world, Object pokemonEntity) throws Exception {
        Object particle = sparkleParticle();
        if (particle == null) particle = witchParticle();
        if (particle == null) return;

        double x = number(invokeNoArg(pokemonEntity, "method_23317")).doubleValue();
        double y = number(invokeNoArg(pokemonEntity, "method_23318")).doubleValue() + 0.8D;
        double z = number(invokeNoArg(pokemonEntity, "method_23321")).doubleValue();

        Method addParticle = findParticleMethod(world.getClass(), particle);
        if (addParticle == null) return;
        addParticle.setAccessible(true);

        // A tiny sparkle cluster above the mon: only a few particles per client interval.
        for (int i = 0; i < 3; i++) {
            double offsetX = (RANDOM.nextDouble() - 0.5D) * 0.45D;
            double offsetY = 0.15D + RANDOM.nextDouble() * 0.55D;
            double offsetZ = (RANDOM.nextDouble() - 0.5D) * 0.45D;
            double velX = (RANDOM.nextDouble() - 0.5D) * 0.006D;
            double velY = 0.004D + RANDOM.nextDouble() * 0.010D;
            double velZ = (RANDOM.nextDouble() - 0.5D) * 0.006D;

            if (addParticle.getParameterCount() == 7) {
                addParticle.invoke(world, particle, x + offsetX, y + offsetY, z + offsetZ, velX, velY, velZ);
            } else if (addParticle.getParameterCount() == 8) {
                addParticle.invoke(world, particle, false, x + offsetX, y + offsetY, z + offsetZ, velX, velY, velZ);
            }
        }
    }

    private static Object sparkleParticle() {
        // particleByNames returns the first field in reflection order whose text contains any of
        // these words, so the field order decides the winner, not the order of the words.
        return particleByNames("end_rod", "glow", "enchanted_hit", "effect");
    }

    private static Object particleByNames(String... needles) {
        try {
            Class<?> particleTypes = Class.forName("net.minecraft.class_2398");
            Field[] fields = particleTypes.getFields();
            for (Field f : fields) {
                Object value = f.get(null);
                // The match runs against each value's string form in lower case, so the outcome
                // depends on how those objects print.
                String raw = String.valueOf(value).toLowerCase(Locale.ROOT);
                for (String needle : needles) {
                    if (raw.contains(needle.toLowerCase(Locale.ROOT))) return value;
                }
            }
        } catch (Throwable ignored) {
            // Defensive only.
        }
        return null;
    }

    /**
     * Tries the mapped field name first, then the readable WITCH name; returns null if neither
     * exists or the class itself is missing.
     */
    private static Object witchParticle() {
        try {
            Class<?> particleTypes = Class.forName("net.minecraft.class_2398");
            try {
                Field f = particleTypes.getField("field_11249");
                return f.get(null);
            } catch (Throwable ignored) {
                try {
                    Field f = particleTypes.getField("WITCH");
                    return f.get(null);
                } catch (Throwable ignored2) {}
            }
        } catch (Throwable ignored) {
            // Defensive only.
        }
        return null;
    }

    /**
     * Tries method_5667 and then getUuid. A throw or a return value that is not a UUID moves on to
     * the next name, and null comes back if both fail.
     */
    private static UUID uuidOf(Object entity) {
        if (entity == null) return null;
        try {
            Object value = invokeNoArg(entity, "method_5667");
            if (value instanceof UUID) return (UUID) value;
        } catch (Throwable ignored) {
            // Try a second property name below.
        }
        try {
            Object value = invokeNoArg(entity, "getUuid");
            if (value instanceof UUID) return (UUID) value;
        } catch (Throwable ignored) {
            // Best effort only.
        }
        return null;
    }

    /**
     * Walks up the class chain and reads the first declared field with this name. It returns null
     * for a null target or when no class declares the field; other reflection errors propagate.
     */
    private static Object getField(Object target, String fieldName) throws Exception {
        if (target == null) return null;
        Class<?> clazz = target.getClass();
        while (clazz != null) {
            try {
                Field f = clazz.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException ignored) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Walks up the class chain to the first declared no-argument method with this name. Exceptions
     * thrown by that method propagate wrapped in InvocationTargetException.
     */
    private static Object invokeNoArg(Object target, String methodName) throws Exception {
        if (target == null) return null;
        Class<?> clazz = target.getClass();
        while (clazz != null) {
            try {
                Method m = clazz.getDeclaredMethod(methodName);
                m.setAccessible(true);
                return m.invoke(target);
            } catch (NoSuchMethodException ignored) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Checks public methods, including inherited ones, first, then methods declared on this exact
     * class; returns null when neither lookup finds a match.
     */
    private static Method findMethod(Class<?> clazz, String name, Class<?>... params) {
        try {
            return clazz.getMethod(name, params);
        } catch (Throwable ignored) {
            try {
                return clazz.getDeclaredMethod(name, params);
            } catch (Throwable alsoIgnored) {
                return null;
            }
        }
    }

    private static Number number(Object value) {
        // A null or non-numeric value becomes 0.0, so an unreadable position reads as coordinate
        // zero.
        return value instanceof Number ? (Number) value : Double.valueOf(0.0D);
    }
}
