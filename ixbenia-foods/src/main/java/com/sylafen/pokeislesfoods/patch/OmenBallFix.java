/*
 * Changes how one Cobblemon Poké Ball, matched by the name ixbenia_foods:omen_ball, behaves: its
 * catch rate is multiplied by four, a throw at a shiny target always gets a fixed successful
 * capture result, and each capture may turn the caught Pokémon shiny. The three event handlers are
 * subscribed in onInitialize after the saved streaks are loaded. STREAKS tracks, per player, the
 * species caught consecutively with this ball; any capture with another ball drops that player's
 * streak, and every change rewrites the whole map to a properties file under config. Each handler
 * catches every throwable and prints it, so a failure here never propagates into event dispatch.
 */
package com.sylafen.pokeislesfoods.patch;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokeball.PokeBallCaptureCalculatedEvent;
import com.cobblemon.mod.common.api.events.pokeball.PokemonCatchRateEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.pokeball.catching.CaptureContext;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_3222;

public final class OmenBallFix implements ModInitializer {
    private static final String OMEN_ID = "ixbenia_foods:omen_ball";
    /**
     * Base shiny chance per non-shiny Omen capture; the voucher and streak chances below replace
     * it rather than add to it.
     */
    private static final double NORMAL_SHINY_CHANCE = 0.03D;
    private static final double VOUCHER_SHINY_CHANCE = 0.05D;
    private static final double FORTIETH_SHINY_CHANCE = 0.50D;
    private static final int STREAK_INTERVAL = 40;
    private static final Path STREAK_FILE = Paths.get("config", "ixbenia_foods", "omen_ball_streaks.properties");

    /**
     * Holds at most one streak per player UUID; each update puts a new immutable Streak rather
     * than changing one in place.
     */
    private static final Map<UUID, Streak> STREAKS = new ConcurrentHashMap<>();

    /**
     * Reflective handles cached after the first successful lookup; while the target method is not
     * found they stay null and the lookup repeats on every call.
     */
    private static volatile Method originalHasVoucher;
    private static volatile Method originalNotifyShiny;

    @Override
    public void onInitialize() {
        // Loading before subscribing fills the map before any capture handler can run, since
        // loadStreaks clears it first.
        loadStreaks();

        CobblemonEvents.POKEMON_CATCH_RATE.subscribe(OmenBallFix::handleCatchRate);
        CobblemonEvents.POKE_BALL_CAPTURE_CALCULATED.subscribe(OmenBallFix::handleCaptureCalculated);
        CobblemonEvents.POKEMON_CAPTURED.subscribe(OmenBallFix::handleCaptured);

        System.out.println("[Omni's Custom Items] Omen Ball fix active: 4x catch, shiny guarantee, 3%/5% shiny, 40-catch streak.");
    }

    private static void handleCatchRate(PokemonCatchRateEvent event) {
        try {
            if (!isOmen(event.getPokeBallEntity())) {
                return;
            }

            // Only the Omen Ball's rate is scaled; a rate of 45, for example, becomes 180.
            event.setCatchRate(event.getCatchRate() * 4.0F);
        } catch (Throwable ex) {
            System.err.println("[Omni's Custom Items] Omen Ball catch-rate patch error.");
            ex.printStackTrace();
        }
    }

    private static void handleCaptureCalculated(PokeBallCaptureCalculatedEvent event) {
        try {
            if (!isOmen(event.getPokeBallEntity())) {
                return;
            }

            PokemonEntity pokemonEntity = event.getPokemonEntity();
            Pokemon pokemon = pokemonEntity == null ? null : pokemonEntity.getPokemon();
            if (pokemon == null || !pokemon.getShiny()) {
                return;
            }

            // Any shiny target hit by an Omen Ball gets this fixed successful result, overriding
            // whatever was calculated.
            event.setCaptureResult(new CaptureContext(4, true, false));
        } catch (Throwable ex) {
            System.err.println("[Omni's Custom Items] Omen Ball guaranteed-catch patch error.");
            ex.printStackTrace();
        }
    }

    private static void handleCaptured(PokemonCapturedEvent event) {
        try {
            class_3222 player = event.getPlayer();
            if (player == null) {
                return;
            }

            UUID playerId = player.method_5667();
            if (playerId == null) {
                return;
            }

            if (!isOmen(event.getPokeBallEntity())) {
                // A capture with any other ball ends the player's streak; the file is rewritten
                // only when a streak actually existed.
                if (STREAKS.remove(playerId) != null) {
                    saveStreaks();
                }
                return;
            }

            Pokemon pokemon = event.getPokemon();
            if (pokemon == null) {
                return;
            }

            String species = speciesKey(pokemon);
            Streak previous = STREAKS.get(playerId);
            // The same species as the stored streak extends it and anything else restarts at 1;
            // three Omen captures of one species followed by one of another leave count 1 for the
            // new species.
            int streak = previous != null && previous.species.equals(species)
                    ? previous.count + 1
                    : 1;

            STREAKS.put(playerId, new Streak(species, streak));
            // The streak is counted and saved before the shiny check, so catching an already shiny
            // Pokémon still extends it.
            saveStreaks();

            if (pokemon.getShiny()) {
                return;
            }

            double chance;
            // The count includes the current capture, so it first reaches 41 on the 41st
            // consecutive same-species catch, and every later catch stays at 50% because nothing
            // resets the count at the threshold. The streak chance wins over the voucher chance.
            if (streak >= STREAK_INTERVAL + 1) {
                chance = FORTIETH_SHINY_CHANCE;
            } else if (hasMoreSparklesShinyVoucher(player)) {
                chance = VOUCHER_SHINY_CHANCE;
            } else {
                chance = NORMAL_SHINY_CHANCE;
            }

            // nextDouble returns a value in [0, 1), so a chance of 0.03 succeeds on about 3 of
            // every 100 rolls.
            if (ThreadLocalRandom.current().nextDouble() < chance) {
                pokemon.setShiny(true);
                // Aspects are recomputed after the shiny flag changes so anything derived from it
                // matches.
                pokemon.updateAspects();
                notifyShiny(player, pokemon);
            }
        } catch (Throwable ex) {
            System.err.println("[Omni's Custom Items] Omen Ball shiny/streak patch error.");
            ex.printStackTrace();
        }
    }

    private static boolean isOmen(EmptyPokeBallEntity ball) {
        if (ball == null) {
            return false;
        }

        PokeBall pokeBall = ball.getPokeBall();
        // Matches only when the ball's name string equals OMEN_ID exactly; a null ball, PokeBall
        // or name counts as not Omen.
        return pokeBall != null
                && pokeBall.getName() != null
                && OMEN_ID.equals(pokeBall.getName().toString());
    }

    /**
     * Species resource id as a string, or "unknown" when the species or id is null or reading them
     * throws; all such captures share that key and so extend each other's streak.
     */
    private static String speciesKey(Pokemon pokemon) {
        try {
            if (pokemon.getSpecies() == null || pokemon.getSpecies().getResourceIdentifier() == null) {
                return "unknown";
            }
            return pokemon.getSpecies().getResourceIdentifier().toString();
        } catch (Throwable ignored) {
            return "unknown";
        }
    }

    /**
     * Two checks in order: a static one-argument hasMoreSparklesShinyVoucher looked up
     * reflectively on OmnisCustomItems, then, if that is absent, throws or does not return TRUE, a
     * reflective scan of the player's inventory. An exception in either step counts as no voucher
     * for that step.
     */
    private static boolean hasMoreSparklesShinyVoucher(class_3222 player) {
        try {
            Method original = originalHasVoucher;
            if (original == null) {
                for (Method method : Class.forName("com.sylafen.pokeislesfoods.OmnisCustomItems").getDeclaredMethods()) {
                    if (method.getName().equals("hasMoreSparklesShinyVoucher") && method.getParameterCount() == 1) {
                        method.setAccessible(true);
                        originalHasVoucher = original = method;
                        break;
                    }
                }
            }

            // invoke with a null receiver succeeds only for a static method; any other outcome is
            // swallowed and the inventory scan runs.
            if (original != null && Boolean.TRUE.equals(original.invoke(null, player))) {
                return true;
            }
        } catch (Throwable ignored) {}

        try {
            Method getInventory = findPublicMethod(player.getClass(), "method_31548", 0);
            if (getInventory == null) {
                return false;
            }

            Object inventory = getInventory.invoke(player);
            if (inventory == null) {
                return false;
            }

            Method getSize = findPublicMethod(inventory.getClass(), "method_5439", 0);
            Method getStack = findPublicMethod(inventory.getClass(), "method_5438", 1);
            if (getSize == null || getStack == null) {
                return false;
            }

            int size = ((Number) getSize.invoke(inventory)).intValue();
            for (int i = 0; i < size; i++) {
                Object stack = getStack.invoke(inventory, i);
                if (stack == null) {
                    continue;
                }

                Method getItem = findPublicMethod(stack.getClass(), "method_7909", 0);
                if (getItem == null) {
                    continue;
                }

                Object item = getItem.invoke(stack);
                if (item == null) {
                    continue;
                }

                // Matches on the item's runtime class name, lower-cased, containing all three
                // words, so any item class with those substrings qualifies whatever its package.
                String itemName = item.getClass().getName().toLowerCase(Locale.ROOT);
                if (itemName.contains("moresparkles") && itemName.contains("shiny") && itemName.contains("charm")) {
                    return true;
                }
            }
        } catch (Throwable ignored) {}

        return false;
    }

    /**
     * Returns the first public method, inherited ones included, with the given name and parameter
     * count, or null; a failed setAccessible is ignored and the method is still returned.
     */
    private static Method findPublicMethod(Class<?> type, String name, int parameterCount) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == parameterCount) {
                try {
                    method.setAccessible(true);
                } catch (Throwable ignored) {}
                return method;
            }
        }
        return null;
    }

    /**
     * Hands the shiny notice to a static two-argument notifyOmenShiny on OmnisCustomItems when it
     * is found; otherwise, or on any failure, no notice is sent.
     */
    private static void notifyShiny(class_3222 player, Pokemon pokemon) {
        try {
            Method original = originalNotifyShiny;
            if (original == null) {
                for (Method method : Class.forName("com.sylafen.pokeislesfoods.OmnisCustomItems").getDeclaredMethods()) {
                    if (method.getName().equals("notifyOmenShiny") && method.getParameterCount() == 2) {
                        method.setAccessible(true);
                        originalNotifyShiny = original = method;
                        break;
                    }
                }
            }
            if (original != null) {
                original.invoke(null, player, pokemon);
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Rebuilds the map from the file; a missing file leaves it empty.
     */
    private static synchronized void loadStreaks() {
        STREAKS.clear();
        if (!Files.isRegularFile(STREAK_FILE)) {
            return;
        }

        Properties properties = new Properties();
        try (InputStream input = Files.newInputStream(STREAK_FILE)) {
            properties.load(input);
            for (String key : properties.stringPropertyNames()) {
                try {
                    UUID id = UUID.fromString(key);
                    String value = properties.getProperty(key, "");
                    // Each value is species|count split at the last bar, so cobblemon:eevee|12
                    // gives species cobblemon:eevee and count 12; a bar at either end, a bad UUID
                    // key, a non-numeric count or a count of 0 or less skips only that entry.
                    int split = value.lastIndexOf('|');
                    if (split <= 0 || split >= value.length() - 1) {
                        continue;
                    }

                    String species = value.substring(0, split);
                    int count = Integer.parseInt(value.substring(split + 1));
                    if (count > 0) {
                        STREAKS.put(id, new Streak(species, count));
                    }
                } catch (RuntimeException ignored) {}
            }
        } catch (IOException ex) {
            // An IO failure logs and keeps whatever entries were read before it.
            System.err.println("[Omni's Custom Items] Could not load Omen Ball streak data: " + ex.getMessage());
        }
    }

    /**
     * Writes the whole map on every call; being synchronized like loadStreaks, two writes, or a
     * load and a write, never interleave on the file.
     */
    private static synchronized void saveStreaks() {
        Properties properties = new Properties();
        for (Map.Entry<UUID, Streak> entry : STREAKS.entrySet()) {
            Streak streak = entry.getValue();
            properties.setProperty(entry.getKey().toString(), streak.species + "|" + streak.count);
        }

        try {
            Path parent = STREAK_FILE.getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }

            try (OutputStream output = Files.newOutputStream(STREAK_FILE)) {
                properties.store(output, "Poke Isles Omen Ball consecutive-catch streaks");
            }
        } catch (IOException ex) {
            System.err.println("[Omni's Custom Items] Could not save Omen Ball streak data: " + ex.getMessage());
        }
    }

    private record Streak(String species, int count) {}
}
