/*
 * Registers two custom food items and wires them into Fabric, Cobblemon and a breeding API
 * entirely through reflection, so a failing hook is logged and skipped rather than stopping the
 * others. Using the item registered under PARFAIT_ID records a per-player expiry time in
 * LOVE_BALL_BOOSTS. While that time lies ahead, the Cobblemon catch-rate handler scales Love Ball
 * throws, and the end-of-tick handler draws swirl particles around the player and drops expired
 * entries. Using the item registered under DELUXE_ID on a Pokémon entity stores a boost counter in
 * that Pokémon's persistent data, with RECENT_SPARKLE_USES swallowing repeated clicks. When a
 * breeder resets, nearby Pokémon holding that counter shorten the timer and each spends one use.
 */
package com.sylafen.pokeislesfoods;

import com.sylafen.pokeislesfoods.patch.SparklecreamTimerPatch;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.fabricmc.api.ModInitializer;

/**
 * Fabric entry point; all state is static so the reflective proxies and method-reference consumers
 * registered here share it.
 */
public final class IxbeNiaCustomFoods implements ModInitializer {
    private static final String MOD = "Poke Isles Custom Foods";
    /**
     * Namespace of both registered item identifiers.
     */
    private static final String MOD_ID = "ixbenia_foods";
    /**
     * Path of the item that the entity-use callback matches and applies to Pokémon.
     */
    private static final String DELUXE_ID = "lucky_velvet_choco_parfait";
    /**
     * Path of the item that the item-use callback matches and turns into a per-player Love Ball
     * boost.
     */
    private static final String PARFAIT_ID = "deluxe_sparklecream_sundae";
    /**
     * Key of the int in a Pokémon's persistent data that counts remaining breeding-boost uses; 0
     * or an unreadable value means no boost.
     */
    private static final String NBT_KEY = "ixbenia_sparklecream_breeding_boost_uses";

    /**
     * Player UUID to wall-clock expiry in milliseconds; written by useLuckyParfait, read by the
     * catch-rate handler, and pruned both there and in tickServer.
     */
    private static final Map<UUID, Long> LOVE_BALL_BOOSTS = new ConcurrentHashMap<>();
    /**
     * Key "playerUUID:pokemonUUID" to the last accepted use time; a repeat within 750 ms is
     * swallowed and entries older than 5000 ms are pruned on each use.
     */
    private static final Map<String, Long> RECENT_SPARKLE_USES = new ConcurrentHashMap<>();
    /**
     * Item instances returned by registerFoodItem, compared by identity in isStackOf against the
     * item of the held stack.
     */
    private static Object DELUXE_ITEM;
    private static Object PARFAIT_ITEM;
    /**
     * Cached by getSwirlParticle after the first successful lookup; a failed lookup leaves it null
     * and is retried on the next call.
     */
    private static Object SWIRL_PARTICLE;
    /**
     * Set in onInitialize; debug treats a null value as debug output on.
     */
    private static Config CONFIG;
    /**
     * Ticks counted by tickServer; particles fire when it is a multiple of particleInterval.
     */
    private static int SERVER_TICKS;

    @Override
    public void onInitialize() {
        // Order matters: CONFIG and both items must exist before the callbacks that read them are
        // registered. An exception from config or item registration skips every later step, while
        // each register and subscribe method catches its own failure so one missing library does
        // not stop the rest.
        try {
            CONFIG = loadConfig();
            DELUXE_ITEM = registerFoodItem(DELUXE_ID);
            PARFAIT_ITEM = registerFoodItem(PARFAIT_ID);
            registerUseItemCallback();
            registerUseEntityCallback();
            subscribeCobblemonCatchRate();
            subscribeBreederReset();
            subscribeServerTick();
            System.out.println("[" + MOD + "] Loaded 1.0.14. Sparklecream single-consume guard + Pokémon buff particles.");
        } catch (Throwable throwable) {
            log("Failed to initialize", throwable);
        }
    }

    /**
     * Builds item settings, constructs an IxbeNiaFoodItem from them and the path, and registers it
     * under the identifier MOD_ID:path in the registry read from a static field. Reflection
     * failures propagate to onInitialize.
     */
    private static Object registerFoodItem(String path) throws Exception {
        Object registry = Class.forName("net.minecraft.class_7923").getField("field_41178").get(null);
        Class<?> identifierClass = Class.forName("net.minecraft.class_2960");
        Object identifier = identifierClass
                .getMethod("method_60655", String.class, String.class)
                .invoke(null, MOD_ID, path);

        Class<?> settingsClass = Class.forName("net.minecraft.class_1792$class_1793");
        Object settings = settingsClass.getConstructor().newInstance();
        // tryInvoke swallows any failure, so the item is still created with the unmodified
        // settings if this call is unavailable.
        tryInvoke(settings, "method_7889", new Class<?>[]{int.class}, new Object[]{16});

        // Requires IxbeNiaFoodItem to expose a public constructor taking the settings type and a
        // String, since getConstructor only finds public ones.
        Object item = IxbeNiaFoodItem.class
                .getConstructor(settingsClass, String.class)
                .newInstance(settings, path);

        Class<?> registryClass = Class.forName("net.minecraft.class_2378");
        // Looked up with the registry class as the first parameter and Object as the value, so the
        // static overload must exist with exactly these types or NoSuchMethodException aborts
        // registration.
        Method register = registryClass.getMethod("method_10230", registryClass, identifierClass, Object.class);
        register.setAccessible(true);
        register.invoke(null, registry, identifier, item);
        return item;
    }

    /**
     * Returns a Config whose fields hold their defaults unless
     * config/ixbenia_custom_foods.properties, resolved against the working directory, supplies
     * values. A missing file is first written with the default values. Any I/O failure prints the
     * trace and returns the object as it stands.
     */
    private static Config loadConfig() {
        Config config = new Config();

        try {
            Path path = Paths.get("config", "ixbenia_custom_foods.properties");
            Files.createDirectories(path.getParent());
            // Writes only when the file is absent, so existing edits are kept.
            if (Files.notExists(path)) {
                try (BufferedWriter writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                    writer.write("# Poke Isles Custom Foods configuration\n");
                    writer.write("# Changes require a restart.\n\n");
                    writer.write("love_ball_boost_minutes=15\n");
                    writer.write("love_ball_normal_multiplier=8.0\n");
                    writer.write("love_ball_replacement_multiplier=10.0\n");
                    writer.write("sparklecream_reduction_per_parent=0.25\n");
                    writer.write("sparklecream_max_parent_buffs=2\n");
                    writer.write("love_ball_particles_enabled=true\n");
                    writer.write("love_ball_particle_interval_ticks=20\n");
                    writer.write("love_ball_particle_count=8\n");
                    writer.write("debug_logging=true\n");
                }
            }

            Properties properties = new Properties();
            try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                properties.load(reader);
            }

            // Minutes are floored at 1 and converted to ms: 15 gives 15 * 60000 = 900000 ms, and
            // 0.5 is raised to 1, giving 60000 ms.
            config.loveBallBoostMillis = (long) (Math.max(1.0, parseDouble(properties.getProperty("love_ball_boost_minutes"), 15.0)) * 60000.0);
            // Both multipliers are floored at 0.01, so the ratio loveReplacement / loveNormal in
            // handleCatchRateEvent never divides by zero.
            config.loveNormal = Math.max(0.01F, (float) parseDouble(properties.getProperty("love_ball_normal_multiplier"), 8.0));
            config.loveReplacement = Math.max(0.01F, (float) parseDouble(properties.getProperty("love_ball_replacement_multiplier"), 10.0));
            // Clamped to 0..0.95 per parent; handleBreederReset caps the summed reduction at 0.95
            // again.
            config.breedingReductionPerParent = clamp((float) parseDouble(properties.getProperty("sparklecream_reduction_per_parent"), 0.25), 0.0F, 0.95F);
            // Forced into 1..2, so 5 becomes 2 and 0 becomes 1.
            config.maxParentBuffs = Math.max(1, Math.min(2, parseInt(properties.getProperty("sparklecream_max_parent_buffs"), 2)));
            // Boolean.parseBoolean treats anything other than a case-insensitive "true" as false,
            // so a misspelled value turns particles off.
            config.particles = Boolean.parseBoolean(properties.getProperty("love_ball_particles_enabled", "true"));
            // Kept at least 1 so the modulo in tickServer never divides by zero.
            config.particleInterval = Math.max(1, parseInt(properties.getProperty("love_ball_particle_interval_ticks"), 20));
            // 0 is allowed and makes tickServer return before doing any particle work.
            config.particleCount = Math.max(0, parseInt(properties.getProperty("love_ball_particle_count"), 8));
            config.debug = Boolean.parseBoolean(properties.getProperty("debug_logging", "true"));
        } catch (Throwable throwable) {
            System.err.println("[" + MOD + "] Could not read config. Using defaults.");
            throwable.printStackTrace();
        }

        return config;
    }

    /**
     * Builds a dynamic proxy implementing UseItemCallback and passes it to the event's
     * single-argument register method.
     */
    private static void registerUseItemCallback() {
        try {
            Class<?> callbackClass = Class.forName("net.fabricmc.fabric.api.event.player.UseItemCallback");
            Object event = callbackClass.getField("EVENT").get(null);
            Method register = findOneArgMethod(event.getClass(), "register");
            Object implementation = Proxy.newProxyInstance(
                    IxbeNiaCustomFoods.class.getClassLoader(),
                    new Class<?>[]{callbackClass},
                    (proxy, method, args) -> {
                        // Calls without at least the player, world and hand arguments answer PASS
                        // with no stack.
                        if (args == null || args.length < 3) {
                            return typedAction("PASS", null);
                        }
                        Object player = args[0];
                        Object hand = args[2];
                        Object stack = getStackInHand(player, hand);
                        // Both sides report SUCCESS for the matching item, but only the non-client
                        // side applies the boost and removes one item.
                        if (isStackOf(stack, PARFAIT_ITEM)) {
                            if (!isClientWorld(args[1])) {
                                useLuckyParfait(player, stack);
                            }
                            return typedAction("SUCCESS", stack);
                        }
                        return typedAction("PASS", stack);
                    }
            );
            register.invoke(event, implementation);
            debug("Registered UseItemCallback");
        } catch (Throwable throwable) {
            log("Could not register UseItemCallback", throwable);
        }
    }

    /**
     * Same proxy pattern for UseEntityCallback; arguments are read as player, world, hand and
     * entity, and any argument after those is ignored.
     */
    private static void registerUseEntityCallback() {
        try {
            Class<?> callbackClass = Class.forName("net.fabricmc.fabric.api.event.player.UseEntityCallback");
            Object event = callbackClass.getField("EVENT").get(null);
            Method register = findOneArgMethod(event.getClass(), "register");
            Object implementation = Proxy.newProxyInstance(
                    IxbeNiaCustomFoods.class.getClassLoader(),
                    new Class<?>[]{callbackClass},
                    (proxy, method, args) -> {
                        if (args == null || args.length < 4) {
                            return action("PASS");
                        }
                        Object player = args[0];
                        Object world = args[1];
                        Object hand = args[2];
                        Object entity = args[3];
                        Object stack = getStackInHand(player, hand);
                        // Other items get PASS so further handlers and the normal interaction
                        // still run.
                        if (!isStackOf(stack, DELUXE_ITEM)) {
                            return action("PASS");
                        }
                        // On the client the use is only handed to the client mirror and reported
                        // as SUCCESS; the boost counter and the stack change only in the server
                        // branch below.
                        if (isClientWorld(world)) {
                            mirrorSparklecreamClient(entity);
                            return action("SUCCESS");
                        }
                        // PASS when the target is not a Pokémon entity or applying threw, letting
                        // the normal entity interaction continue.
                        return useSparklecreamOnPokemon(player, stack, entity) ? action("SUCCESS") : action("PASS");
                    }
            );
            register.invoke(event, implementation);
            debug("Registered UseEntityCallback");
        } catch (Throwable throwable) {
            log("Could not register UseEntityCallback", throwable);
        }
    }

    /**
     * The cast fixes the method reference's target type as Consumer, so subscribing works only if
     * the event's subscribe parameter accepts a Consumer; otherwise invoke throws and only this
     * hook is skipped.
     */
    private static void subscribeCobblemonCatchRate() {
        try {
            Object event = Class.forName("com.cobblemon.mod.common.api.events.CobblemonEvents")
                    .getField("POKEMON_CATCH_RATE")
                    .get(null);
            findSubscribe(event.getClass()).invoke(event, (Consumer<Object>) IxbeNiaCustomFoods::handleCatchRateEvent);
            debug("Subscribed Cobblemon catch-rate event");
        } catch (Throwable throwable) {
            log("Could not subscribe to Cobblemon catch-rate event", throwable);
        }
    }

    /**
     * If the breeding library is absent, Class.forName throws here and just this subscription is
     * logged and skipped.
     */
    private static void subscribeBreederReset() {
        try {
            Object event = Class.forName("com.jpan.cobblemon.breeding.api.common.BreedingFactory")
                    .getField("BREEDER_RESET_EVENT")
                    .get(null);
            findSubscribe(event.getClass()).invoke(event, (Consumer<Object>) IxbeNiaCustomFoods::handleBreederReset);
            debug("Subscribed Breeding API reset event");
        } catch (Throwable throwable) {
            log("Could not subscribe to Breeding API reset event", throwable);
        }
    }

    /**
     * Forwards the server argument of each end-of-tick call to tickServer; the proxy returns null
     * because the callback method returns nothing.
     */
    private static void subscribeServerTick() {
        try {
            Class<?> callbackClass = Class.forName("net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents$EndTick");
            Object event = Class.forName("net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents")
                    .getField("END_SERVER_TICK")
                    .get(null);
            Method register = findOneArgMethod(event.getClass(), "register");
            Object implementation = Proxy.newProxyInstance(
                    IxbeNiaCustomFoods.class.getClassLoader(),
                    new Class<?>[]{callbackClass},
                    (proxy, method, args) -> {
                        if (args != null && args.length >= 1) {
                            tickServer(args[0]);
                        }
                        return null;
                    }
            );
            register.invoke(event, implementation);
            debug("Registered server tick particles");
        } catch (Throwable throwable) {
            log("Could not register server tick particles", throwable);
        }
    }

    /**
     * Grants or refreshes the boost: put replaces any earlier expiry, so eating again restarts the
     * full duration instead of adding to it. With the default 900000 ms, eating at t and again at
     * t+600000 gives an expiry of t+1500000. A player whose UUID cannot be read gets nothing and
     * keeps the item.
     */
    public static void useLuckyParfait(Object player, Object stack) throws Exception {
        UUID id = uuidOf(player);
        if (id == null) {
            return;
        }
        LOVE_BALL_BOOSTS.put(id, System.currentTimeMillis() + CONFIG.loveBallBoostMillis);
        decrementStack(stack, 1);
        debug("Applied Lucky Velvet Choco Parfait to " + id + " for " + (CONFIG.loveBallBoostMillis / 60000L) + " minutes");
    }

    /**
     * Server-side application. Returns true, marking the interaction handled, also for swallowed
     * repeat clicks and for Pokémon that already hold a boost, and in those cases no item is
     * removed. Returns false only for a non-Pokémon target, a null Pokémon or an exception.
     */
    public static boolean useSparklecreamOnPokemon(Object player, Object stack, Object target) {
        try {
            if (!isPokemonEntity(target)) {
                return false;
            }
            Object pokemon = invokeNoArg(target, "getPokemon");
            if (pokemon == null) {
                return false;
            }
            UUID playerId = uuidOf(player);
            UUID pokemonId = uuidOfPokemon(pokemon);
            // A failed UUID lookup puts "null" into the key, so all such uses share one debounce
            // slot.
            String key = playerId + ":" + pokemonId;
            long now = System.currentTimeMillis();
            // Pruning only drops entries older than 5000 ms, so it cannot remove one that is still
            // inside the 750 ms window checked next.
            cleanupRecentSparkleUses(now);
            // A second interaction for the same click arrives shortly after the first; swallow it.
            Long lastUse = RECENT_SPARKLE_USES.get(key);
            if (lastUse != null && now - lastUse < 750L) {
                debug("Ignored duplicate Sparklecream interaction for Pokémon " + pokemonId);
                return true;
            }
            // Recorded before the active-boost check, so a refused second use still opens a new
            // debounce window.
            RECENT_SPARKLE_USES.put(key, now);
            // Boosts never stack: a Pokémon already holding a use keeps it and the player keeps
            // the item.
            if (getPokemonBoostUses(pokemon) > 0) {
                debug("Sparklecream breeding boost already active on Pokémon " + pokemonId);
                return true;
            }
            // The counter is set to exactly 1, so one breeder reset spends it;
            // SparklecreamTimerPatch is told about the Pokémon and player before the item is
            // removed.
            setPokemonBoostUses(pokemon, 1);
            SparklecreamTimerPatch.markBoost(pokemon, player);
            decrementStackSafely(stack, 1);
            debug("Applied Deluxe Sparklecream Sundae to Pokémon " + pokemonId);
            return true;
        } catch (Throwable throwable) {
            log("Could not apply Sparklecream to Pokémon", throwable);
            return false;
        }
    }

    /**
     * Client-side counterpart: the client class is loaded by name, so if it is missing or its
     * method throws, this call simply does nothing.
     */
    public static void mirrorSparklecreamClient(Object target) {
        try {
            if (!isPokemonEntity(target)) {
                return;
            }
            Class.forName("com.sylafen.pokeislesfoods.IxbeNiaCustomFoodsClient")
                    .getMethod("clientMirrorSparklecream", Object.class)
                    .invoke(null, target);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Called on every Sparklecream use, so the debounce map only ever holds entries from the last
     * few seconds of use.
     */
    private static void cleanupRecentSparkleUses(long now) {
        try {
            Iterator<Map.Entry<String, Long>> iterator = RECENT_SPARKLE_USES.entrySet().iterator();
            while (iterator.hasNext()) {
                if (now - iterator.next().getValue() > 5000L) {
                    iterator.remove();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Scales the catch rate of a Love Ball thrown by a player with an active boost, but only when
     * the ball's own modifier reports the throw as valid. The rate is multiplied by
     * loveReplacement / loveNormal: with defaults 10 / 8 = 1.25, so a rate of 8.0 becomes 10.0.
     */
    private static void handleCatchRateEvent(Object event) {
        try {
            Object thrower = invokeNoArg(event, "getThrower");
            UUID playerId = uuidOf(thrower);
            // hasActiveLoveBoost also removes an expired entry on the way.
            if (playerId == null || !hasActiveLoveBoost(playerId)) {
                return;
            }

            Object pokeBall = invokeNoArg(invokeNoArg(event, "getPokeBallEntity"), "getPokeBall");
            Object name = invokeNoArg(pokeBall, "getName");
            // Compared as a string, so the ball's name must render exactly as this identifier.
            if (!String.valueOf(name).equals("cobblemon:love_ball")) {
                return;
            }

            Object pokemon = invokeNoArg(invokeNoArg(event, "getPokemonEntity"), "getPokemon");
            Object modifier = invokeNoArg(pokeBall, "getCatchRateModifier");
            // getMethod needs the exact parameter types, so both are named here; the thrower and
            // the Pokémon are passed unchanged.
            Object valid = invoke(modifier, "isValid", new Class<?>[]{
                    Class.forName("net.minecraft.class_1309"),
                    Class.forName("com.cobblemon.mod.common.pokemon.Pokemon")
            }, new Object[]{thrower, pokemon});

            // A null or non-Boolean result counts as not valid.
            if (!Boolean.TRUE.equals(valid)) {
                return;
            }

            // A null catch rate fails on unboxing and is reported by the catch below, leaving the
            // rate untouched.
            Float current = (Float) invokeNoArg(event, "getCatchRate");
            float multiplier = CONFIG.loveReplacement / CONFIG.loveNormal;
            invoke(event, "setCatchRate", new Class<?>[]{float.class}, new Object[]{current * multiplier});
            debug("Applied Love Ball x10 replacement ratio " + multiplier);
        } catch (Throwable throwable) {
            log("Error while applying Love Ball catch-rate replacement", throwable);
        }
    }

    /**
     * Shortens the breeder's reset timer by breedingReductionPerParent for each boosted Pokémon in
     * range, up to maxParentBuffs, then spends one use from each counted Pokémon. With defaults
     * and two boosted parents the reduction is 0.25 * 2 = 0.5, so 6000 ticks become 3000; with one
     * parent they become 4500.
     */
    private static void handleBreederReset(Object event) {
        try {
            Object breeder = invokeNoArg(event, "getBreeder");
            if (breeder == null) {
                return;
            }
            List<Object> buffedParents = findBoostedPokemonNearBreeder(breeder);
            // findBoostedPokemonNearBreeder already stops at maxParentBuffs, so this min is a
            // second bound on the same cap.
            int buffs = Math.min(CONFIG.maxParentBuffs, buffedParents.size());
            if (buffs <= 0) {
                return;
            }

            Float ticks = (Float) invokeNoArg(event, "getTicks");
            float reduction = Math.min(0.95F, CONFIG.breedingReductionPerParent * buffs);
            // Floored at 1 tick, and since the reduction is at most 0.95 a positive timer keeps
            // about 5 percent: 100 ticks become about 5.
            float adjusted = Math.max(1.0F, ticks * (1.0F - reduction));
            invoke(event, "setTicks", new Class<?>[]{float.class}, new Object[]{adjusted});

            // Uses are spent only after setTicks succeeded; an exception above leaves every
            // counter intact.
            for (int i = 0; i < buffs; i++) {
                decrementPokemonBoostUses(buffedParents.get(i));
            }
            debug("Reduced breeding timer by " + ((int) (reduction * 100.0F)) + "%");
        } catch (Throwable throwable) {
            log("Error while applying Sparklecream breeding reduction", throwable);
        }
    }

    /**
     * Every particleInterval ticks, prunes expired boosts and spawns swirls around each boosted
     * player found in the server's player list. Expired entries are removed here even when no
     * catch event ever checks them.
     */
    private static void tickServer(Object server) {
        try {
            if (!CONFIG.particles || CONFIG.particleCount <= 0) {
                return;
            }
            SERVER_TICKS++;
            // The counter is incremented first, so with the default 20 the first pass happens on
            // the 20th counted tick rather than the first.
            if (SERVER_TICKS % CONFIG.particleInterval != 0) {
                return;
            }

            long now = System.currentTimeMillis();
            Iterator<Map.Entry<UUID, Long>> iterator = LOVE_BALL_BOOSTS.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<UUID, Long> entry = iterator.next();
                // Only an expiry strictly before now is dropped, matching hasActiveLoveBoost.
                if (entry.getValue() < now) {
                    iterator.remove();
                    continue;
                }
                Object player = findServerPlayer(server, entry.getKey());
                if (player != null) {
                    spawnSwirls(player);
                }
            }
        } catch (Throwable throwable) {
            // Failures reach only debug output, so with debug_logging off a failing tick is
            // silent.
            debug("Particle tick failed: " + throwable.getClass().getSimpleName() + ": " + throwable.getMessage());
        }
    }

    /**
     * Linear search of the player list for the UUID; null when the list cannot be read as an
     * Iterable or no player matches.
     */
    private static Object findServerPlayer(Object server, UUID uuid) throws Exception {
        Object manager = invokeNoArg(server, "method_3760");
        Object players = invokeNoArg(manager, "method_14571");
        if (!(players instanceof Iterable<?> iterable)) {
            return null;
        }
        for (Object player : iterable) {
            if (uuid.equals(uuidOf(player))) {
                return player;
            }
        }
        return null;
    }

    /**
     * Spawns CONFIG.particleCount particles at the x, y, z read from the player, with y raised by
     * 1.0, using a world method named method_14199 whose 9 to 11 parameters buildParticleArgs can
     * fill.
     */
    private static void spawnSwirls(Object player) {
        try {
            Object world = getEntityWorld(player);
            double x = ((Number) invokeNoArg(player, "method_23317")).doubleValue();
            double y = ((Number) invokeNoArg(player, "method_23318")).doubleValue() + 1.0D;
            double z = ((Number) invokeNoArg(player, "method_23321")).doubleValue();
            Object particle = getSwirlParticle();
            if (particle == null) {
                debug("No non-heart swirl particle found");
                return;
            }

            // The spawnParticles signature differs between versions; try each overload that fits.
            for (Method method : world.getClass().getMethods()) {
                if (!method.getName().equals("method_14199")) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                if (types.length < 9 || types.length > 11) {
                    continue;
                }
                // Offsets 0.35, 0.65, 0.35 and speed 0.02 follow x, y, z in the order
                // buildParticleArgs hands out doubles.
                Object[] args = buildParticleArgs(types, particle, x, y, z, CONFIG.particleCount, 0.35D, 0.65D, 0.35D, 0.02D);
                if (args != null) {
                    method.setAccessible(true);
                    // Only the first overload whose arguments could be built is invoked; if it
                    // throws, the catch below ends the attempt without trying the rest.
                    method.invoke(world, args);
                    return;
                }
            }
            debug("No compatible spawnParticles method found");
        } catch (Throwable throwable) {
            debug("Could not spawn swirl particles: " + throwable.getClass().getSimpleName() + ": " + throwable.getMessage());
        }
    }

    /**
     * Fills a parameter list by type: the first slot takes the particle whatever its type,
     * booleans get true, ints get count, and doubles take x, y, z, dx, dy, dz, speed in turn.
     * Returns null for any other type or an eighth double. For types (P, double, double, double,
     * int, double, double, double, double) the result is particle, x, y, z, count, dx, dy, dz,
     * speed.
     */
    private static Object[] buildParticleArgs(
            Class<?>[] types,
            Object particle,
            double x,
            double y,
            double z,
            int count,
            double dx,
            double dy,
            double dz,
            double speed
    ) {
        Object[] args = new Object[types.length];
        int doubleIndex = 0;
        boolean particleUsed = false;

        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            if (!particleUsed) {
                args[i] = particle;
                particleUsed = true;
                continue;
            }
            if (type == boolean.class || type == Boolean.class) {
                args[i] = true;
                continue;
            }
            if (type == int.class || type == Integer.class) {
                args[i] = count;
                continue;
            }
            if (type == double.class || type == Double.class) {
                double[] values = {x, y, z, dx, dy, dz, speed};
                if (doubleIndex >= values.length) {
                    return null;
                }
                args[i] = values[doubleIndex++];
                continue;
            }
            return null;
        }

        return args;
    }

    /**
     * Picks a value from the public static fields of a particle-types class by its lowercased
     * string form: first one containing "witch", otherwise one containing "effect" or "portal" but
     * not "heart". getFields returns fields in no fixed order, so which fallback wins is not
     * guaranteed.
     */
    private static Object getSwirlParticle() {
        if (SWIRL_PARTICLE != null) {
            return SWIRL_PARTICLE;
        }

        try {
            Class<?> particleTypes = Class.forName("net.minecraft.class_2398");

            for (Field field : particleTypes.getFields()) {
                Object value = field.get(null);
                String name = String.valueOf(value).toLowerCase(Locale.ROOT);
                if (name.contains("witch")) {
                    SWIRL_PARTICLE = value;
                    return value;
                }
            }

            for (Field field : particleTypes.getFields()) {
                Object value = field.get(null);
                String name = String.valueOf(value).toLowerCase(Locale.ROOT);
                if ((name.contains("effect") || name.contains("portal")) && !name.contains("heart")) {
                    SWIRL_PARTICLE = value;
                    return value;
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Collects up to maxParentBuffs distinct Pokémon with a positive boost counter among
     * PokemonEntity instances in a box around the breeder's position, widened by range on each
     * side plus one unit for the position's own cell. Position (10, 64, -5) with range 8 spans x
     * 2..19, y 56..73, z -13..4.
     */
    private static List<Object> findBoostedPokemonNearBreeder(Object breeder) throws Exception {
        List<Object> result = new ArrayList<>();
        Object world = invokeNoArg(breeder, "getLevel");
        Object pos = invokeNoArg(breeder, "getPosition");
        if (world == null || pos == null) {
            return result;
        }

        // The default 8 stays when the breeder has no getRange or reading it fails.
        float range = 8.0F;
        try {
            range = ((Number) invokeNoArg(breeder, "getRange")).floatValue();
        } catch (Throwable ignored) {
        }

        int px = ((Number) invokeNoArg(pos, "method_10263")).intValue();
        int py = ((Number) invokeNoArg(pos, "method_10264")).intValue();
        int pz = ((Number) invokeNoArg(pos, "method_10260")).intValue();

        Object box = Class.forName("net.minecraft.class_238")
                .getConstructor(double.class, double.class, double.class, double.class, double.class, double.class)
                .newInstance(px - range, py - range, pz - range, px + 1 + range, py + 1 + range, pz + 1 + range);

        Class<?> pokemonEntityClass = Class.forName("com.cobblemon.mod.common.entity.pokemon.PokemonEntity");
        Method getEntities = null;
        // The entity query is found by shape rather than name: the first public method returning a
        // List and taking a Class, the box class and a Predicate.
        for (Method method : world.getClass().getMethods()) {
            Class<?>[] parameterTypes = method.getParameterTypes();
            if (List.class.isAssignableFrom(method.getReturnType())
                    && parameterTypes.length == 3
                    && parameterTypes[0] == Class.class
                    && parameterTypes[1].getName().equals("net.minecraft.class_238")
                    && Predicate.class.isAssignableFrom(parameterTypes[2])) {
                getEntities = method;
                break;
            }
        }
        if (getEntities == null) {
            return result;
        }
        getEntities.setAccessible(true);

        // The predicate accepts every entity; boost filtering happens below.
        Object entities = getEntities.invoke(world, pokemonEntityClass, box, (Predicate<Object>) entity -> true);
        if (!(entities instanceof Iterable<?> iterable)) {
            return result;
        }

        Set<UUID> alreadyAdded = new HashSet<>();
        for (Object entity : iterable) {
            Object pokemon = invokeNoArg(entity, "getPokemon");
            UUID pokemonId = uuidOfPokemon(pokemon);
            // Pokémon without a UUID are skipped and one seen twice is counted once, so a single
            // Pokémon cannot fill both parent slots.
            if (pokemonId == null || !alreadyAdded.add(pokemonId)) {
                continue;
            }
            if (getPokemonBoostUses(pokemon) > 0) {
                result.add(pokemon);
            }
            // Stopping at the cap means further boosted Pokémon keep their uses.
            if (result.size() >= CONFIG.maxParentBuffs) {
                break;
            }
        }
        return result;
    }

    /**
     * Reads a public field of the world; a missing field, a non-Boolean value or any reflection
     * failure counts as not client, so callers take their server path.
     */
    public static boolean isClientWorld(Object world) {
        try {
            Object value = world.getClass().getField("field_9236").get(world);
            return Boolean.TRUE.equals(value);
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * A null entity yields null without throwing because invoke short-circuits null targets; only
     * a failure of the second lookup propagates.
     */
    public static Object getEntityWorld(Object entity) throws Exception {
        try {
            return invokeNoArg(entity, "method_37908");
        } catch (Throwable ignored) {
            return invokeNoArg(entity, "method_5682");
        }
    }

    /**
     * An expiry equal to now still counts as active.
     */
    private static boolean hasActiveLoveBoost(UUID playerId) {
        Long expiresAt = LOVE_BALL_BOOSTS.get(playerId);
        if (expiresAt == null) {
            return false;
        }
        if (expiresAt < System.currentTimeMillis()) {
            LOVE_BALL_BOOSTS.remove(playerId);
            return false;
        }
        return true;
    }

    /**
     * Exact class-name match, so subclasses of PokemonEntity are not accepted.
     */
    public static boolean isPokemonEntity(Object target) {
        return target != null && "com.cobblemon.mod.common.entity.pokemon.PokemonEntity".equals(target.getClass().getName());
    }

    /**
     * A null player yields null, which isStackOf then treats as no match.
     */
    private static Object getStackInHand(Object player, Object hand) throws Exception {
        return invoke(player, "method_5998", new Class<?>[]{Class.forName("net.minecraft.class_1268")}, new Object[]{hand});
    }

    /**
     * Identity comparison with the registered instance; any failure counts as no match.
     */
    private static boolean isStackOf(Object stack, Object item) {
        try {
            return invokeNoArg(stack, "method_7909") == item;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static void decrementStack(Object stack, int amount) {
        decrementStackSafely(stack, amount);
    }

    /**
     * Prefers reading the count and writing count minus amount, never below 0, with amount treated
     * as at least 1: 16 with amount 1 gives 15, and 0 stays 0. If the count cannot be read or
     * written it falls back to method_7934 with the same amount. Remaining failures are reported
     * only through debug.
     */
    private static void decrementStackSafely(Object stack, int amount) {
        try {
            Integer currentAmount = null;
            try {
                Object value = invokeNoArg(stack, "method_7947");
                if (value instanceof Number number) {
                    currentAmount = number.intValue();
                }
            } catch (Throwable ignored) {
            }

            if (currentAmount != null) {
                int newAmount = Math.max(0, currentAmount - Math.max(1, amount));
                try {
                    invoke(stack, "method_7939", new Class<?>[]{int.class}, new Object[]{newAmount});
                    return;
                } catch (Throwable ignored) {
                }
            }

            invoke(stack, "method_7934", new Class<?>[]{int.class}, new Object[]{Math.max(1, amount)});
        } catch (Throwable throwable) {
            debug("Could not decrement item stack: " + throwable.getClass().getSimpleName() + ": " + throwable.getMessage());
        }
    }

    /**
     * Null for a null entity, a missing method or a non-UUID result, so callers check for null
     * instead of catching.
     */
    private static UUID uuidOf(Object entity) {
        try {
            Object value = invokeNoArg(entity, "method_5667");
            return value instanceof UUID uuid ? uuid : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Same null-on-failure contract as uuidOf, for the Pokémon object rather than the entity.
     */
    private static UUID uuidOfPokemon(Object pokemon) {
        try {
            Object value = invokeNoArg(pokemon, "getUuid");
            return value instanceof UUID uuid ? uuid : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Any failure, including a Pokémon without persistent data, reads as 0, meaning no boost.
     */
    public static int getPokemonBoostUses(Object pokemon) {
        try {
            Object data = invokeNoArg(pokemon, "getPersistentData");
            return nbtGetInt(data, NBT_KEY);
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * Negative counts are stored as 0; a failed write is logged, and the caller still goes on to
     * remove the item.
     */
    private static void setPokemonBoostUses(Object pokemon, int uses) {
        try {
            Object data = invokeNoArg(pokemon, "getPersistentData");
            nbtPutInt(data, NBT_KEY, Math.max(0, uses));
        } catch (Throwable throwable) {
            log("Could not store Sparklecream breeding boost on Pokémon", throwable);
        }
    }

    /**
     * Never goes below 0; a Pokémon without uses is left alone.
     */
    private static void decrementPokemonBoostUses(Object pokemon) {
        int uses = getPokemonBoostUses(pokemon);
        if (uses > 0) {
            setPokemonBoostUses(pokemon, uses - 1);
        }
    }

    /**
     * Only NoSuchMethodException falls through to the fallback; other failures propagate to the
     * caller. The fallback takes whichever public method with one String parameter and an int
     * result getMethods lists first, and 0 is returned if none exists.
     */
    private static int nbtGetInt(Object nbt, String key) throws Exception {
        try {
            Object value = invoke(nbt, "method_10550", new Class<?>[]{String.class}, new Object[]{key});
            return ((Number) value).intValue();
        } catch (NoSuchMethodException ignored) {
        }
        for (Method method : nbt.getClass().getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (params.length == 1 && params[0] == String.class && method.getReturnType() == int.class) {
                method.setAccessible(true);
                return ((Number) method.invoke(nbt, key)).intValue();
            }
        }
        return 0;
    }

    /**
     * Same lookup order as nbtGetInt, with a (String, int) method found by shape; if none exists
     * the value is silently not stored.
     */
    private static void nbtPutInt(Object nbt, String key, int value) throws Exception {
        try {
            invoke(nbt, "method_10569", new Class<?>[]{String.class, int.class}, new Object[]{key, value});
            return;
        } catch (NoSuchMethodException ignored) {
        }
        for (Method method : nbt.getClass().getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (params.length == 2 && params[0] == String.class && params[1] == int.class) {
                method.setAccessible(true);
                method.invoke(nbt, key, value);
                return;
            }
        }
    }

    /**
     * Searches public methods, inherited ones included, then declared non-public ones, for a
     * one-argument method with the name; with several such overloads the pick depends on an order
     * the JDK does not fix.
     */
    private static Method findOneArgMethod(Class<?> clazz, String name) throws NoSuchMethodException {
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                return method;
            }
        }
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                return method;
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + name + "(?)");
    }

    /**
     * Same two-stage search as findOneArgMethod, fixed to the name subscribe.
     */
    private static Method findSubscribe(Class<?> clazz) throws NoSuchMethodException {
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals("subscribe") && method.getParameterCount() == 1) {
                method.setAccessible(true);
                return method;
            }
        }
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.getName().equals("subscribe") && method.getParameterCount() == 1) {
                method.setAccessible(true);
                return method;
            }
        }
        throw new NoSuchMethodException(clazz.getName() + ".subscribe(?)");
    }

    /**
     * Returns the enum constant with the given name; if none matches it falls back by position,
     * index 0 for SUCCESS and 3 otherwise, clamped to the last constant.
     */
    private static Object action(String name) throws Exception {
        Class<?> actionClass = Class.forName("net.minecraft.class_1269");
        Object[] constants = actionClass.getEnumConstants();
        for (Object constant : constants) {
            if (((Enum<?>) constant).name().equals(name)) {
                return constant;
            }
        }
        return constants[Math.min("SUCCESS".equals(name) ? 0 : 3, constants.length - 1)];
    }

    /**
     * Wraps the action and the stack through a public constructor taking the action type and an
     * Object; both item-use results are built here.
     */
    private static Object typedAction(String name, Object stack) throws Exception {
        Class<?> typedActionClass = Class.forName("net.minecraft.class_1271");
        Class<?> actionClass = Class.forName("net.minecraft.class_1269");
        return typedActionClass.getConstructor(actionClass, Object.class).newInstance(action(name), stack);
    }

    private static Object invokeNoArg(Object target, String methodName) throws Exception {
        return invoke(target, methodName, new Class<?>[0], new Object[0]);
    }

    /**
     * A null target returns null instead of throwing, which lets chained calls such as
     * invokeNoArg(invokeNoArg(...), ...) pass null along; getMethod finds only public methods,
     * declared or inherited, with exactly these parameter types.
     */
    private static Object invoke(Object target, String methodName, Class<?>[] parameterTypes, Object[] args) throws Exception {
        if (target == null) {
            return null;
        }
        Method method = target.getClass().getMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    /**
     * Returns null on any failure, which callers cannot tell apart from a method that returned
     * null.
     */
    private static Object tryInvoke(Object target, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            return invoke(target, methodName, parameterTypes, args);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Null, blank or malformed text gives the fallback; surrounding whitespace is trimmed before
     * parsing.
     */
    private static double parseDouble(String value, double fallback) {
        try {
            return value == null ? fallback : Double.parseDouble(value.trim());
        } catch (Throwable ignored) {
            return fallback;
        }
    }

    /**
     * Same contract as parseDouble: "  3 " gives 3, while "3.5" or "" gives the fallback.
     */
    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (Throwable ignored) {
            return fallback;
        }
    }

    /**
     * With the bounds used in loadConfig, 1.2 becomes 0.95 and -0.1 becomes 0.0.
     */
    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Always prints to stderr, regardless of debug_logging.
     */
    public static void log(String message, Throwable throwable) {
        System.err.println("[" + MOD + "] " + message);
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    /**
     * Prints while CONFIG is still null, so messages issued before the config is loaded are always
     * shown.
     */
    public static void debug(String message) {
        if (CONFIG == null || CONFIG.debug) {
            System.out.println("[" + MOD + " DEBUG] " + message);
        }
    }

    /**
     * The field defaults match the values written to a new config file and stay unchanged when
     * reading fails; a missing or malformed key gets the equal fallback passed to parseDouble or
     * parseInt.
     */
    private static final class Config {
        long loveBallBoostMillis = 15L * 60L * 1000L;
        float loveNormal = 8.0F;
        float loveReplacement = 10.0F;
        float breedingReductionPerParent = 0.25F;
        int maxParentBuffs = 2;
        boolean particles = true;
        int particleInterval = 20;
        int particleCount = 8;
        boolean debug = true;
    }
}
