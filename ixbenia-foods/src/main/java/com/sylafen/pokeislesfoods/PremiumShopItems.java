/*
 * Registers a set of food items, a placeable block for each, and seven status effects, then
 * carries out what the foods do. Pokémon pastries write a pending-boost compound into the
 * Pokémon's persistent data that lasts 30 minutes of wall-clock time. A battle-start listener
 * watches battles holding such a Pokémon, and on a tick schedule the tick loop pushes the stat
 * stages into the running battle through a Showdown eval action. It then records the battle id, so
 * each battle is boosted once per Pokémon. Player dishes store per-player state in maps keyed by
 * UUID, which the end-of-tick handler advances and the damage and respawn hooks spend or clear.
 * register() does all setup once, and its guard flags make repeat calls return early.
 */
package com.sylafen.pokeislesfoods;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleStartedEvent;
import com.cobblemon.mod.common.api.item.PokemonSelectingItem;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.item.battle.BagItem;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2758;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4081;
import net.minecraft.class_4174;
import net.minecraft.class_4970;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Serves as the Fabric entry point; onInitialize only delegates to register(), which can also be
 * called directly.
 */
public final class PremiumShopItems implements ModInitializer {
    /**
     * Namespace for every registry id built here; the three item strings in
     * applyLegendaryMonumentsPastryOverrides hard-code the same namespace, so both must change
     * together.
     */
    public static final String MOD_ID = "ixbenia_foods";

    /**
     * Key of the compound that holds one pending boost in each Pokémon's persistent data; the next
     * four keys live inside that compound, alongside one int per stat name.
     */
    private static final String PENDING_KEY = "omnisCustomItemsPendingBoosts";
    private static final String BOOST_EXPIRES_KEY = "expiresAtMillis";
    private static final String BOOST_LAST_BATTLE_KEY = "lastBattleId";
    private static final String BOOST_OWNER_KEY = "ownerUuid";
    private static final String BOOST_ITEM_KEY = "boostItem";
    /**
     * Stages added for each listed stat, both in the pending compound and in
     * FoodDefinition.payload; Battleberry Shortcake, for example, yields atk 2 and spa 2.
     */
    private static final int BOOST_STAGES = 2;
    /**
     * 20 * 60 * 30 = 36000 ticks; the next line converts this at 50 ms per tick to 1,800,000 ms,
     * the wall-clock lifetime of a stored boost.
     */
    private static final int PASTRY_BOOST_TICKS = 20 * 60 * 30;
    private static final long PASTRY_BOOST_MILLIS = PASTRY_BOOST_TICKS * 50L;
    /**
     * A watched battle gets its first boost attempt on its 10th tick and then on every 5th tick
     * after that (15, 20, ...).
     */
    private static final int FIRST_PENDING_CHECK_TICKS = 10;
    private static final int PENDING_CHECK_INTERVAL_TICKS = 5;
    private static final int FEASTKEEPERS_BLESSING_TICKS = 20 * 60 * 15;
    private static final int RABBIT_WALTZ_HITS = 9;
    private static final int RABBIT_WALTZ_SPEED_TICKS = 80;
    private static final int RABBIT_WALTZ_SPEED_AMPLIFIER = 0;
    /**
     * Used as the duration for buffs that the tick loop removes explicitly instead of letting them
     * run out.
     */
    private static final int INFINITE_EFFECT_TICKS = -1;
    /**
     * Starting pool for Comforting Vitality; it is written both through method_6073 and into the
     * new VitalityState's remaining.
     */
    private static final float COMFORTING_VITALITY_HEALTH = 20.0F;
    /**
     * Shared by the three dishes; settingsFor turns 6 and 0.6 into a saturation argument of 6 ×
     * 0.6 × 2 = 7.2.
     */
    private static final int MUSHROOM_STEW_NUTRITION = 6;
    private static final float MUSHROOM_STEW_SATURATION_MODIFIER = 0.6F;
    /**
     * 600 ticks of the field_5903 effect, applied after eating Aetherwild Game.
     */
    private static final int RAW_MEAT_SICKNESS_TICKS = 20 * 30;
    /**
     * 250 ms window in which the same player feeding the same item to the same Pokémon again is
     * ignored.
     */
    private static final long FEED_DUPLICATE_WINDOW_NANOS = 250_000_000L;

    /**
     * Battles that hold an unapplied boost, keyed by battle id; the battle-start listener fills
     * this map and tickPendingBattles drains it.
     */
    private static final Map<UUID, WatchedBattle> WATCHED_BATTLES = new ConcurrentHashMap<>();
    /**
     * Keys have the form playerUuid|pokemonUuid|path and values are the System.nanoTime() of the
     * last feed; the map is pruned once it holds more than 512 entries.
     */
    private static final Map<String, Long> RECENT_FEEDS = new ConcurrentHashMap<>();
    /**
     * These three maps share the player UUID as key: eating a dish creates an entry, the tick loop
     * advances or removes it, and respawn clears all three.
     */
    private static final Map<UUID, FeastState> FEASTKEEPERS_BLESSINGS = new ConcurrentHashMap<>();
    private static final Map<UUID, RabbitWaltzState> RABBIT_WALTZES = new ConcurrentHashMap<>();
    private static final Map<UUID, VitalityState> COMFORTING_VITALITIES = new ConcurrentHashMap<>();

    /**
     * Registry handles set once by registerStatusEffects and null until then, which
     * tickPokemonBoostTimer and syncBoostEffect check before use.
     */
    private static class_6880<class_1291> FEASTKEEPERS_BLESSING_EFFECT;
    private static class_6880<class_1291> RABBITS_WALTZ_EFFECT;
    private static class_6880<class_1291> COMFORTING_VITALITY_EFFECT;
    private static class_6880<class_1291> PASTRY_BOOST_EFFECT;
    private static class_6880<class_1291> BATTLEBERRY_BOOST_EFFECT;
    private static class_6880<class_1291> BLURBERRY_BOOST_EFFECT;
    private static class_6880<class_1291> FORTRESSBERRY_BOOST_EFFECT;

    public static class_1761 CREATIVE_TAB;

    /**
     * Each entry produces one block and one item, stored at the same index in BLOCKS and ITEMS.
     * The first four have non-empty stats and are Pokémon foods, and only Moomoo Milk Pastries
     * sets canUseInBattle. The last four are player foods with nutrition. Three of those carry a
     * PlayerEffect and canAlwaysEat, while Aetherwild Game has neither but triggers
     * applyRawFoodSickness.
     */
    private static final FoodDefinition[] DEFINITIONS = new FoodDefinition[] {
        new FoodDefinition("battleberry_shortcake", "Battleberry Shortcake", new String[] {"atk", "spa"}, false, PlayerEffect.NONE, new String[0], new String[0], false, 0, 0.0F, false),
        new FoodDefinition("blurberry_tart", "Blurberry Tart", new String[] {"spe", "evasion"}, false, PlayerEffect.NONE, new String[0], new String[0], false, 0, 0.0F, false),
        new FoodDefinition("fortressberry_cupcake", "Fortressberry Cupcake", new String[] {"def", "spd"}, false, PlayerEffect.NONE, new String[0], new String[0], false, 0, 0.0F, false),
        new FoodDefinition("moomoo_milk_pastries", "Moomoo Milk Pastries", new String[] {"spe", "evasion", "atk", "spa", "def", "spd"}, true, PlayerEffect.NONE, new String[0], new String[0], false, 0, 0.0F, false),
        new FoodDefinition("gilded_boar_feast", "Gilded Boar Feast", new String[0], false, PlayerEffect.FEASTKEEPERS_BLESSING, new String[] {
            "Grants Feastkeeper's Blessing for 30 minutes, preventing your hunger from depleting.",
            "Quest Item:",
            "Can be used at the Burned Tower to summon Entei"
        }, new String[] {
            "\"A feast worthy of gold should sustain more than the appetite.\"",
            "- Nik\u00e9 Ono"
        }, true, MUSHROOM_STEW_NUTRITION, MUSHROOM_STEW_SATURATION_MODIFIER, true),
        new FoodDefinition("fig_crowned_braised_rabbit", "Fig-Crowned Braised Rabbit", new String[0], false, PlayerEffect.RABBITS_WALTZ, new String[] {
            "Grants The Rabbit's Waltz for the next 9 hits.",
            "Your chance to evade damage increases as your health falls.",
            "Quest Item:",
            "Can be used at the Burned Tower to summon Raikou"
        }, new String[] {
            "\"Even at death's door, one graceful step can change the dance.\"",
            "- Nik\u00e9 Ono"
        }, true, MUSHROOM_STEW_NUTRITION, MUSHROOM_STEW_SATURATION_MODIFIER, true),
        new FoodDefinition("homey_heart_haunch", "Homey Heart Haunch", new String[0], false, PlayerEffect.COMFORTING_VITALITY, new String[] {
            "Grants Comforting Vitality, providing 10 additional hearts.",
            "These hearts remain until they are depleted.",
            "Quest Item:",
            "Can be used at the Burned Tower to summon Suicune"
        }, new String[] {
            "\"A proper meal should leave the heart stronger than it found it.\"",
            "- Nik\u00e9 Ono"
        }, true, MUSHROOM_STEW_NUTRITION, MUSHROOM_STEW_SATURATION_MODIFIER, true),
        new FoodDefinition("aetherwild_game", "Aetherwild Game", new String[0], false, PlayerEffect.NONE, new String[0], new String[0], true, 3, 0.3F, false)
    };

    /**
     * Both arrays run parallel to DEFINITIONS and are filled by register(), so their slots stay
     * null until then; the creative tab icon guards against that.
     */
    public static final PremiumFoodBlock[] BLOCKS = new PremiumFoodBlock[DEFINITIONS.length];
    public static final PokemonBoostFoodItem[] ITEMS = new PokemonBoostFoodItem[DEFINITIONS.length];

    /**
     * Guards that make each register* method run once and make the pedestal override outcome log
     * only once. serverTicks counts end-of-tick events from the moment the tick handler is
     * registered and paces effect refreshes.
     */
    private static boolean registered;
    private static boolean listenerRegistered;
    private static boolean playerBuffEventsRegistered;
    private static boolean legendaryMonumentsEventsRegistered;
    private static boolean legendaryMonumentsAppliedLogged;
    private static boolean legendaryMonumentsAbsentLogged;
    private static int serverTicks;

    @Override
    public void onInitialize() {
        register();
    }

    /**
     * Synchronized and guarded by registered, which is set only after every step completes.
     * Effects are registered first, so their handles are non-null by the time any listener
     * registered afterwards can fire.
     */
    public static synchronized void register() {
        if (registered) {
            return;
        }

        registerStatusEffects();

        for (int i = 0; i < DEFINITIONS.length; i++) {
            FoodDefinition definition = DEFINITIONS[i];
            // Block and item share the id ixbenia_foods:<path>, for example
            // ixbenia_foods:blurberry_tart.
            class_2960 id = class_2960.method_60655(MOD_ID, definition.path);

            PremiumFoodBlock block = new PremiumFoodBlock(
                class_4970.class_2251.method_9637()
                    .method_9624()
                    .method_9629(0.3F, 0.3F)
            );
            // The item wraps this block and takes its settings, its battle bag item and all of its
            // behaviour from the definition.
            PokemonBoostFoodItem item = new PokemonBoostFoodItem(block, definition);

            BLOCKS[i] = block;
            ITEMS[i] = item;

            // Block and item are registered under the same id in their two registries.
            class_2378.method_10230(class_7923.field_41175, id, block);
            class_2378.method_10230(class_7923.field_41178, id, item);
        }

        registerBattleListener();
        registerPlayerBuffEvents();
        registerCreativeTab();
        registerLegendaryMonumentsOverrides();
        registered = true;

        System.out.println("[Omni's Custom Items] Registered premium foods and dishes.");
    }

    /**
     * Only the first handle is checked because all seven are assigned together here; each effect
     * is a VisualOnlyStatusEffect that differs only in id and colour.
     */
    private static synchronized void registerStatusEffects() {
        if (FEASTKEEPERS_BLESSING_EFFECT != null) {
            return;
        }

        FEASTKEEPERS_BLESSING_EFFECT = class_2378.method_47985(
            class_7923.field_41174,
            class_2960.method_60655(MOD_ID, "feastkeepers_blessing"),
            new VisualOnlyStatusEffect(14267482)
        );
        RABBITS_WALTZ_EFFECT = class_2378.method_47985(
            class_7923.field_41174,
            class_2960.method_60655(MOD_ID, "rabbits_waltz"),
            new VisualOnlyStatusEffect(9075711)
        );
        COMFORTING_VITALITY_EFFECT = class_2378.method_47985(
            class_7923.field_41174,
            class_2960.method_60655(MOD_ID, "comforting_vitality"),
            new VisualOnlyStatusEffect(15228277)
        );
        PASTRY_BOOST_EFFECT = class_2378.method_47985(
            class_7923.field_41174,
            class_2960.method_60655(MOD_ID, "pending_pastry_boost"),
            new VisualOnlyStatusEffect(15909997)
        );
        BATTLEBERRY_BOOST_EFFECT = class_2378.method_47985(
            class_7923.field_41174,
            class_2960.method_60655(MOD_ID, "battleberry_boost"),
            new VisualOnlyStatusEffect(15751770)
        );
        BLURBERRY_BOOST_EFFECT = class_2378.method_47985(
            class_7923.field_41174,
            class_2960.method_60655(MOD_ID, "blurberry_boost"),
            new VisualOnlyStatusEffect(7048447)
        );
        FORTRESSBERRY_BOOST_EFFECT = class_2378.method_47985(
            class_7923.field_41174,
            class_2960.method_60655(MOD_ID, "fortressberry_boost"),
            new VisualOnlyStatusEffect(8111213)
        );
    }

    // ==================== Player buffs ====================

    private static synchronized void registerPlayerBuffEvents() {
        if (playerBuffEventsRegistered) {
            return;
        }
        playerBuffEventsRegistered = true;

        // Returning false from ALLOW_DAMAGE cancels the hit. Damage of zero or less and entities
        // that are not server players pass straight through, so they never spend a Rabbit's Waltz
        // dodge.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register(new ServerLivingEntityEvents.AllowDamage() {
            @Override
            public boolean allowDamage(class_1309 entity, class_1282 source, float amount) {
                if (amount <= 0.0F || !(entity instanceof class_3222 player)) {
                    return true;
                }
                return handleRabbitWaltzDamage(player);
            }
        });

        // Runs after the damage lands, so the Vitality pool can only drop to the amount that
        // survived the hit.
        ServerLivingEntityEvents.AFTER_DAMAGE.register(new ServerLivingEntityEvents.AfterDamage() {
            @Override
            public void afterDamage(class_1309 entity, class_1282 source, float baseDamageTaken, float damageTaken, boolean blocked) {
                if (entity instanceof class_3222 player) {
                    updateVitalityAfterDamage(player);
                }
            }
        });

        // Clears all three buff states and their effects on the new player object after every
        // respawn, whatever the alive flag says.
        ServerPlayerEvents.AFTER_RESPAWN.register(new ServerPlayerEvents.AfterRespawn() {
            @Override
            public void afterRespawn(class_3222 oldPlayer, class_3222 newPlayer, boolean alive) {
                clearPlayerBuffs(newPlayer);
            }
        });
    }

    /**
     * Returns whether the damage should go ahead. Only successful dodges count toward
     * RABBIT_WALTZ_HITS; a hit that is not dodged leaves the count unchanged. A missing or spent
     * state also strips the marker effect, which keeps the effect and the map in step.
     */
    private static boolean handleRabbitWaltzDamage(class_3222 player) {
        UUID uuid = player.method_5667();
        RabbitWaltzState state = RABBIT_WALTZES.get(uuid);
        if (state == null || state.dodges >= RABBIT_WALTZ_HITS) {
            RABBIT_WALTZES.remove(uuid);
            player.method_6016(RABBITS_WALTZ_EFFECT);
            return true;
        }

        double dodgeChance = rabbitWaltzChance(player);
        // A chance of 1 or more dodges without rolling and a chance of 0 never rolls; otherwise a
        // draw from method_59922 is compared against it, so a chance of 0.385 dodges only when the
        // draw falls below 0.385.
        boolean dodged = dodgeChance >= 1.0D || (dodgeChance > 0.0D && player.method_59922().method_43058() < dodgeChance);
        if (dodged) {
            state.dodges++;
            sendRabbitWaltzCounter(player, state, "The Rabbit's Waltz evaded the hit");
            // The ninth dodge ends the waltz at once, right after the counter has shown 9/9.
            if (state.dodges >= RABBIT_WALTZ_HITS) {
                RABBIT_WALTZES.remove(uuid);
                player.method_6016(RABBITS_WALTZ_EFFECT);
            }
            return false;
        }

        return true;
    }

    /**
     * Worked values with a max health of 20: health 15 gives ratio 0.75 and chance 0; health 10
     * gives (0.75 - 0.5) / (0.75 - 0.1) ≈ 0.385; health 3 gives 0.6 / 0.65 ≈ 0.92; health 2 or
     * less returns 1.
     */
    private static double rabbitWaltzChance(class_3222 player) {
        // Flooring max health at 2 keeps the 2 / maxHealth term finite and no greater than 1.
        float maxHealth = Math.max(2.0F, player.method_6063());
        float health = Math.max(0.0F, player.method_6032());
        if (health <= 2.0F) {
            return 1.0D;
        }

        // Chance rises from 0 at 75% health to 1 at two health points.
        float ratio = health / maxHealth;
        if (ratio >= 0.75F) {
            return 0.0D;
        }

        // Capping 2 / maxHealth at 0.74 keeps the divisor at least 0.01; a max health of 2.5 would
        // otherwise give 0.75 - 0.8, a negative divisor. The outer clamp keeps the result within 0
        // to 1.
        return Math.max(0.0D, Math.min(1.0D, (0.75D - ratio) / (0.75D - Math.min(0.74F, 2.0F / maxHealth))));
    }

    /**
     * Drops all three buff states and their effects, including the field_5898 effect that Vitality
     * adds, and sets the method_6067 value to 0 when it is positive.
     */
    private static void clearPlayerBuffs(class_3222 player) {
        UUID uuid = player.method_5667();
        FEASTKEEPERS_BLESSINGS.remove(uuid);
        RABBIT_WALTZES.remove(uuid);
        COMFORTING_VITALITIES.remove(uuid);
        player.method_6016(FEASTKEEPERS_BLESSING_EFFECT);
        player.method_6016(RABBITS_WALTZ_EFFECT);
        player.method_6016(COMFORTING_VITALITY_EFFECT);
        player.method_6016(class_1294.field_5898);
        if (player.method_6067() > 0.0F) {
            player.method_6073(0.0F);
        }
    }

    private static void sendRabbitWaltzCounter(class_3222 player, RabbitWaltzState state, String prefix) {
        // Clamped so the message stays within 0 to 9 even if dodges overshoots; 4 dodges prints
        // "4/9 dodged, 5 left".
        int dodges = Math.max(0, Math.min(RABBIT_WALTZ_HITS, state.dodges));
        int left = Math.max(0, RABBIT_WALTZ_HITS - dodges);
        player.method_7353(class_2561.method_43470(prefix + ": " + dodges + "/" + RABBIT_WALTZ_HITS + " dodged, " + left + " left"), true);
    }

    /**
     * Lowers remaining to the current method_6067 value and never raises it, so damage permanently
     * shrinks the pool.
     */
    private static void updateVitalityAfterDamage(class_3222 player) {
        VitalityState state = COMFORTING_VITALITIES.get(player.method_5667());
        if (state != null) {
            state.remaining = Math.min(state.remaining, player.method_6067());
        }
    }

    /**
     * Applies the pedestal overrides immediately and again on SERVER_STARTING and SERVER_STARTED;
     * the two lifecycle hooks are registered only once.
     */
    private static synchronized void registerLegendaryMonumentsOverrides() {
        applyLegendaryMonumentsPastryOverrides();

        if (!legendaryMonumentsEventsRegistered) {
            legendaryMonumentsEventsRegistered = true;
            ServerLifecycleEvents.SERVER_STARTING.register(new ServerLifecycleEvents.ServerStarting() {
                @Override
                public void onServerStarting(MinecraftServer server) {
                    applyLegendaryMonumentsPastryOverrides();
                }
            });
            ServerLifecycleEvents.SERVER_STARTED.register(new ServerLifecycleEvents.ServerStarted() {
                @Override
                public void onServerStarted(MinecraftServer server) {
                    applyLegendaryMonumentsPastryOverrides();
                }
            });
        }
    }

    /**
     * Looks up the optional PedestalConfig class by name and sets three of its string fields to
     * this mod's dish ids. A missing class is logged once and skipped, while any other failure is
     * logged with its stack trace on every attempt.
     */
    private static void applyLegendaryMonumentsPastryOverrides() {
        try {
            Class<?> config = Class.forName("com.jorgaomc.legendarymonuments.config.PedestalConfig");
            setStringField(config, "RAIKOU_PEDESTAL_ITEM", "ixbenia_foods:fig_crowned_braised_rabbit");
            setStringField(config, "SUICUNE_PEDESTAL_ITEM", "ixbenia_foods:homey_heart_haunch");
            setStringField(config, "ENTEI_PEDESTAL_ITEM", "ixbenia_foods:gilded_boar_feast");

            if (!legendaryMonumentsAppliedLogged) {
                legendaryMonumentsAppliedLogged = true;
                System.out.println("[Omni's Custom Items] Legendary Monuments beast pedestals now use Omni feast dishes.");
            }
        } catch (ClassNotFoundException ignored) {
            if (!legendaryMonumentsAbsentLogged) {
                legendaryMonumentsAbsentLogged = true;
                System.out.println("[Omni's Custom Items] Legendary Monuments not loaded; pedestal pastry overrides skipped.");
            }
        } catch (Throwable throwable) {
            System.err.println("[Omni's Custom Items] Failed to apply Legendary Monuments pedestal pastry overrides: " + throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    /**
     * getField finds only public fields, and get(null) and set(null) need the field to be static.
     * The write happens only when the value differs, so repeat calls change nothing after the
     * first.
     */
    private static void setStringField(Class<?> config, String fieldName, String value) throws ReflectiveOperationException {
        Field field = config.getField(fieldName);
        if (!value.equals(field.get(null))) {
            field.set(null, value);
        }
    }

    /**
     * Builds the tab once; CREATIVE_TAB itself serves as the guard.
     */
    private static void registerCreativeTab() {
        if (CREATIVE_TAB != null) {
            return;
        }

        class_2960 tabId = class_2960.method_60655(MOD_ID, "omnis_custom_items");
        CREATIVE_TAB = FabricItemGroup.builder()
            .method_47321(class_2561.method_43469("itemGroup." + MOD_ID + ".omnis_custom_items"))
            .method_47320(new Supplier<class_1799>() {
                @Override
                public class_1799 get() {
                    // Icon fallback chain: the iridescent_ball stack if that id is registered,
                    // else the first ITEMS entry, else the shared empty stack.
                    class_1799 icon = creativeStack("iridescent_ball");
                    if (!icon.method_7960()) {
                        return icon;
                    }
                    return ITEMS.length > 0 && ITEMS[0] != null ? new class_1799(ITEMS[0]) : class_1799.field_8037;
                }
            })
            .method_47317(new class_1761.class_7914() {
                @Override
                public void accept(class_1761.class_8128 context, class_1761.class_7704 entries) {
                    // Four extra ids are listed first and then every definition in array order;
                    // addCreativeEntry skips any id that is not in the item registry.
                    addCreativeEntry(entries, "iridescent_ball");
                    addCreativeEntry(entries, "deluxe_sparklecream_sundae");
                    addCreativeEntry(entries, "lucky_velvet_choco_parfait");
                    addCreativeEntry(entries, "mumumilk_sugarberry_cupcakes_platter");

                    for (FoodDefinition definition : DEFINITIONS) {
                        addCreativeEntry(entries, definition.path);
                    }
                }
            })
            .method_47324();

        class_2378.method_10230(class_7923.field_44687, tabId, CREATIVE_TAB);
    }

    private static void addCreativeEntry(class_1761.class_7704 entries, String path) {
        class_1799 stack = creativeStack(path);
        if (!stack.method_7960()) {
            entries.method_45420(stack);
        }
    }

    /**
     * Returns a one-item stack for ixbenia_foods:<path> when the item registry contains that id,
     * or else the shared empty stack, which callers test with method_7960.
     */
    private static class_1799 creativeStack(String path) {
        class_2960 id = class_2960.method_60655(MOD_ID, path);
        if (class_7923.field_41178.method_10250(id)) {
            return new class_1799(class_7923.field_41178.method_10223(id));
        }
        return class_1799.field_8037;
    }

    // ==================== Battle listener and timer ====================

    private static synchronized void registerBattleListener() {
        // Guarded by listenerRegistered, so the battle-start subscription and the tick handler are
        // each added once.
        if (listenerRegistered) {
            return;
        }
        listenerRegistered = true;

        // At battle start, only battles that already hold a Pokémon with an unapplied boost are
        // watched; the boost itself is pushed later by the tick loop.
        CobblemonEvents.BATTLE_STARTED_POST.subscribe(new Consumer<BattleStartedEvent.Post>() {
            @Override
            public void accept(BattleStartedEvent.Post event) {
                watchBattleIfPending(event.getBattle());
            }
        });

        ServerTickEvents.END_SERVER_TICK.register(new ServerTickEvents.EndTick() {
            @Override
            public void onEndTick(MinecraftServer server) {
                // serverTicks advances before the helpers run, so their % 20 checks see the new
                // count; player buffs are ticked before watched battles.
                serverTicks++;
                tickPlayerBuffs(server);
                tickPendingBattles();
            }
        });
    }

    /**
     * Runs every server tick for each player in method_3760().method_14571(). Each buff block
     * advances its state and re-adds its marker effect whenever method_6059 reports it missing, so
     * an effect removed by other means returns on the next tick.
     */
    private static void tickPlayerBuffs(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();

            tickPokemonBoostTimer(player);

            FeastState feast = FEASTKEEPERS_BLESSINGS.get(uuid);
            if (feast != null) {
                // The blessing ends once ticksRemaining reaches 0 or when method_5805 is false.
                if (feast.ticksRemaining > 0 && player.method_5805()) {
                    feast.ticksRemaining--;
                    // The marker is refreshed every 200 ticks with the remaining time (at least
                    // 20), so its displayed duration follows ticksRemaining.
                    if (!player.method_6059(FEASTKEEPERS_BLESSING_EFFECT) || feast.ticksRemaining % 200 == 0) {
                        player.method_6092(new class_1293(
                            FEASTKEEPERS_BLESSING_EFFECT,
                            Math.max(20, feast.ticksRemaining),
                            0,
                            true,
                            false,
                            true
                        ));
                    }

                    class_1702 hunger = player.method_7344();
                    // Each tick sets the method_35218 value to 0 and raises food level and
                    // saturation back to the snapshot taken when the dish was eaten; values above
                    // the snapshot are left alone.
                    hunger.method_35218(0.0F);
                    if (hunger.method_7586() < feast.foodLevel) {
                        hunger.method_7580(feast.foodLevel);
                    }
                    if (hunger.method_7589() < feast.saturationLevel) {
                        hunger.method_7581(feast.saturationLevel);
                    }
                } else {
                    FEASTKEEPERS_BLESSINGS.remove(uuid);
                    player.method_6016(FEASTKEEPERS_BLESSING_EFFECT);
                }
            }

            RabbitWaltzState waltz = RABBIT_WALTZES.get(uuid);
            if (waltz != null) {
                // A spent waltz (9 dodges) or a false method_5805 ends it; otherwise ticks paces
                // the refreshes below.
                if (!player.method_5805() || waltz.dodges >= RABBIT_WALTZ_HITS) {
                    RABBIT_WALTZES.remove(uuid);
                    player.method_6016(RABBITS_WALTZ_EFFECT);
                } else {
                    waltz.ticks++;
                    // The speed effect lasts 80 ticks and is re-checked every 40 ticks, so it
                    // never lapses while the waltz lasts; applyRabbitWaltzSpeed itself leaves a
                    // stronger existing effect alone.
                    if (!player.method_6059(class_1294.field_5904) || waltz.ticks % 40 == 0) {
                        applyRabbitWaltzSpeed(player);
                    }
                    if (!player.method_6059(RABBITS_WALTZ_EFFECT) || waltz.ticks % 200 == 0) {
                        player.method_6092(new class_1293(
                            RABBITS_WALTZ_EFFECT,
                            INFINITE_EFFECT_TICKS,
                            0,
                            true,
                            false,
                            true
                        ));
                    }
                    // The dodge counter is shown again every 40 ticks.
                    if (waltz.ticks % 40 == 0) {
                        sendRabbitWaltzCounter(player, waltz, "The Rabbit's Waltz");
                    }
                }
            }

            VitalityState vitality = COMFORTING_VITALITIES.get(uuid);
            if (vitality != null) {
                // When method_5805 is false, Vitality is removed along with its effects and the
                // method_6067 value is zeroed; continue skips nothing because this is the last
                // block in the loop.
                if (!player.method_5805()) {
                    COMFORTING_VITALITIES.remove(uuid);
                    player.method_6016(COMFORTING_VITALITY_EFFECT);
                    player.method_6016(class_1294.field_5898);
                    player.method_6073(0.0F);
                    continue;
                }

                float absorption = player.method_6067();
                // tracked is the smaller of the stored pool and the live value, so the pool can
                // only shrink; remaining 20 with absorption 12.5 gives 12.5. At 0.05 or below, the
                // buff ends.
                float tracked = Math.min(vitality.remaining, absorption);
                if (tracked <= 0.05F) {
                    COMFORTING_VITALITIES.remove(uuid);
                    player.method_6016(COMFORTING_VITALITY_EFFECT);
                    player.method_6016(class_1294.field_5898);
                    player.method_6073(0.0F);
                    continue;
                }

                vitality.remaining = tracked;
                // field_5898 at amplifier 4 and the marker effect are re-added with infinite
                // duration only when they are missing.
                if (!player.method_6059(class_1294.field_5898)) {
                    player.method_6092(new class_1293(
                        class_1294.field_5898,
                        INFINITE_EFFECT_TICKS,
                        4,
                        true,
                        false,
                        false
                    ));
                }
                if (!player.method_6059(COMFORTING_VITALITY_EFFECT)) {
                    player.method_6092(new class_1293(
                        COMFORTING_VITALITY_EFFECT,
                        INFINITE_EFFECT_TICKS,
                        0,
                        true,
                        false,
                        true
                    ));
                }
                // Any rise of more than 0.05 above the pool is cut back, so a pool of 12.5 caps a
                // live value of 16 to 12.5.
                if (player.method_6067() > vitality.remaining + 0.05F) {
                    player.method_6073(vitality.remaining);
                }
            }
        }
    }

    /**
     * Shows the party's pending boosts as player effects. For each of the four boost kinds it
     * keeps the longest remaining time across party members, then syncs one effect per kind, which
     * is removed when that kind's maximum is 0.
     */
    private static void tickPokemonBoostTimer(class_3222 player) {
        if (PASTRY_BOOST_EFFECT == null) {
            return;
        }

        int generic = 0;
        int battleberry = 0;
        int blurberry = 0;
        int fortressberry = 0;

        // A failure while reading the party is swallowed, and the maxima gathered before it are
        // still synced.
        try {
            for (Pokemon pokemon : PlayerExtensionsKt.party(player)) {
                if (pokemon == null) {
                    continue;
                }
                class_2487 pending = activeBoostData(pokemon);
                if (pending == null) {
                    continue;
                }

                int ticks = remainingBoostTicks(pending);
                // Any path other than the three berry items, including moomoo_milk_pastries,
                // shares the generic PASTRY_BOOST_EFFECT.
                String path = boostPathFromPending(pending);
                if ("battleberry_shortcake".equals(path)) {
                    battleberry = Math.max(battleberry, ticks);
                } else if ("blurberry_tart".equals(path)) {
                    blurberry = Math.max(blurberry, ticks);
                } else if ("fortressberry_cupcake".equals(path)) {
                    fortressberry = Math.max(fortressberry, ticks);
                } else {
                    generic = Math.max(generic, ticks);
                }
            }
        } catch (Throwable ignored) {
        }

        syncBoostEffect(player, BATTLEBERRY_BOOST_EFFECT, battleberry);
        syncBoostEffect(player, BLURBERRY_BOOST_EFFECT, blurberry);
        syncBoostEffect(player, FORTRESSBERRY_BOOST_EFFECT, fortressberry);
        syncBoostEffect(player, PASTRY_BOOST_EFFECT, generic);
    }

    /**
     * Returns the pending compound only when ensureBoostActive keeps it; empty or expired
     * compounds are deleted from the Pokémon as a side effect, so this read can also write
     * persistent data.
     */
    private static class_2487 activeBoostData(Pokemon pokemon) {
        class_2487 persistent = pokemon.getPersistentData();
        // 10 is the compound tag type
        if (!persistent.method_10573(PENDING_KEY, 10)) {
            return null;
        }
        class_2487 pending = persistent.method_10562(PENDING_KEY);
        return ensureBoostActive(pokemon, persistent, pending) ? pending : null;
    }

    /**
     * While time remains, the effect is reapplied when missing or every 20 server ticks with a
     * duration of max(20, remainingTicks); once no time remains it is removed, but only if
     * present.
     */
    private static void syncBoostEffect(class_3222 player, class_6880<class_1291> effect, int remainingTicks) {
        if (effect == null) {
            return;
        }

        if (remainingTicks > 0) {
            if (!player.method_6059(effect) || serverTicks % 20 == 0) {
                player.method_6092(new class_1293(
                    effect,
                    Math.max(20, remainingTicks),
                    0,
                    true,
                    false,
                    true
                ));
            }
        } else if (player.method_6059(effect)) {
            player.method_6016(effect);
        }
    }

    /**
     * True when a live boost exists that has not yet been applied to battleId; a null battleId
     * accepts any live boost. ensureBoostActive may delete a stale compound along the way.
     */
    private static boolean hasActiveBoostForBattle(Pokemon pokemon, UUID battleId) {
        class_2487 persistent = pokemon.getPersistentData();
        if (!persistent.method_10573(PENDING_KEY, 10)) {
            return false;
        }
        class_2487 pending = persistent.method_10562(PENDING_KEY);
        if (!ensureBoostActive(pokemon, persistent, pending)) {
            return false;
        }
        // lastBattleId is written after a successful push and by in-battle use, so a battle that
        // is already boosted reports false here.
        return battleId == null || !battleId.toString().equals(pending.method_10558(BOOST_LAST_BATTLE_KEY));
    }

    /**
     * Checks a pending compound and writes persistent back after every change. A compound with no
     * positive stat is removed, a missing expiry is set to 30 minutes from now, and an expired
     * compound is removed. Returns whether the boost remains.
     */
    private static boolean ensureBoostActive(Pokemon pokemon, class_2487 persistent, class_2487 pending) {
        if (pending == null || payloadFromPending(pending).isEmpty()) {
            persistent.method_10551(PENDING_KEY);
            pokemon.setPersistentData$common(persistent);
            return false;
        }

        // 4 is the long tag type
        if (!pending.method_10573(BOOST_EXPIRES_KEY, 4)) {
            // A compound without an expiry gets the full 30 minutes, counted from the first time
            // it is checked.
            pending.method_10544(BOOST_EXPIRES_KEY, System.currentTimeMillis() + PASTRY_BOOST_MILLIS);
            persistent.method_10566(PENDING_KEY, pending);
            pokemon.setPersistentData$common(persistent);
        }

        if (remainingBoostTicks(pending) <= 0) {
            persistent.method_10551(PENDING_KEY);
            pokemon.setPersistentData$common(persistent);
            return false;
        }

        return true;
    }

    /**
     * Rounds up to whole 50 ms ticks and returns at least 1 while any time remains: 51 ms gives
     * (51 + 49) / 50 = 2 and 1 ms gives 1. Huge values are clamped to Integer.MAX_VALUE.
     */
    private static int remainingBoostTicks(class_2487 pending) {
        long remainingMillis = pending.method_10537(BOOST_EXPIRES_KEY) - System.currentTimeMillis();
        if (remainingMillis <= 0L) {
            return 0;
        }
        return (int) Math.max(1L, Math.min(Integer.MAX_VALUE, (remainingMillis + 49L) / 50L));
    }

    /**
     * Prefers the stored boostItem string. Without it, the path is inferred from the positive
     * stats: spe and evasion alone give blurberry_tart, while atk, spa and def together fall
     * through to moomoo_milk_pastries.
     */
    private static String boostPathFromPending(class_2487 pending) {
        String explicit = pending.method_10558(BOOST_ITEM_KEY);
        if (explicit != null && !explicit.isEmpty()) {
            return explicit;
        }

        boolean spe = pending.method_10550("spe") > 0;
        boolean evasion = pending.method_10550("evasion") > 0;
        boolean atk = pending.method_10550("atk") > 0;
        boolean spa = pending.method_10550("spa") > 0;
        boolean def = pending.method_10550("def") > 0;
        boolean spd = pending.method_10550("spd") > 0;
        if (atk && spa && !spe && !evasion && !def && !spd) {
            return "battleberry_shortcake";
        }
        if (spe && evasion && !atk && !spa && !def && !spd) {
            return "blurberry_tart";
        }
        if (def && spd && !spe && !evasion && !atk && !spa) {
            return "fortressberry_cupcake";
        }
        return "moomoo_milk_pastries";
    }

    /**
     * Unknown or null paths map to PASTRY_BOOST_EFFECT, so the result is null only before
     * registerStatusEffects has run.
     */
    private static class_6880<class_1291> effectForBoostPath(String boostPath) {
        if ("battleberry_shortcake".equals(boostPath)) {
            return BATTLEBERRY_BOOST_EFFECT;
        }
        if ("blurberry_tart".equals(boostPath)) {
            return BLURBERRY_BOOST_EFFECT;
        }
        if ("fortressberry_cupcake".equals(boostPath)) {
            return FORTRESSBERRY_BOOST_EFFECT;
        }
        return PASTRY_BOOST_EFFECT;
    }

    /**
     * Picks the first player that one of the actor's UUIDs resolves to, and otherwise falls back
     * to the Pokémon's getOwnerPlayer; the result may be null, which storePendingBoosts accepts.
     */
    private static class_3222 ownerPlayerFor(Pokemon pokemon, BattleActor actor) {
        if (actor != null) {
            for (UUID playerUuid : actor.getPlayerUUIDs()) {
                class_3222 player = PlayerExtensionsKt.getPlayer(playerUuid);
                if (player != null) {
                    return player;
                }
            }
        }
        return pokemon != null ? pokemon.getOwnerPlayer() : null;
    }

    /**
     * put replaces any earlier watch for the same battle id, which restarts its tick count.
     */
    private static void watchBattleIfPending(PokemonBattle battle) {
        if (battle == null || battle.getEnded() || !battleHasPendingBoosts(battle)) {
            return;
        }
        WATCHED_BATTLES.put(battle.getBattleId(), new WatchedBattle(battle));
    }

    /**
     * Removes entries from the concurrent map while iterating it. remove(key, watch) drops an
     * entry only if it still holds this watch, so a newer watch put by the listener survives. A
     * battle stops being watched once it ends or once every eligible Pokémon's lastBattleId
     * matches it.
     */
    private static void tickPendingBattles() {
        if (WATCHED_BATTLES.isEmpty()) {
            return;
        }

        for (Map.Entry<UUID, WatchedBattle> entry : WATCHED_BATTLES.entrySet()) {
            WatchedBattle watch = entry.getValue();
            PokemonBattle battle = watch.battle;
            if (battle == null || battle.getEnded() || !battleHasPendingBoosts(battle)) {
                WATCHED_BATTLES.remove(entry.getKey(), watch);
                continue;
            }

            watch.ticks++;
            // Schedule: ticks 1 to 9 skip, 10 applies, 11 to 14 skip, 15 applies, and so on.
            if (watch.ticks < FIRST_PENDING_CHECK_TICKS || watch.ticks % PENDING_CHECK_INTERVAL_TICKS != 0) {
                continue;
            }

            applyPendingShowdownBoosts(battle);

            if (battle.getEnded() || !battleHasPendingBoosts(battle)) {
                WATCHED_BATTLES.remove(entry.getKey(), watch);
            }
        }
    }

    /**
     * Only active, living battle Pokémon are boosted. A benched Pokémon keeps its compound and
     * keeps the battle watched, since battleHasPendingBoosts scans whole teams. Each push writes
     * lastBattleId, so that Pokémon is not boosted again in the same battle.
     */
    private static void applyPendingShowdownBoosts(PokemonBattle battle) {
        if (battle == null || battle.getEnded()) {
            return;
        }

        for (ActiveBattlePokemon activeBattlePokemon : battle.getActivePokemon()) {
            if (activeBattlePokemon == null || !activeBattlePokemon.hasPokemon() || !activeBattlePokemon.isAlive()) {
                continue;
            }

            BattlePokemon battlePokemon = activeBattlePokemon.getBattlePokemon();
            BattleActor actor = activeBattlePokemon.getActor();
            if (battlePokemon == null || actor == null) {
                continue;
            }

            Pokemon originalPokemon = battlePokemon.getOriginalPokemon();
            if (originalPokemon == null) {
                continue;
            }

            // The boost is read from the original party Pokémon, not the battle copy, so the
            // compound stored when feeding outside battle is the one that gets pushed.
            class_2487 persistent = originalPokemon.getPersistentData();
            if (!persistent.method_10573(PENDING_KEY, 10)) {
                continue;
            }

            class_2487 pending = persistent.method_10562(PENDING_KEY);
            if (!ensureBoostActive(originalPokemon, persistent, pending)) {
                continue;
            }

            String battleId = battle.getBattleId().toString();
            // Already applied in this battle; skipping keeps the pushes to one per Pokémon per
            // battle.
            if (battleId.equals(pending.method_10558(BOOST_LAST_BATTLE_KEY))) {
                continue;
            }

            String payload = payloadFromPending(pending);
            if (payload.isEmpty()) {
                persistent.method_10551(PENDING_KEY);
                originalPokemon.setPersistentData$common(persistent);
                continue;
            }

            // For atk 2 and spa 2 this produces {"atk":2,"spa":2}.
            String boostObject = boostObjectFromPending(pending);
            if (boostObject.isEmpty()) {
                persistent.method_10551(PENDING_KEY);
                originalPokemon.setPersistentData$common(persistent);
                continue;
            }

            // The script pops the last entry from battle.log and finds the Pokémon by its battle
            // UUID. If that Pokémon has hp and is active, it compares b to the boosts stored in
            // p.m.omnisPastryBoosts. When they differ it first boosts by the negated previous
            // values, then by b, and stores a copy of b, so equal boosts are never stacked twice.
            // Finally it wraps battle.add to swallow one call whose first argument is empty and
            // whose second starts with '<<< ', restoring the original add on that call.
            String script =
                "battle.log.pop();"
                    + "var b=" + boostObject + ";"
                    + "var p=battle.getPokemonById(" + jsString(battlePokemon.getUuid().toString()) + ");"
                    + "if(p&&p.hp&&p.isActive){"
                    + "p.m=p.m||{};"
                    + "var prev=p.m.omnisPastryBoosts||{};"
                    + "var same=true;"
                    + "for(var k in prev){if(prev[k]!==b[k]){same=false;}}"
                    + "for(var k in b){if(prev[k]!==b[k]){same=false;}}"
                    + "if(!same){"
                    + "var remove={};"
                    + "for(var k in prev){remove[k]=-prev[k];}"
                    + "if(Object.keys(remove).length){battle.boost(remove,p,p,{id:\"nikeonospastryboost\",effectType:\"Ability\",name:\"Nike Ono's Pastry Boost\",fullname:\"ability: Nike Ono's Pastry Boost\"});}"
                    + "battle.boost(b,p,p,{id:\"nikeonospastryboost\",effectType:\"Ability\",name:\"Nike Ono's Pastry Boost\",fullname:\"ability: Nike Ono's Pastry Boost\"});"
                    + "}"
                    + "var stored={};"
                    + "for(var k in b){stored[k]=b[k];}"
                    + "p.m.omnisPastryBoosts=stored;"
                    + "}"
                    + "var oldAdd=battle.add;"
                    + "battle.add=function(){if(arguments.length===2&&arguments[0]===''&&String(arguments[1]).indexOf('<<< ')===0){battle.add=oldAdd;return;}return oldAdd.apply(battle,arguments);};";

            // The script is sent to the battle as one action line prefixed with >eval.
            battle.writeShowdownAction(">eval " + script);

            // Recorded only after the action is written; hasActiveBoostForBattle then reports
            // false for this battle, which lets tickPendingBattles stop watching it.
            pending.method_10582(BOOST_LAST_BATTLE_KEY, battleId);
            persistent.method_10566(PENDING_KEY, pending);
            originalPokemon.setPersistentData$common(persistent);

            System.out.println("[Omni's Custom Items] Applied pending pastry boost through Showdown for "
                + battlePokemon.getUuid() + ": " + payload);
        }
    }

    /**
     * Pairs a battle with the number of ticks it has been watched, which drives the schedule of a
     * first check at tick 10 and then every 5 ticks.
     */
    private static final class WatchedBattle {
        private final PokemonBattle battle;
        private int ticks;

        private WatchedBattle(PokemonBattle battle) {
            this.battle = battle;
        }
    }

    // ==================== Food definitions and blocks ====================

    private enum PlayerEffect {
        /**
         * Selects the branch taken in applyPlayerDishEffects; NONE adds nothing beyond normal
         * eating.
         */
        NONE,
        FEASTKEEPERS_BLESSING,
        RABBITS_WALTZ,
        COMFORTING_VITALITY
    }

    /**
     * Adds no behaviour beyond the base class. The tick code checks for its presence with
     * method_6059 and re-adds it, so these effects serve as indicators for state kept in the maps
     * and in NBT.
     */
    private static final class VisualOnlyStatusEffect extends class_1291 {
        private VisualOnlyStatusEffect(int color) {
            super(class_4081.field_18271, color);
        }
    }

    /**
     * Immutable description of one item. A non-empty stats array marks a Pokémon food, while
     * playerFood separately enables player eating; tooltipLines and loreLines are shown only for
     * player foods.
     */
    private static final class FoodDefinition {
        private final String path;
        private final String display;
        private final String[] stats;
        private final boolean canUseInBattle;
        private final PlayerEffect playerEffect;
        private final String[] tooltipLines;
        private final String[] loreLines;
        private final boolean playerFood;
        private final int nutrition;
        private final float saturationModifier;
        private final boolean canAlwaysEat;

        private FoodDefinition(String path,
                               String display,
                               String[] stats,
                               boolean canUseInBattle,
                               PlayerEffect playerEffect,
                               String[] tooltipLines,
                               String[] loreLines,
                               boolean playerFood,
                               int nutrition,
                               float saturationModifier,
                               boolean canAlwaysEat) {
            this.path = path;
            this.display = display;
            this.stats = stats;
            this.canUseInBattle = canUseInBattle;
            this.playerEffect = playerEffect;
            this.tooltipLines = tooltipLines;
            this.loreLines = loreLines;
            this.playerFood = playerFood;
            this.nutrition = nutrition;
            this.saturationModifier = saturationModifier;
            this.canAlwaysEat = canAlwaysEat;
        }

        private boolean isPokemonFood() {
            return stats.length > 0;
        }

        private boolean isPlayerFood() {
            return playerFood;
        }

        /**
         * Builds the space-separated stat and stage list sent after omni_stat_boost, so {spe,
         * evasion} becomes "spe 2 evasion 2"; an empty stats array gives an empty string.
         */
        private String payload() {
            StringBuilder builder = new StringBuilder();
            for (String stat : stats) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(stat).append(' ').append(BOOST_STAGES);
            }
            return builder.toString();
        }
    }

    /**
     * ticksRemaining counts down in the tick loop; foodLevel and saturationLevel are the values
     * kept topped up, captured right after the dish fills them.
     */
    private static final class FeastState {
        private int ticksRemaining;
        private final int foodLevel;
        private final float saturationLevel;

        private FeastState(int ticksRemaining, int foodLevel, float saturationLevel) {
            this.ticksRemaining = ticksRemaining;
            this.foodLevel = foodLevel;
            this.saturationLevel = saturationLevel;
        }
    }

    /**
     * dodges counts evaded hits toward 9; ticks counts server ticks since eating and is used only
     * to pace refreshes.
     */
    private static final class RabbitWaltzState {
        private int dodges;
        private int ticks;
    }

    /**
     * Extra health still owed by Comforting Vitality; after construction it is only ever lowered.
     */
    private static final class VitalityState {
        private float remaining;

        private VitalityState(float remaining) {
            this.remaining = remaining;
        }
    }

    /**
     * Placed form of every food. It holds only a ROTATION facing and passes on right-clicks, so
     * the food is eaten or fed from the item, never from the block.
     */
    public static final class PremiumFoodBlock extends class_2248 {
        /**
         * Eight facings in 45° steps.
         */
        public static final class_2758 ROTATION = class_2758.method_11867("rotation", 0, 7);
        private static final class_265 OUTLINE_SHAPE = class_2248.method_9541(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);
        /**
         * Collision spans only 3 of 16 units in height, while the outline fills the whole cube.
         */
        private static final class_265 COLLISION_SHAPE = class_2248.method_9541(0.0D, 0.0D, 0.0D, 16.0D, 3.0D, 16.0D);
        private static final class_265 CULLING_SHAPE = class_259.method_1073();

        public PremiumFoodBlock(class_4970.class_2251 settings) {
            super(settings);
            // The default state faces rotation 0.
            method_9590(field_10647.method_11664().method_11657(ROTATION, 0));
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            // ROTATION must be declared in the state definition for the constructor and
            // method_9605 to be able to set it.
            builder.method_11667(ROTATION);
        }

        @Override
        public class_2680 method_9605(class_1750 context) {
            class_1657 player = context.method_8036();
            float yaw = player != null ? player.method_36454() : 0.0F;
            // Maps yaw to the nearest of eight 45° sectors, with the +22.5 centring each sector.
            // Yaw 90 gives floor(112.5 / 45) = 2, and yaw -90 gives floor(-67.5 / 45) = -2, which
            // & 7 wraps to 6.
            int rotation = (int) Math.floor((yaw + 22.5F) / 45.0F) & 7;
            return method_9564().method_11657(ROTATION, rotation);
        }

        @Override
        protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos,
                                          class_1657 player, class_3965 hit) {
            // PASS is looked up by enum name through result(), which falls back to the first
            // constant if no constant matches.
            return result("PASS");
        }

        @Override
        protected boolean method_9522(class_2680 state, class_2680 siblingState, class_2350 side) {
            return false;
        }

        @Override
        protected class_265 method_9571(class_2680 state, class_1922 world, class_2338 pos) {
            return CULLING_SHAPE;
        }

        @Override
        protected boolean method_37403(class_2680 state, class_1922 world, class_2338 pos) {
            return false;
        }

        @Override
        protected boolean method_42326(class_2680 state, class_1922 world, class_2338 pos) {
            return false;
        }

        @Override
        protected boolean method_9579(class_2680 state, class_1922 world, class_2338 pos) {
            return false;
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos,
                                        class_3726 context) {
            return OUTLINE_SHAPE;
        }

        @Override
        protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos,
                                        class_3726 context) {
            return COLLISION_SHAPE;
        }
    }

    /**
     * One item type serves every definition and branches on it. Player foods take the normal
     * eating path and add effects on finishing. Pokémon foods store a pending boost, either
     * through party selection or by clicking an owned Pokémon entity. Only foods usable in battle
     * get a BagItem.
     */
    public static final class PokemonBoostFoodItem extends class_1747 implements PokemonSelectingItem {
        private final FoodDefinition definition;
        private final BagItem battleBagItem;

        public PokemonBoostFoodItem(class_2248 block, FoodDefinition definition) {
            super(block, settingsFor(definition));
            this.definition = definition;
            // Only Moomoo Milk Pastries meets both conditions; for every other item getBagItem
            // returns null.
            this.battleBagItem = definition.isPokemonFood() && definition.canUseInBattle
                ? new BoostBagItem("item." + MOD_ID + "." + definition.path, definition.payload(), definition.stats, definition.path, true)
                : null;
        }

        private static class_1792.class_1793 settingsFor(FoodDefinition definition) {
            // Every item gets method_7889(16). Only player foods get a class_4174, whose second
            // argument is nutrition × modifier × 2: 6 × 0.6 × 2 = 7.2 for the dishes and 3 × 0.3 ×
            // 2 = 1.8 for Aetherwild Game.
            class_1792.class_1793 settings = new class_1792.class_1793().method_7889(16);
            if (definition.isPlayerFood()) {
                settings.method_19265(new class_4174(
                    definition.nutrition,
                    definition.nutrition * definition.saturationModifier * 2.0F,
                    definition.canAlwaysEat,
                    1.6F,
                    Optional.empty(),
                    List.of()));
            }
            return settings;
        }

        @Override
        public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
            class_1799 stack = user.method_5998(hand);
            // Player foods defer to the base use, so they are eaten normally; other items open
            // party selection on the server.
            if (definition.isPlayerFood()) {
                return super.method_7836(world, user, hand);
            }
            if (user instanceof class_3222 player) {
                return PokemonSelectingItem.DefaultImpls.use(this, player, stack);
            }
            // Off the server, the stack comes back with the same result type the success path
            // uses.
            return class_1271.method_22427(stack);
        }

        @Override
        public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
            if (!definition.isPokemonFood()) {
                return super.method_7847(stack, user, entity, hand);
            }
            // Feeds only a Pokémon entity whose method_6139 equals the user's UUID; any other
            // target gets the base behaviour.
            if (user instanceof class_3222 player
                && entity instanceof PokemonEntity pokemonEntity
                && pokemonEntity.method_6139() != null
                && pokemonEntity.method_6139().equals(user.method_5667())) {
                return applyToPokemon(player, stack, pokemonEntity.getPokemon()).method_5467();
            }
            return super.method_7847(stack, user, entity, hand);
        }

        @Override
        public BagItem getBagItem() {
            return battleBagItem;
        }

        @Override
        public class_1271<class_1799> applyToPokemon(class_3222 player, class_1799 stack, Pokemon pokemon) {
            if (!definition.isPokemonFood()) {
                return class_1271.method_22431(stack);
            }
            // A null Pokémon or one at zero health is refused with a message, and the stack is
            // left untouched.
            if (pokemon == null || pokemon.getCurrentHealth() <= 0) {
                player.method_43496(class_2561.method_43470("This pastry will not work on a fainted Pokemon."));
                return class_1271.method_22431(stack);
            }
            // A second feed of the same item to the same Pokémon within 250 ms returns the success
            // result without storing or consuming anything.
            if (shouldSkipDuplicateFeed(player, pokemon, definition.path)) {
                return class_1271.method_22427(stack);
            }
            // Replaces any existing pending boost and then adds 1 friendship; the stack shrinks by
            // one unless method_56992 is true.
            storePendingBoosts(player, pokemon, definition.stats, definition.path);
            pokemon.incrementFriendship(1, false);
            if (!player.method_56992()) {
                stack.method_7934(1);
            }
            player.method_43496(class_2561.method_43470(definition.display + " will boost this Pokemon at battle start for 30 minutes."));
            return class_1271.method_22427(stack);
        }

        @Override
        public void applyToBattlePokemon(class_3222 player, class_1799 stack, BattlePokemon target) {
            // Only foods usable in battle go through the library's default battle handling; others
            // show a refusal message.
            if (definition.isPokemonFood() && definition.canUseInBattle) {
                PokemonSelectingItem.DefaultImpls.applyToBattlePokemon(this, player, stack, target);
            } else {
                player.method_43496(class_2561.method_43470(definition.display + " can only be used outside battle."));
            }
        }

        @Override
        public boolean canUseOnPokemon(class_1799 stack, Pokemon pokemon) {
            // Used during party selection: only Pokémon foods qualify, and only on a non-null
            // Pokémon with health above 0.
            return definition.isPokemonFood() && pokemon != null && pokemon.getCurrentHealth() > 0;
        }

        @Override
        public boolean canUseOnBattlePokemon(class_1799 stack, BattlePokemon pokemon) {
            // Requires a battle bag item and leaves the final check to its canUse, which requires
            // health above 0.
            return definition.canUseInBattle
                && battleBagItem != null
                && pokemon != null
                && battleBagItem.canUse(stack, pokemon.getActor().getBattle(), pokemon);
        }

        @Override
        public class_1839 method_7853(class_1799 stack) {
            return definition.isPlayerFood() ? class_1839.field_8950 : super.method_7853(stack);
        }

        @Override
        public int method_7881(class_1799 stack, class_1309 user) {
            // 32 for player foods; other items keep the base value.
            return definition.isPlayerFood() ? 32 : super.method_7881(stack, user);
        }

        @Override
        public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
            // Extra effects run after the base finish step and only for server players, with the
            // sickness check before the dish effects.
            if (definition.isPlayerFood()) {
                class_1799 result = super.method_7861(stack, world, user);
                if (user instanceof class_3222 player) {
                    applyRawFoodSickness(player, definition);
                    applyPlayerDishEffects(player, definition);
                }
                return result;
            }
            return super.method_7861(stack, world, user);
        }

        @Override
        public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
            super.method_7851(stack, context, tooltip, type);
            // Pokémon foods show only the base tooltip.
            if (!definition.isPlayerFood()) {
                return;
            }

            for (String line : definition.loreLines) {
                tooltip.add(class_2561.method_43470(line).method_27692(class_124.field_1080));
            }

            // Detail lines appear only while isShiftDown is true, and a single hint line shows
            // otherwise; the line equal to "Quest Item:" gets its own formatting.
            if (definition.tooltipLines.length > 0) {
                if (isShiftDown()) {
                    for (String line : definition.tooltipLines) {
                        if ("Quest Item:".equals(line)) {
                            tooltip.add(class_2561.method_43470(line).method_27692(class_124.field_1065));
                        } else {
                            tooltip.add(class_2561.method_43470(line));
                        }
                    }
                } else {
                    tooltip.add(class_2561.method_43470("Hold Shift for details.").method_27692(class_124.field_1080));
                }
            }
        }
    }

    // ==================== Pending NBT and payload ====================

    private static final class BoostBagItem implements BagItem {
        /**
         * Bag entry for in-battle use: itemName is item.ixbenia_foods.<path>, and payload is
         * FoodDefinition.payload(). stats and boostPath are also stored as a pending boost, so
         * later battles within 30 minutes get boosted too.
         */
        private final String itemName;
        private final String payload;
        private final String[] stats;
        private final String boostPath;
        private final boolean addFriendship;

        private BoostBagItem(String itemName, String payload, String[] stats, String boostPath, boolean addFriendship) {
            this.itemName = itemName;
            this.payload = payload;
            this.stats = stats;
            this.boostPath = boostPath;
            this.addFriendship = addFriendship;
        }

        @Override
        public String getItemName() {
            return itemName;
        }

        @Override
        public class_1792 getReturnItem() {
            return class_1802.field_8162;
        }

        @Override
        public boolean canUse(class_1799 stack, PokemonBattle battle, BattlePokemon target) {
            // Any target with health above 0 qualifies; the stack and the battle are not checked.
            return target != null && target.getHealth() > 0;
        }

        @Override
        public String getShowdownInput(BattleActor actor, BattlePokemon target, String context) {
            // Storing the boost with this battle's id marks it as already applied here, so the
            // tick watcher does not push it again in this battle. The returned command carries the
            // boost for the current battle, for example "omni_stat_boost spe 2 evasion 2 atk 2 spa
            // 2 def 2 spd 2" for the pastries.
            Pokemon pokemon = target.getEffectedPokemon();
            if (addFriendship) {
                pokemon.incrementFriendship(1, false);
            }
            class_3222 player = ownerPlayerFor(pokemon, actor);
            PokemonBattle battle = actor != null ? actor.getBattle() : null;
            storePendingBoosts(player, pokemon, stats, boostPath, battle != null ? battle.getBattleId() : null);
            return "omni_stat_boost " + payload;
        }
    }

    /**
     * Scans every actor's full Pokémon list, not just the active ones, and stops at the first
     * Pokémon with a live boost not yet applied to this battle; the check can delete expired
     * compounds along the way.
     */
    private static boolean battleHasPendingBoosts(PokemonBattle battle) {
        if (battle == null || battle.getEnded()) {
            return false;
        }

        for (BattleActor actor : battle.getActors()) {
            if (actor == null) {
                continue;
            }

            for (BattlePokemon battlePokemon : actor.getPokemonList()) {
                if (battlePokemon == null) {
                    continue;
                }

                Pokemon originalPokemon = battlePokemon.getOriginalPokemon();
                if (originalPokemon == null) {
                    continue;
                }

                if (hasActiveBoostForBattle(originalPokemon, battle.getBattleId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Emits only positive counts, in a fixed stat order, as an object literal with quoted keys;
     * with no positive count it returns an empty string, which callers treat as having no boost.
     */
    private static String boostObjectFromPending(class_2487 pending) {
        StringBuilder result = new StringBuilder();
        appendBoostProperty(result, pending, "spe");
        appendBoostProperty(result, pending, "evasion");
        appendBoostProperty(result, pending, "atk");
        appendBoostProperty(result, pending, "spa");
        appendBoostProperty(result, pending, "def");
        appendBoostProperty(result, pending, "spd");

        if (result.length() == 0) {
            return "";
        }

        return "{" + result.toString() + "}";
    }

    private static void appendBoostProperty(StringBuilder result, class_2487 pending, String stat) {
        int amount = pending.method_10550(stat);
        if (amount <= 0) {
            return;
        }

        if (result.length() > 0) {
            result.append(',');
        }
        result.append(jsString(stat)).append(':').append(amount);
    }

    /**
     * Quotes a value for the eval script by escaping backslash, double quote, newline, carriage
     * return and tab and passing every other character through; the input a"b becomes "a\"b".
     */
    private static String jsString(String value) {
        StringBuilder result = new StringBuilder(value.length() + 2);
        result.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '"') {
                result.append('\\').append(c);
            } else if (c == '\n') {
                result.append("\\n");
            } else if (c == '\r') {
                result.append("\\r");
            } else if (c == '\t') {
                result.append("\\t");
            } else {
                result.append(c);
            }
        }
        result.append('"');
        return result.toString();
    }

    /**
     * Same fixed order and filter as boostObjectFromPending, but as plain text such as "atk 2 spa
     * 2"; an empty result means no positive stat, which ensureBoostActive treats as grounds for
     * removal.
     */
    private static String payloadFromPending(class_2487 pending) {
        StringBuilder result = new StringBuilder();
        appendPending(result, pending, "spe");
        appendPending(result, pending, "evasion");
        appendPending(result, pending, "atk");
        appendPending(result, pending, "spa");
        appendPending(result, pending, "def");
        appendPending(result, pending, "spd");
        return result.toString();
    }

    private static void appendPending(StringBuilder result, class_2487 pending, String stat) {
        int stages = pending.method_10550(stat);
        if (stages <= 0) {
            return;
        }
        if (result.length() > 0) {
            result.append(' ');
        }
        result.append(stat).append(' ').append(stages);
    }

    /**
     * Variant for feeding outside battle; no battle is marked, so the next battle with this
     * Pokémon receives the boost.
     */
    private static void storePendingBoosts(class_3222 player, Pokemon pokemon, String[] stats, String boostPath) {
        storePendingBoosts(player, pokemon, stats, boostPath, null);
    }

    /**
     * Always builds a fresh compound, so a later feed replaces the earlier item's stats instead of
     * merging with them. The owner comes from the player, else from the Pokémon's owner UUID, and
     * a battleId marks that battle as already boosted. When the player is known, it also gets the
     * matching indicator effect for the full 36000 ticks.
     */
    private static void storePendingBoosts(class_3222 player, Pokemon pokemon, String[] stats, String boostPath, UUID battleId) {
        class_2487 persistent = pokemon.getPersistentData();
        class_2487 pending = new class_2487();

        for (String stat : stats) {
            pending.method_10569(stat, BOOST_STAGES);
        }

        if (boostPath != null && !boostPath.isEmpty()) {
            pending.method_10582(BOOST_ITEM_KEY, boostPath);
        }
        pending.method_10544(BOOST_EXPIRES_KEY, System.currentTimeMillis() + PASTRY_BOOST_MILLIS);

        UUID ownerUuid = player != null ? player.method_5667() : pokemon.getOwnerUUID();
        if (ownerUuid != null) {
            pending.method_10582(BOOST_OWNER_KEY, ownerUuid.toString());
        }
        if (battleId != null) {
            pending.method_10582(BOOST_LAST_BATTLE_KEY, battleId.toString());
        }

        persistent.method_10566(PENDING_KEY, pending);
        pokemon.setPersistentData$common(persistent);

        if (player != null) {
            class_6880<class_1291> effect = effectForBoostPath(boostPath);
            if (effect != null) {
                player.method_6092(new class_1293(effect, PASTRY_BOOST_TICKS, 0, true, false, true));
            }
        }
    }

    /**
     * Records the feed time on every call, duplicates included, so rapid repeats keep extending
     * the window: feeds 200 ms apart each skip the next one. A negative delta is not treated as a
     * duplicate.
     */
    private static boolean shouldSkipDuplicateFeed(class_3222 player, Pokemon pokemon, String path) {
        long now = System.nanoTime();
        String key = player.method_5667().toString() + "|" + pokemon.getUuid().toString() + "|" + path;
        Long previous = RECENT_FEEDS.put(key, now);
        // Pruning runs only once the map holds more than 512 entries.
        if (RECENT_FEEDS.size() > 512) {
            pruneRecentFeeds(now);
        }
        if (previous == null) {
            return false;
        }
        long delta = now - previous;
        return delta >= 0L && delta < FEED_DUPLICATE_WINDOW_NANOS;
    }

    /**
     * Drops entries older than one second or dated in the future; remove(key, value) keeps an
     * entry that was refreshed in the meantime.
     */
    private static void pruneRecentFeeds(long now) {
        for (Map.Entry<String, Long> entry : RECENT_FEEDS.entrySet()) {
            long age = now - entry.getValue();
            if (age < 0L || age > 1_000_000_000L) {
                RECENT_FEEDS.remove(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Applies dish effects according to PlayerEffect. Eating the same dish again replaces the
     * previous state: the blessing restarts its countdown, the waltz restarts at 0 dodges, and
     * Vitality resets its pool to 20.
     */
    private static void applyPlayerDishEffects(class_3222 player, FoodDefinition definition) {
        if (definition.playerEffect == PlayerEffect.FEASTKEEPERS_BLESSING) {
            class_1702 hunger = player.method_7344();
            hunger.method_7580(20);
            hunger.method_7581(20.0F);
            // The snapshot is taken after filling food to 20 and saturation to 20.0, so the tick
            // loop holds those values for as long as the blessing lasts.
            FEASTKEEPERS_BLESSINGS.put(player.method_5667(), new FeastState(36000, hunger.method_7586(), hunger.method_7589()));
            hunger.method_35218(0.0F);
            instantHeal(player, 4.0F);
            player.method_6092(new class_1293(FEASTKEEPERS_BLESSING_EFFECT, 36000, 0, true, false, true));
            player.method_43496(class_2561.method_43470("Feastkeeper's Blessing settles over you."));
        } else if (definition.playerEffect == PlayerEffect.RABBITS_WALTZ) {
            instantHeal(player, 4.0F);
            RabbitWaltzState state = new RabbitWaltzState();
            RABBIT_WALTZES.put(player.method_5667(), state);
            applyRabbitWaltzSpeed(player);
            player.method_6092(new class_1293(RABBITS_WALTZ_EFFECT, INFINITE_EFFECT_TICKS, 0, true, false, true));
            sendRabbitWaltzCounter(player, state, "The Rabbit's Waltz readies your next graceful steps");
        } else if (definition.playerEffect == PlayerEffect.COMFORTING_VITALITY) {
            // Vitality heals 10, clears any existing field_5898 effect and zeroes the value,
            // re-adds field_5898 at amplifier 4, then writes 20 through method_6073; this last
            // write matches the new VitalityState's starting pool.
            instantHeal(player, 10.0F);

            VitalityState state = new VitalityState(COMFORTING_VITALITY_HEALTH);
            COMFORTING_VITALITIES.put(player.method_5667(), state);
            player.method_6016(class_1294.field_5898);
            player.method_6073(0.0F);
            player.method_6092(new class_1293(
                class_1294.field_5898,
                INFINITE_EFFECT_TICKS,
                4,
                true,
                false,
                false
            ));
            player.method_6073(COMFORTING_VITALITY_HEALTH);
            player.method_6092(new class_1293(COMFORTING_VITALITY_EFFECT, INFINITE_EFFECT_TICKS, 0, true, false, true));
            player.method_43496(class_2561.method_43470("Comforting Vitality fills your heart."));
        }
    }

    /**
     * Heals only while the method_6032 value is below method_6063; an amount of 0 or less does
     * nothing.
     */
    private static void instantHeal(class_3222 player, float amount) {
        if (amount > 0.0F && player.method_6032() < player.method_6063()) {
            player.method_6025(amount);
        }
    }

    /**
     * An existing field_5904 effect is kept when its amplifier is higher, or when it is equal with
     * more than 80 ticks left; otherwise 80 ticks at amplifier 0 are applied. Amplifier 0 with 30
     * ticks left is replaced, while amplifier 0 with 100 ticks left is kept.
     */
    private static void applyRabbitWaltzSpeed(class_3222 player) {
        class_1293 existing = player.method_6112(class_1294.field_5904);
        if (existing != null) {
            int amplifier = existing.method_5578();
            if (amplifier > RABBIT_WALTZ_SPEED_AMPLIFIER) {
                return;
            }
            if (amplifier == RABBIT_WALTZ_SPEED_AMPLIFIER && existing.method_5584() > RABBIT_WALTZ_SPEED_TICKS) {
                return;
            }
        }
        player.method_6092(new class_1293(class_1294.field_5904, RABBIT_WALTZ_SPEED_TICKS, RABBIT_WALTZ_SPEED_AMPLIFIER, true, false, true));
    }

    private static void applyRawFoodSickness(class_3222 player, FoodDefinition definition) {
        // Only Aetherwild Game triggers this, and its field_5903 effect lasts 600 ticks.
        if ("aetherwild_game".equals(definition.path)) {
            player.method_6092(new class_1293(class_1294.field_5903, RAW_MEAT_SICKNESS_TICKS, 0, false, true, true));
            player.method_43496(class_2561.method_43470("The raw Aetherwild Game makes you feel sick."));
        }
    }

    // ==================== Compatibility helpers ====================

    private static boolean isShiftDown() {
        // Calls the static method_25442 on net.minecraft.class_437 through reflection and reads a
        // Boolean result; any failure, including the class being absent, counts as false.
        try {
            Class<?> screenClass = Class.forName("net.minecraft.class_437");
            Object result = screenClass.getMethod("method_25442").invoke(null);
            return result instanceof Boolean && ((Boolean) result).booleanValue();
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Returns the enum constant whose name equals name, or the first constant when none matches.
     */
    private static class_1269 result(String name) {
        for (class_1269 value : class_1269.values()) {
            if (name.equals(value.name())) {
                return value;
            }
        }
        return class_1269.values()[0];
    }
}
