/*
 * Tests IxbeNiaCustomFoods and its two dessert items against the shared Host. The covered paths
 * are config loading with clamping and fallbacks, placing desserts as rotated blocks, tooltips,
 * and the Love Ball boost started by the LOVE item with its effect on catch rate. Also covered are
 * the per-Pokémon breeding boost from the SUNDAE item, how it shortens breeder resets, and server
 * swirls, client particles and the timer effect. Private state is read by reflection: the
 * LOVE_BALL_BOOSTS map of player UUID to expiry time in milliseconds, the Config fields and
 * loadConfig. Players and Pokémon get distinct x positions so particle counts and nearby-parent
 * checks in one test do not pick up another test's entities.
 */
package com.sylafen.pokeislesfoods;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokeball.PokemonCatchRateEvent;
import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.api.pokeball.catching.CatchRateModifier;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.jpan.cobblemon.breeding.api.common.BreedingFactory.Breeder;
import com.jpan.cobblemon.breeding.api.common.BreedingFactory.BreederResetEvent;
import com.jpan.cobblemon.breeding.api.common.BreedingFactory;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.*;
import net.ixbenia.host.Host;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class CustomFoodsTest {
    static final Host H = Host.start();
    static final class_1268 M = class_1268.field_5808;
    /**
     * LOVE is the item whose use starts the Love Ball boost; SUNDAE is the one used on a Pokémon
     * for the breeding boost.
     */
    static final String LOVE = "deluxe_sparklecream_sundae", SUNDAE = "lucky_velvet_choco_parfait";
    static final Path CFG = Path.of("config", "ixbenia_custom_foods.properties");
    /**
     * The nine key=value lines in file order; 15 boost minutes appear as 900000 milliseconds in
     * the loaded Config.
     */
    static final List<String> DEFAULTS = List.of("love_ball_boost_minutes=15", "love_ball_normal_multiplier=8.0",
            "love_ball_replacement_multiplier=10.0", "sparklecream_reduction_per_parent=0.25", "sparklecream_max_parent_buffs=2",
            "love_ball_particles_enabled=true", "love_ball_particle_interval_ticks=20", "love_ball_particle_count=8", "debug_logging=true");

    static class_2960 id(String p) { return class_2960.method_60655("ixbenia_foods", p); }
    static class_1792 item(String p) { return class_7923.field_41178.method_10223(id(p)); }
    /**
     * Every player gets an "i5" prefix and stands at the given x on y 64.
     */
    static class_3222 player(String n, double x) { class_3222 p = H.newPlayer("i5" + n); p.setPos(x, 64, 0); return p; }
    /**
     * Gives a stack of 16, so a consumed use reads as 15.
     */
    static class_1799 give(class_1657 p, String i) { return Host.give(p, M, item(i), 16); }
    static class_1657 clientPlayer(String n) { return new class_1657(H.client().field_1687, "i5" + n); }

    static PokemonEntity mon(class_1937 w, double x) {
        // The entity is built against the server world but added to w, so client tests can place
        // Pokémon in the client world.
        PokemonEntity e = new PokemonEntity(H.world(), new Pokemon(), CobblemonEntities.POKEMON);
        e.setPos(x, 64, 0);
        w.method_8649(e);
        return e;
    }

    /**
     * The remaining breeding-boost uses kept in the Pokémon's persistent data, which the tests
     * expect to fall to 0 once a breeder reset has spent them.
     */
    static int uses(PokemonEntity e) { return e.getPokemon().getPersistentData().method_10550("ixbenia_sparklecream_breeding_boost_uses"); }

    @SuppressWarnings("unchecked")
    static Map<UUID, Long> boosts() throws Exception { return (Map<UUID, Long>) priv(IxbeNiaCustomFoods.class, null, "LOVE_BALL_BOOSTS"); }

    static Object priv(Class<?> c, Object o, String f) throws Exception {
        Field x = c.getDeclaredField(f);
        x.setAccessible(true);
        return x.get(o);
    }

    /**
     * Needs a boost entry for the player; with none, unboxing the null fails.
     */
    static long left(class_1657 p) throws Exception { return boosts().get(p.method_5667()) - System.currentTimeMillis(); }

    /**
     * Sets the expiry one second in the past, so the next check treats the boost as ended.
     */
    static void expire(class_1657 p) throws Exception { boosts().put(p.method_5667(), System.currentTimeMillis() - 1000); }

    // Particles of a kind whose x lies within half a block of x.
    static long particles(class_1937 w, String kind, double x) {
        // Entries look like "witch x8 at 3700.0 65.0 0.0": the text after " at " is split on
        // spaces and its first token, here 3700.0, is compared with x.
        return w.particles().stream().filter(s -> s.startsWith(kind + " ")
                && Math.abs(Double.parseDouble(s.split(" at ")[1].split(" ")[0]) - x) < 0.5).count();
    }

    // --- 1. config ---

    @Test
    void startLeavesTheNineDefaultsInTheConfigFile() throws Exception {
        // Only lines containing "=" are compared, so any comment or header lines in the file are
        // ignored.
        assertEquals(DEFAULTS, Files.readAllLines(CFG).stream().filter(l -> l.contains("=")).toList());
    }

    // loadConfig runs once per start (one game per JVM, and a second onInitialize fails on the already registered items),
    // so the private step is called as onInitialize calls it and the Config it returns is read.
    static Object load(String file) throws Exception {
        // A null file deletes the config, so loadConfig must write the defaults again.
        if (file == null) Files.deleteIfExists(CFG); else Files.writeString(CFG, file);
        Method m = IxbeNiaCustomFoods.class.getDeclaredMethod("loadConfig");
        m.setAccessible(true);
        return m.invoke(null);
    }

    static String cfg(Object c) throws Exception {
        StringBuilder s = new StringBuilder();
        // Reads the nine Config fields in the same order as DEFAULTS and joins their values with
        // spaces.
        for (String f : List.of("loveBallBoostMillis", "loveNormal", "loveReplacement", "breedingReductionPerParent",
                "maxParentBuffs", "particles", "particleInterval", "particleCount", "debug")) s.append(priv(c.getClass(), c, f)).append(' ');
        return s.toString().trim();
    }

    @Test
    void configFloorsCapsAndFallbacks() throws Exception {
        try {
            assertEquals("900000 8.0 10.0 0.25 2 true 20 8 true", cfg(load(null)));
            assertEquals(DEFAULTS, Files.readAllLines(CFG).stream().filter(l -> l.contains("=")).toList());
            // Out-of-range values are clamped: 0 minutes becomes 60000 ms, multipliers of -5 and 0
            // become 0.01, a reduction of 2 is capped at 0.95 and 5 buffs at 2. An interval of 0
            // becomes 1 and a count of -3 becomes 0, while "yes" reads as false and "TRUE" as
            // true.
            assertEquals("60000 0.01 0.01 0.95 2 false 1 0 true", cfg(load("love_ball_boost_minutes=0\nlove_ball_normal_multiplier=-5\n"
                    + "love_ball_replacement_multiplier=0\nsparklecream_reduction_per_parent=2\nsparklecream_max_parent_buffs=5\n"
                    + "love_ball_particles_enabled=yes\nlove_ball_particle_interval_ticks=0\nlove_ball_particle_count=-3\ndebug_logging=TRUE\n")));
            // " 2.5 " is trimmed and gives 2.5 × 60000 = 150000 ms. Unparsable or empty values
            // fall back to defaults, including an interval of "x" and a count of "1.5". A
            // reduction of -1 rises to 0.0, 0 buffs rise to 1, the absent particles key stays true
            // and "no" reads as false.
            assertEquals("150000 8.0 10.0 0.0 1 true 20 8 false", cfg(load("love_ball_boost_minutes= 2.5 \nlove_ball_normal_multiplier=abc\n"
                    + "love_ball_replacement_multiplier=\nsparklecream_reduction_per_parent=-1\nsparklecream_max_parent_buffs=0\n"
                    + "love_ball_particle_interval_ticks=x\nlove_ball_particle_count=1.5\ndebug_logging=no\n")));
        } finally {
            // Restores the default file and Config so the tests that follow see defaults.
            load(null);
        }
    }

    // --- 2. dessert items and blocks ---

    @Test
    void placedDessertFacesThePlayer() {
        class_3222 p = player("place", 3200);
        class_1799 s = give(p, LOVE);
        // Yaw 100 gives rotation 2 (100 / 45 ≈ 2.2, rounded).
        p.setYaw(100);
        class_2338 pos = new class_2338(3200, 64, 0);
        assertTrue(H.place(p, M, pos));
        class_2680 st = H.world().method_8320(pos);
        assertEquals(2, (int) st.method_11654(PremiumShopItems.PremiumFoodBlock.ROTATION));
        assertEquals(15, s.method_7947());
        // The outline is a full block, while the collision box is only 0.1875 high.
        assertEquals(List.of(new class_238(0, 0, 0, 1, 1, 1)), st.outlineShape(H.world(), pos).boxes());
        assertEquals(List.of(new class_238(0, 0, 0, 1, 0.1875, 1)), st.collisionShape(H.world(), pos).boxes());
        // With an empty hand, using the placed dessert does nothing and passes.
        p.setStackInHand(M, class_1799.field_8037);
        assertEquals(class_1269.PASS, H.useOnBlock(p, M, pos));
    }

    @Test
    void dessertItemsStackTo16AndRotateInEightSteps() {
        for (String i : List.of(LOVE, SUNDAE)) {
            class_1747 it = (class_1747) item(i);
            assertEquals(16, it.maxCount());
            assertEquals(id(i), class_7923.field_41175.method_10221(it.block()));
        }
        class_3222 p = player("steps", 3210);
        // Each yaw maps to floor(yaw / 45 + 0.5) modulo 8: 22.5 gives 1, -22.6 gives -1 and so 7,
        // 337.5 gives 8 and so 0, and ±180 gives 4.
        float[] yaw = {0, 22.4f, 22.5f, -30, 180, -180, 337.5f, -22.6f, 67.5f};
        int[] rot = {0, 0, 1, 7, 4, 4, 0, 7, 2};
        for (int i = 0; i < yaw.length; i++) {
            give(p, SUNDAE);
            p.setYaw(yaw[i]);
            class_2338 pos = new class_2338(3210 + i, 64, 0);
            assertTrue(H.place(p, M, pos));
            assertEquals(rot[i], (int) H.world().method_8320(pos).method_11654(PremiumShopItems.PremiumFoodBlock.ROTATION), "yaw " + yaw[i]);
        }
    }

    static List<String> tooltip(String i) {
        List<class_2561> lines = new ArrayList<>();
        item(i).method_7851(new class_1799(item(i)), class_1792.class_9635.EMPTY, lines, class_1836.NORMAL);
        return lines.stream().map(class_2561::getString).toList();
    }

    @Test
    void tooltipsShowLinesAndShiftLore() {
        List<String> love = tooltip(LOVE), sundae = tooltip(SUNDAE);
        // Lines carry § colour codes. Without Shift, LOVE shows four lines and a lore hint, and
        // SUNDAE shows five lines that start with the 25% reduction.
        assertEquals(List.of("§dRight-click to activate a Love Ball boost.", "§7While active, correct Love Ball conditions",
                "§7are boosted from §f×8 §7to §d×10§7.", "", "§8Hold §eShift §8for Niké Ono lore."), love);
        assertEquals("§dReduces Breeding Basket time by 25%", sundae.get(0));
        assertEquals(5, sundae.size());
        class_437.setShiftDown(true);
        try {
            love = tooltip(LOVE);
            sundae = tooltip(SUNDAE);
        } finally {
            // The Shift state is static, so it is reset even if a tooltip call throws.
            class_437.setShiftDown(false);
        }
        // With Shift, LOVE grows to 9 lines with a lore heading at index 4, and SUNDAE grows to
        // 10.
        assertEquals(9, love.size());
        assertEquals(List.of("", "§6Niké Ono Dish Lore"), love.subList(3, 5));
        assertEquals("§fand hers had followed them home willingly\"", love.get(8));
        assertEquals(10, sundae.size());
        assertEquals("§7of legendary fortune.", sundae.get(9));
    }

    // --- 3. Love Ball parfait ---

    @Test
    void parfaitStartsTheLoveBallBoost() throws Exception {
        class_3222 p = player("love", 3300);
        class_1799 s = give(p, LOVE);
        assertEquals(class_1269.SUCCESS, H.useItem(p, M).method_5467());
        assertEquals(15, s.method_7947());
        // One item is spent and the boost ends about 15 minutes out, allowing 5 seconds for the
        // time the test takes.
        assertTrue(left(p) > 900000 - 5000 && left(p) <= 900000);
    }

    @Test
    void parfaitItemUseOnServerAndNothingOnClient() throws Exception {
        class_3222 p = player("loveitem", 3310);
        class_1799 s = give(p, LOVE);
        // Calling the item's own use on the server works like the host's use: one item spent and a
        // boost started.
        assertEquals(class_1269.SUCCESS, s.method_7909().method_7836(p.method_37908(), p, M).method_5467());
        assertEquals(15, s.method_7947());
        assertTrue(left(p) > 900000 - 5000);
        class_1657 c = clientPlayer("lovecl");
        class_1799 cs = give(c, LOVE);
        // For a client player, the host's use reports SUCCESS while the item's own use passes;
        // nothing is spent and no boost is recorded.
        assertEquals(class_1269.SUCCESS, H.useItem(c, M).method_5467());
        assertEquals(class_1269.PASS, cs.method_7909().method_7836(c.method_37908(), c, M).method_5467());
        assertEquals(16, cs.method_7947());
        assertNull(boosts().get(c.method_5667()));
    }

    // --- 4. Love Ball boost on catching ---

    static float rate(class_1309 thrower, PokeBall ball) {
        // Each call spawns a fresh target at x 3450 and posts a base rate of 40.
        PokemonEntity e = mon(H.world(), 3450);
        return CobblemonEvents.POKEMON_CATCH_RATE.post(new PokemonCatchRateEvent(thrower,
                new EmptyPokeBallEntity(H.world(), ball), e, 40f)).getCatchRate();
    }

    static PokeBall ball(String path) { return PokeBalls.get(class_2960.method_60655("cobblemon", path)); }

    @Test
    void boostedLoveBallCatchRateIsScaled() {
        class_3222 p = player("catch", 3400);
        give(p, LOVE);
        H.useItem(p, M);
        // With the boost active the Love Ball's ×8 becomes ×10, so 40 × 10 / 8 = 50.
        assertEquals(50f, rate(p, ball("love_ball")), 1e-4);
    }

    @Test
    void catchRateLeftAloneOtherwise() throws Exception {
        class_3222 p = player("catch2", 3410);
        assertEquals(40f, rate(p, ball("love_ball")), 0);
        give(p, LOVE);
        H.useItem(p, M);
        assertEquals(40f, rate(p, ball("poke_ball")), 0);
        // A modifier that answers false to any call, so a ball built on it with the Love Ball's
        // name meets no Love Ball condition.
        CatchRateModifier invalid = (CatchRateModifier) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CatchRateModifier.class}, (o, m, a) -> false);
        PokeBall love = ball("love_ball");
        assertEquals(40f, rate(p, new PokeBall(love.getName(), invalid, List.of(), 0.8f, love.getName(), love.getName(), 1f, false)), 0);
        // Once expired, the boost no longer scales the rate and the player's entry is dropped from
        // the map.
        expire(p);
        assertEquals(40f, rate(p, love), 0);
        assertNull(boosts().get(p.method_5667()));
    }

    // --- 5. Sparklecream sundae on a Pokémon ---

    @Test
    void sundaeBoostsAPokemon() {
        class_3222 p = player("sundae", 3500);
        class_1799 s = give(p, SUNDAE);
        PokemonEntity e = mon(H.world(), 3501);
        // Using the dessert on a Pokémon succeeds, spends one item and records one boost use.
        assertEquals(class_1269.SUCCESS, H.useOnEntity(p, M, e));
        assertEquals(1, uses(e));
        assertEquals(15, s.method_7947());
    }

    @Test
    void sundaeRepeatsBoostedAndOtherTargets() {
        class_3222 p = player("sundae2", 3510), q = player("sundae3", 3511);
        class_1799 s = give(p, SUNDAE), t = give(q, SUNDAE);
        PokemonEntity e = mon(H.world(), 3512), f = mon(H.world(), 3513);
        H.useOnEntity(p, M, e);
        // A second use on an already boosted Pokémon still reports SUCCESS but spends nothing,
        // whoever uses it, and the count stays at 1.
        assertEquals(class_1269.SUCCESS, H.useOnEntity(p, M, e));
        assertEquals(15, s.method_7947());
        assertEquals(class_1269.SUCCESS, H.useOnEntity(q, M, e));
        assertEquals(16, t.method_7947());
        assertEquals(1, uses(e));
        // Used on a player, the dessert passes and is not spent.
        assertEquals(class_1269.PASS, H.useOnEntity(q, M, p));
        assertEquals(16, t.method_7947());
        // The item's own entity use boosts a fresh Pokémon and spends one item, like the host's
        // use.
        assertEquals(class_1269.SUCCESS, t.method_7909().method_7847(t, q, f, M));
        assertEquals(1, uses(f));
        assertEquals(15, t.method_7947());
    }

    // --- 6. breeder reset ---

    static float reset(int x, float ticks) {
        // Posts a reset for a breeder at x, y 64 and returns the ticks after the listeners
        // adjusted them.
        Breeder b = new Breeder(H.world(), new class_2338(x, 64, 0), 8);
        return BreedingFactory.BREEDER_RESET_EVENT.post(new BreederResetEvent(b, ticks)).getTicks();
    }

    static List<PokemonEntity> fed(class_3222 p, double... xs) {
        List<PokemonEntity> out = new ArrayList<>();
        for (double x : xs) {
            PokemonEntity e = mon(H.world(), x);
            // Each Pokémon is fed from a freshly given stack, so every feed has an item to spend.
            give(p, SUNDAE);
            H.useOnEntity(p, M, e);
            out.add(e);
        }
        return out;
    }

    @Test
    void breederResetShortenedByBoostedParents() {
        class_3222 p = player("breed", 3590);
        // An unfed Pokémon nearby must not count as a boosted parent.
        mon(H.world(), 3602);
        List<PokemonEntity> near = fed(p, 3595, 3605), far = fed(p, 3611);
        // The boosted parents at 3595 and 3605 count and the one at 3611 does not: 6000 × (1 − 2 ×
        // 0.25) = 3000. Both near parents are spent to 0, while the far one keeps 1.
        assertEquals(3000f, reset(3600, 6000f), 0);
        assertEquals(List.of(0, 0, 1), List.of(uses(near.get(0)), uses(near.get(1)), uses(far.get(0))));
        class_1799 s = give(p, SUNDAE);
        H.useOnEntity(p, M, near.get(0)); // within 750 ms of the first feed: swallowed
        assertEquals(16, s.method_7947());
        // With the boosts spent, the reset keeps its full 6000 ticks.
        assertEquals(6000f, reset(3600, 6000f), 0);
    }

    @Test
    void breederResetOneParentCapAndFloor() {
        class_3222 p = player("breed2", 3590);
        PokemonEntity one = fed(p, 3650).get(0);
        // A single boosted parent cuts 6000 to 6000 × (1 − 0.25) = 4500 and spends its use.
        assertEquals(4500f, reset(3650, 6000f), 0);
        assertEquals(0, uses(one));
        List<PokemonEntity> three = fed(p, 3643, 3648, 3654);
        // A reset of 1 tick stays at 1, yet still spends two of the three boosts (the two-parent
        // cap), leaving one use.
        assertEquals(1f, reset(3650, 1f), 0);
        assertEquals(1, three.stream().mapToInt(CustomFoodsTest::uses).sum());
        // The remaining boost gives 4500; after that, no boost is left and 6000 stays.
        assertEquals(4500f, reset(3650, 6000f), 0);
        assertEquals(6000f, reset(3650, 6000f), 0);
    }

    // --- 7. server swirls, 9. timer effect ---

    @Test
    void boostSwirlsEveryIntervalUntilExpired() throws Exception {
        class_3222 p = player("swirl", 3700);
        give(p, LOVE);
        H.useItem(p, M);
        // After 20 ticks there is exactly one swirl of 8 witch particles one block above the
        // player.
        H.tickServer(20);
        assertEquals(1, H.world().particles().stream().filter("witch x8 at 3700.0 65.0 0.0"::equals).count());
        expire(p);
        // Once expired, the next 20 ticks add no swirl and drop the boost.
        H.tickServer(20);
        assertEquals(1, particles(H.world(), "witch", 3700));
        assertNull(boosts().get(p.method_5667()));
    }

    @Test
    void timerEffectFollowsTheBoost() throws Exception {
        class_3222 p = player("timer", 3900);
        class_6880<class_1291> fx = class_7923.field_41174.holder(id("sparklecream_sundae"));
        give(p, LOVE);
        H.useItem(p, M);
        H.tickServer(20);
        // Fifteen minutes is 18000 ticks, and 20 have already run, so the remaining duration lies
        // just under 18000.
        int d = p.method_6112(fx).method_5584();
        assertTrue(d > 17000 && d <= 18000, "duration " + d);
        expire(p);
        H.tickServer(20);
        // Ending the boost also removes the timer effect.
        assertFalse(p.method_6059(fx));
    }

    // --- 8. client particles (and 5's client mirror) ---

    @Test
    void clientParticlesForBoostedPlayerAndPokemon() throws Exception {
        class_310 client = H.client();
        class_1657 old = client.field_1724;
        class_3222 sp = player("cl", 3800);
        give(sp, LOVE);
        H.useItem(sp, M);
        class_1657 c = clientPlayer("cl");
        // The client player takes the boosted server player's UUID and position, so client code
        // sees the boost.
        c.setUuid(sp.method_5667());
        c.setPos(3800, 64, 0);
        class_1937 w = client.field_1687;
        PokemonEntity mirrored = mon(w, 3805), fedMon = mon(w, 3810);
        mon(w, 3815);
        class_1799 s = give(c, SUNDAE);
        // The client-side use on a Pokémon reports SUCCESS but spends nothing and writes no boost
        // use.
        assertEquals(class_1269.SUCCESS, H.useOnEntity(c, M, mirrored));
        assertEquals(16, s.method_7947());
        assertEquals(0, uses(mirrored));
        give(sp, SUNDAE);
        H.useOnEntity(sp, M, fedMon);
        // The client's player is swapped in for the 10 client ticks and always restored, so other
        // tests keep the previous player.
        client.field_1724 = c;
        try {
            H.tickClient(10);
        } finally {
            client.field_1724 = old;
        }
        // Ten client ticks give 10 witch particles at the player. They also give 3 effect
        // particles each at the Pokémon used on the client and at the one fed on the server, and
        // none at the unfed Pokémon at 3815.
        assertEquals(10, particles(w, "witch", 3800));
        assertEquals(List.of(3L, 3L, 0L), List.of(particles(w, "effect", 3805), particles(w, "effect", 3810), particles(w, "effect", 3815)));
    }
}
