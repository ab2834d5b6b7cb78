/*
 * Adds two custom Cobblemon Poke Balls, Iridescent and Omen. At mod initialization each ball is
 * registered as an item and in Cobblemon's ball maps, and handlers are subscribed to catch-rate
 * and capture events. Both balls carry a neutral catch modifier. Their effects come from the event
 * handlers instead: each handler identifies the thrown ball by its id, then scales the catch rate
 * or rolls a chance to make the caught Pokemon shiny. The Omen logic keeps a per-player,
 * same-species catch streak in a shared concurrent map, and that streak raises the shiny chance.
 */
package com.sylafen.pokeislesfoods;

import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokeball.PokemonCatchRateEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.api.pokeball.catching.CatchRateModifier;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class OmnisCustomItems implements ModInitializer {
	public static final String MOD_ID = "ixbenia_foods";
	public static final String IRIDESCENT_PATH = "iridescent_ball";
	public static final String OMEN_PATH = "omen_ball";
	/**
	 * These ids are what the handlers compare a thrown ball's name against, so changing a path
	 * changes which balls receive the custom effects.
	 */
	public static final class_2960 IRIDESCENT_ID = class_2960.method_60655(MOD_ID, IRIDESCENT_PATH);
	public static final class_2960 OMEN_ID = class_2960.method_60655(MOD_ID, OMEN_PATH);

	/**
	 * Null until registerCustomBalls runs; the stack checks below return false while their item
	 * field is still null.
	 */
	public static PokeBall IRIDESCENT_BALL;
	public static PokeBallItem IRIDESCENT_ITEM;

	public static PokeBall OMEN_BALL;
	public static PokeBallItem OMEN_ITEM;

	/**
	 * Sound built from the cobblemon namespace and played to the player by notifyOmenShiny.
	 */
	private static final class_3414 WILD_SHINY_CHIME = class_3414.method_47908(
			class_2960.method_60655("cobblemon", "particle.wild_shiny_chime")
	);
	private static final Random RANDOM = new Random();
	/**
	 * Keyed by player UUID, holding only the latest species and count; entries are replaced on
	 * each update and are never removed here, and the map lives only in memory.
	 */
	private static final Map<UUID, OmenCatchStreak> OMEN_STREAKS = new ConcurrentHashMap<>();

	/**
	 * Set only after both balls succeed, so a repeat call after full success returns at once,
	 * while a call after a partial failure re-enters registerBall, which reuses any item already
	 * bound to the id.
	 */
	private static boolean registered = false;

	@Override
	public void onInitialize() {
		// Any failure is logged and swallowed, so the events are subscribed only if both balls
		// registered, and initialization continues either way.
		try {
			registerCustomBalls();
			CobblemonEvents.POKEMON_CATCH_RATE.subscribe(OmnisCustomItems::handleCatchRateEvent);
			CobblemonEvents.POKEMON_CAPTURED.subscribe(OmnisCustomItems::handleCaptured);
			System.out.println("[Omni's Custom Items] Registered Iridescent Ball and Omen Ball.");
		} catch (Throwable t) {
			System.err.println("[Omni's Custom Items] Failed to register custom Poke Balls.");
			t.printStackTrace();
		}
	}

	private static void registerCustomBalls() throws Exception {
		if (registered) return;

		// The ball's own modifier leaves the rate unchanged; the real multipliers are applied in
		// handleCatchRateEvent.
		IRIDESCENT_BALL = new PokeBall(
				IRIDESCENT_ID,
				new OneTimesCatchRateModifier(),
				List.of(),
				0.8f,
				class_2960.method_60655(MOD_ID, IRIDESCENT_PATH),
				class_2960.method_60655(MOD_ID, "item/" + IRIDESCENT_PATH + "_model"),
				1.25f,
				false
		);
		IRIDESCENT_ITEM = registerBall(IRIDESCENT_ID, IRIDESCENT_BALL);

		OMEN_BALL = new PokeBall(
				OMEN_ID,
				new OneTimesCatchRateModifier(),
				List.of(),
				0.8f,
				class_2960.method_60655(MOD_ID, OMEN_PATH),
				class_2960.method_60655(MOD_ID, "item/" + OMEN_PATH + "_model"),
				1.25f,
				false
		);
		OMEN_ITEM = registerBall(OMEN_ID, OMEN_BALL);

		registered = true;
	}

	/**
	 * Binds a PokeBallItem to id in field_41178, reusing an item already registered there or
	 * creating a new one, and throws if the id is taken by anything else. It then links the ball
	 * to its item, adds the item to CobblemonItems.pokeBalls once, and puts the ball into the
	 * defaults and custom maps of PokeBalls.
	 */
	private static PokeBallItem registerBall(class_2960 id, PokeBall ball) throws Exception {
		Object existing = findRegisteredItem(id);
		PokeBallItem item;

		if (existing instanceof PokeBallItem existingItem) {
			item = existingItem;
			System.out.println("[Omni's Custom Items] Reusing existing registered item for " + id);
		} else if (existing == null) {
			item = new PokeBallItem(ball);
			class_2378.method_10230(class_7923.field_41178, id, item);
		} else {
			throw new IllegalStateException("Registry id " + id + " is already used by " + existing.getClass().getName());
		}

		ball.setItem$common(item);

		// The contains check keeps the list free of duplicates when an existing item is reused.
		if (!CobblemonItems.pokeBalls.contains(item)) {
			CobblemonItems.pokeBalls.add(item);
		}

		// Register in Cobblemon's internal maps without depending on their exact method/API shape.
		putPokeBall(PokeBalls.class, "defaults", id, ball);
		putPokeBall(PokeBalls.class, "custom", id, ball);

		return item;
	}

	/**
	 * Returns null both when the id is absent and when no lookup name resolves, so registerBall
	 * then attempts a fresh registration.
	 */
	private static Object findRegisteredItem(class_2960 id) {
		Object itemRegistry = class_7923.field_41178;
		if (!registryContainsId(itemRegistry, id)) return null;

		// Tries each name in order and keeps the first non-null result; a missing method or failed
		// call just moves on to the next name.
		for (String methodName : new String[]{"method_10223", "get", "getValue"}) {
			try {
				Method method = itemRegistry.getClass().getMethod(methodName, class_2960.class);
				method.setAccessible(true);
				Object value = method.invoke(itemRegistry, id);
				if (value != null) return value;
			} catch (Throwable ignored) {
			}
		}
		return null;
	}

	private static boolean registryContainsId(Object registry, class_2960 id) {
		// If no name resolves to a method returning a Boolean, the id is reported as absent.
		for (String methodName : new String[]{"method_10250", "containsId", "containsKey"}) {
			try {
				Method method = registry.getClass().getMethod(methodName, class_2960.class);
				method.setAccessible(true);
				Object value = method.invoke(registry, id);
				if (value instanceof Boolean result) return result;
			} catch (Throwable ignored) {
			}
		}
		return false;
	}

	/**
	 * Reads a static field by name and puts the ball only if the field holds a Map; a missing
	 * field, a non-Map value or a map that rejects put all end silently with nothing added.
	 */
	private static void putPokeBall(Class<?> pokeBallsClass, String fieldName, class_2960 id, PokeBall ball) {
		try {
			Field field = pokeBallsClass.getDeclaredField(fieldName);
			field.setAccessible(true);
			Object value = field.get(null);
			if (value instanceof Map<?, ?> mapValue) {
				@SuppressWarnings("unchecked")
				Map<class_2960, PokeBall> map = (Map<class_2960, PokeBall>) mapValue;
				map.put(id, ball);
			}
		} catch (Throwable ignored) {
		}
	}

	private static void handleCatchRateEvent(PokemonCatchRateEvent event) {
		try {
			var pokeBallEntity = event.getPokeBallEntity();
			if (pokeBallEntity == null) return;

			var pokeBall = pokeBallEntity.getPokeBall();
			if (isIridescentBall(pokeBall)) {
				class_1309 thrower = event.getThrower();
				PokemonEntity pokemonEntity = event.getPokemonEntity();
				Pokemon pokemon = pokemonEntity == null ? null : pokemonEntity.getPokemon();
				// The world is taken from the thrower, else the Pokemon's own entity, else the
				// event's entity; if none is found, multiplierFor returns 1 and the rate stays as
				// it was.
				class_1937 world = worldFor(thrower, pokemon);
				if (world == null && pokemonEntity != null) {
					world = pokemonEntity.method_37908();
				}
				// Example: a base rate of 0.5 at world time 6000 while raining becomes 0.5 * 8 =
				// 4.0; at night it stays 0.5.
				event.setCatchRate(event.getCatchRate() * multiplierFor(world));
				return;
			}

			if (isOmenBall(pokeBall)) {
				PokemonEntity pokemonEntity = event.getPokemonEntity();
				Pokemon pokemon = pokemonEntity == null ? null : pokemonEntity.getPokemon();
				if (pokemon != null && pokemon.getShiny()) {
					// For shinies the rate is replaced by a fixed large value instead of being
					// scaled from the base rate.
					event.setCatchRate(1_000_000F);
				} else {
					event.setCatchRate(event.getCatchRate() * 4F);
				}
			}
		} catch (Throwable t) {
			System.err.println("[Omni's Custom Items] Error while applying custom ball catch-rate multiplier.");
			t.printStackTrace();
		}
	}

	private static void handleCaptured(PokemonCapturedEvent event) {
		try {
			var pokeBallEntity = event.getPokeBallEntity();
			// Events without a ball entity are ignored; the Iridescent branch returns first, so
			// one throw never gets both effects.
			if (pokeBallEntity == null) return;

			var pokeBall = pokeBallEntity.getPokeBall();
			if (isIridescentBall(pokeBall)) {
				handleIridescentCaptured(event);
				return;
			}

			if (!isOmenBall(pokeBall)) return;
			handleOmenCaptured(event);
		} catch (Throwable t) {
			System.err.println("[Omni's Custom Items] Error while applying custom ball shiny effect.");
			t.printStackTrace();
		}
	}

	private static void handleIridescentCaptured(PokemonCapturedEvent event) {
		Pokemon pokemon = event.getPokemon();
		// Already-shiny Pokemon are skipped; otherwise nextInt(100) == 0 gives a 1 in 100 chance,
		// and updateAspects follows setShiny so the change is reflected in the Pokemon's aspects.
		if (pokemon == null || pokemon.getShiny()) return;

		if (RANDOM.nextInt(100) == 0) {
			pokemon.setShiny(true);
			pokemon.updateAspects();
		}
	}

	private static void handleOmenCaptured(PokemonCapturedEvent event) {
		Pokemon pokemon = event.getPokemon();
		if (pokemon == null) return;

		class_3222 player = event.getPlayer();
		// The streak is updated before the shiny check, so shiny catches still count toward the
		// same-species streak.
		int streak = updateOmenStreak(player, pokemon);
		if (pokemon.getShiny()) return;

		int chance = omenShinyChancePercent(player, streak);
		if (RANDOM.nextInt(100) < chance) {
			pokemon.setShiny(true);
			pokemon.updateAspects();
			notifyOmenShiny(player, pokemon);
		}
	}

	private static int omenShinyChancePercent(class_3222 player, int streak) {
		// Every 40th consecutive same-species catch (40, 80, ...) gets 50; otherwise the chance is
		// 5 with a matching inventory item and 3 without. Since the caller tests nextInt(100) <
		// chance, a chance of 3 succeeds on draws 0, 1 and 2.
		if (streak > 0 && streak % 40 == 0) return 50;
		return hasMoreSparklesShinyVoucher(player) ? 5 : 3;
	}

	private static int updateOmenStreak(class_3222 player, Pokemon pokemon) {
		// Without a player nothing is stored and 0 is returned, which never reaches the 40-catch
		// bonus.
		if (player == null) return 0;

		UUID playerId = player.method_5667();
		String species = speciesKey(pokemon);
		OmenCatchStreak streak = OMEN_STREAKS.get(playerId);

		// No prior entry or a different species restarts the count at 1; for example, three
		// same-species catches in a row give 1, 2, 3, and another species in between resets the
		// count to 1.
		if (streak == null || !streak.species.equals(species)) {
			streak = new OmenCatchStreak(species, 1);
		} else {
			streak = new OmenCatchStreak(species, streak.count + 1);
		}

		OMEN_STREAKS.put(playerId, streak);
		return streak.count;
	}

	private static boolean hasMoreSparklesShinyVoucher(class_1657 player) {
		if (player == null) return false;

		class_1661 inventory = player.method_31548();
		// Checks every slot by index and stops at the first matching stack.
		for (int i = 0; i < inventory.method_5439(); i++) {
			class_1799 stack = inventory.method_5438(i);
			if (isMoreSparklesShinyVoucher(stack)) return true;
		}
		return false;
	}

	private static boolean isMoreSparklesShinyVoucher(class_1799 stack) {
		if (stack == null || stack.method_7909() == null) return false;

		class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
		// Only items whose namespace is exactly moresparkles qualify, and then only when the
		// lower-cased path contains shiny, voucher or charm.
		if (itemId == null || !"moresparkles".equals(itemId.method_12836())) return false;

		String path = itemId.method_12832().toLowerCase(Locale.ROOT);
		return path.contains("shiny") || path.contains("voucher") || path.contains("charm");
	}

	private static void notifyOmenShiny(class_3222 player, Pokemon pokemon) {
		if (player == null) return;

		String name = pokemonName(pokemon);
		player.method_5783(WILD_SHINY_CHIME, 1.0F, 1.0F);
		player.method_7353(class_2561.method_30163("Your Omen Ball has turned your " + name + " into a shiny"), true);
	}

	private static String pokemonName(Pokemon pokemon) {
		try {
			// Tries the display name first; a blank or failed result falls back to the species id,
			// so cobblemon:mr_mime becomes Mr Mime.
			String value = textString(pokemon.getDisplayName(false));
			if (value != null && !value.isBlank()) return value;
		} catch (Throwable ignored) {
		}

		String speciesKey = speciesKey(pokemon);
		int colon = speciesKey.indexOf(':');
		// Keeps the text after the first colon only when something follows it, so an id ending in
		// a colon is prettified whole.
		if (colon >= 0 && colon + 1 < speciesKey.length()) {
			speciesKey = speciesKey.substring(colon + 1);
		}
		return prettifyPokemonName(speciesKey);
	}

	private static String textString(Object text) {
		if (text == null) return null;

		// Tries each no-argument method name and returns the first String result, or null if none
		// works.
		for (String methodName : new String[]{"getString", "method_10851", "method_27661"}) {
			try {
				Method method = text.getClass().getMethod(methodName);
				Object value = method.invoke(text);
				if (value instanceof String stringValue) return stringValue;
			} catch (Throwable ignored) {
			}
		}
		return null;
	}

	private static String speciesKey(Pokemon pokemon) {
		try {
			return String.valueOf(pokemon.getSpecies().getResourceIdentifier());
		} catch (Throwable ignored) {
			// On failure every Pokemon maps to the same key, pokemon, so they share one streak and
			// one fallback name.
			return "pokemon";
		}
	}

	private static String prettifyPokemonName(String input) {
		if (input == null || input.isBlank()) return "Pokemon";

		// Underscores and hyphens become spaces, and the first character of each word is
		// upper-cased while the rest keep their case, so nidoran-f becomes Nidoran F.
		String value = input.replace('_', ' ').replace('-', ' ');
		StringBuilder out = new StringBuilder(value.length());
		boolean capitalizeNext = true;
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (Character.isWhitespace(c)) {
				out.append(c);
				capitalizeNext = true;
			} else if (capitalizeNext) {
				out.append(Character.toUpperCase(c));
				capitalizeNext = false;
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	public static boolean isIridescentBallStack(class_1799 stack) {
		// Compares by item identity against the registered item, so the result is false before
		// registration.
		return stack != null && IRIDESCENT_ITEM != null && stack.method_7909() == IRIDESCENT_ITEM;
	}

	public static boolean isOmenBallStack(class_1799 stack) {
		return stack != null && OMEN_ITEM != null && stack.method_7909() == OMEN_ITEM;
	}

	private static boolean isIridescentBall(PokeBall ball) {
		// Matches on a name equal to IRIDESCENT_ID rather than on object identity, so any PokeBall
		// carrying that id qualifies.
		return ball != null && IRIDESCENT_ID.equals(ball.getName());
	}

	private static boolean isOmenBall(PokeBall ball) {
		// Omen Ball catch-rate and shiny effects are currently disabled.
		return false;
	}

	private static class_1937 worldFor(class_1309 thrower, Pokemon pokemon) {
		if (thrower != null) return thrower.method_37908();
		if (pokemon != null && pokemon.getEntity() != null) return pokemon.getEntity().method_37908();
		return null;
	}

	private static float multiplierFor(class_1937 world) {
		if (world == null || !isDay(world)) return 1F;
		return isRaining(world) ? 8F : 4F;
	}

	private static boolean isDay(class_1937 world) {
		// Time is reduced to a 24000-tick cycle and shifted into 0..23999 if negative. For
		// example, 25000 becomes 1000 and -500 becomes 23500, and both count as day because day is
		// below 13000 or above 23000.
		long dayTime = world.method_8532() % 24000L;
		if (dayTime < 0) dayTime += 24000L;
		return dayTime < 13000L || dayTime > 23000L;
	}

	private static boolean isRaining(class_1937 world) {
		return world.method_8419();
	}

	/**
	 * Neutral modifier: multiply behaviour with a value of 1, and modifyCatchRate returns its
	 * input unchanged, so only the event handler alters the rate.
	 */
	private static final class OneTimesCatchRateModifier implements CatchRateModifier {
		@Override
		public float value(class_1309 thrower, Pokemon target) {
			return 1F;
		}

		@Override
		public CatchRateModifier.Behavior behavior(class_1309 thrower, Pokemon target) {
			return CatchRateModifier.Behavior.MULTIPLY;
		}

		@Override
		public boolean isValid(class_1309 thrower, Pokemon target) {
			return true;
		}

		@Override
		public float modifyCatchRate(float currentCatchRate, class_1309 thrower, Pokemon target) {
			return currentCatchRate;
		}
	}

	/**
	 * Immutable record of one streak; updates put a new instance into the map instead of changing
	 * the count in place.
	 */
	private static final class OmenCatchStreak {
		private final String species;
		private final int count;

		private OmenCatchStreak(String species, int count) {
			this.species = species;
			this.count = count;
		}
	}
}
