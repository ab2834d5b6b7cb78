/*
 * Tests the two custom Poké Balls, the Radiant Omen vouchers, the Summer Raid Soul, the balloon
 * voucher and the Weathered Journal against one shared Host. Catch rates, capture outcomes and
 * shiny rolls are driven by posting Cobblemon catch-rate, capture-calculated and captured events.
 * Item behaviour is driven through the host's use calls. The helpers build Pokémon, post events,
 * read the omen streak properties file, and reach private registry maps and static methods by
 * reflection. Every test gets its own "i7…" player so streaks, sounds and messages stay apart,
 * while the streak file on disk carries over between tests.
 */
package com.sylafen.pokeislesfoods;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokeball.PokeBallCaptureCalculatedEvent;
import com.cobblemon.mod.common.api.events.pokeball.PokemonCatchRateEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.api.pokeball.catching.CaptureContext;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.sylafen.pokeislesfoods.patch.OmenBallFix;
import com.sylafen.pokeislesfoods.patch.RadiantOmenRedeems;
import com.sylafen.pokeislesfoods.patch.WeatheredJournalEntrypoint;
import java.io.*;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.*;
import net.ixbenia.host.Host;
import net.ixbenia.stubs.permissions.PermissionsStandIn;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class BallsVouchersJournalTest {
    /**
     * One Host started when the class loads and shared by every test, so registries, the world and
     * files written under config persist from test to test.
     */
    static final Host H = Host.start();
    static final class_1268 M = class_1268.field_5808;
    /**
     * Relative path resolved against the working directory; streak() reads it, so each assertion
     * on a streak relies on the capture handler having already written the file.
     */
    static final Path FILE = Path.of("config", "ixbenia_foods", "omen_ball_streaks.properties");
    /**
     * The standard ball, used as the control that must get no custom boost and that clears an omen
     * streak.
     */
    static final PokeBall POKE = PokeBalls.get(class_2960.method_60655("cobblemon", "poke_ball"));
    static final PokeBall IRI = OmnisCustomItems.IRIDESCENT_BALL, OMEN = OmnisCustomItems.OMEN_BALL;
    static final class_1792 JOURNAL = WeatheredJournalEntrypoint.WEATHERED_JOURNAL;

    static class_2960 id(String path) {
        return class_2960.method_60655("ixbenia_foods", path);
    }

    static Pokemon mon(String species, boolean shiny) {
        Pokemon p = new Pokemon();
        p.setSpecies(new Species(species));
        p.setShiny(shiny);
        return p;
    }

    /**
     * Posts a catch-rate event with base rate 2 and returns the rate after the listeners ran, so 8
     * means a ×4 boost and 16 means ×8; thrower and target may be null.
     */
    static float rate(class_1309 thrower, PokeBall ball, PokemonEntity target, class_1937 w) {
        return CobblemonEvents.POKEMON_CATCH_RATE.post(new PokemonCatchRateEvent(thrower, new EmptyPokeBallEntity(w, ball), target, 2f)).getCatchRate();
    }

    /**
     * Listeners change the Pokémon in place (shiny flag, aspects), and it is returned so callers
     * can inspect the result.
     */
    static Pokemon capture(class_3222 p, PokeBall ball, Pokemon m) {
        CobblemonEvents.POKEMON_CAPTURED.post(new PokemonCapturedEvent(m, p, new EmptyPokeBallEntity(H.world(), ball)));
        return m;
    }

    // Captures of the species in turn; returns how many turned shiny (and checks their aspects).
    static int shinies(class_3222 p, PokeBall ball, int n, String... species) {
        int hits = 0;
        for (int i = 0; i < n; i++) {
            // Species are cycled with i % species.length, so with two species and n = 3000 each
            // capture changes species and the last one (i = 2999) is the second species.
            Pokemon m = capture(p, ball, mon(species[i % species.length], false));
            // A Pokémon turned shiny must also carry the "shiny" aspect, and one left plain must
            // not.
            assertEquals(m.getShiny(), m.getAspects().contains("shiny"));
            if (m.getShiny()) hits++;
        }
        return hits;
    }

    static Properties saved() throws IOException {
        Properties props = new Properties();
        try (Reader in = Files.newBufferedReader(FILE)) { props.load(in); }
        return props;
    }

    /**
     * The entry is keyed by the player's UUID string and reads "namespace:species|count", or is
     * null when the player has no streak.
     */
    static String streak(class_3222 p) throws IOException {
        return saved().getProperty(p.method_5667().toString());
    }

    /**
     * Takes the first declared method with this name and argument count, whichever
     * getDeclaredMethods lists first, and invokes it statically. It unwraps
     * InvocationTargetException so assertThrows sees the method's own exception.
     */
    static Object call(Class<?> owner, String name, Object... args) throws Throwable {
        for (Method m : owner.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                try { return m.invoke(null, args); } catch (InvocationTargetException e) { throw e.getCause(); }
            }
        }
        throw new NoSuchMethodException(name);
    }

    @SuppressWarnings("unchecked")
    static Map<class_2960, PokeBall> ballMap(String field) throws Exception {
        // Reads a private static map of PokeBalls by field name, so the tests can check both the
        // "custom" and the "defaults" registration.
        Field f = PokeBalls.class.getDeclaredField(field);
        f.setAccessible(true);
        return (Map<class_2960, PokeBall>) f.get(null);
    }

    static List<String> texts(List<class_2561> list) {
        return list.stream().map(class_2561::getString).toList();
    }

    @Test
    void ballsBecomePokeBallItemsLinkedListedAndMapped() throws Exception {
        for (String path : List.of("iridescent_ball", "omen_ball")) {
            class_1792 item = class_7923.field_41178.method_10223(id(path));
            PokeBall ball = ballMap("custom").get(id(path));
            assertInstanceOf(PokeBallItem.class, item);
            assertSame(item, ball.item());
            assertEquals(1, CobblemonItems.pokeBalls.stream().filter(i -> i == item).count());
            assertSame(ball, ballMap("defaults").get(id(path)));
        }
    }

    @Test
    void registeringAgainReusesThePokeBallItemAndRefusesAnotherKindOfItem() throws Throwable {
        // A second registerBall with the iridescent id must hand back the existing item without
        // adding another entry to the ball list.
        assertSame(OmnisCustomItems.IRIDESCENT_ITEM, call(OmnisCustomItems.class, "registerBall", OmnisCustomItems.IRIDESCENT_ID, IRI));
        assertEquals(1, CobblemonItems.pokeBalls.stream().filter(i -> i == OmnisCustomItems.IRIDESCENT_ITEM).count());
        // This id is already held by a voucher item, so registerBall must throw an
        // IllegalStateException mentioning RarityNamedItem. It must leave the ball without an item
        // and unregistered, and leave the voucher in the item registry.
        class_2960 taken = id("radiantomen_voucher_rare");
        PokeBall ball = new PokeBall(taken, null, List.of(), 0.8f, taken, taken, 1.25f, false);
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> call(OmnisCustomItems.class, "registerBall", taken, ball));
        assertTrue(e.getMessage().contains("RarityNamedItem"), e.getMessage());
        assertNull(ball.item());
        assertNull(PokeBalls.get(taken));
        assertSame(RadiantOmenVouchers.RADIANTOMEN_VOUCHER_RARE, class_7923.field_41178.method_10223(taken));
    }

    @Test
    void iridescentCatchRateFollowsDayAndRain() {
        class_3218 w = new class_3218(H.server());
        class_3222 thrower = new class_3222(w, "i7thrower");
        // At time 6000 the iridescent ball gives 2 × 4 = 8; rain doubles that to 16; at 18000 it
        // falls back to the base 2 even while raining.
        w.setTime(6000);
        assertEquals(8f, rate(thrower, IRI, null, w));
        w.setRaining(true);
        assertEquals(16f, rate(thrower, IRI, null, w));
        w.setTime(18000);
        assertEquals(2f, rate(thrower, IRI, null, w));
        assertEquals(2f, rate(null, IRI, null, w));
    }

    @Test
    void iridescentDayBoundsAndWorldOfTheTarget() {
        class_3218 w = new class_3218(H.server());
        class_3222 thrower = new class_3222(w, "i7bounds");
        // The expectations treat time modulo 24000 with negatives wrapped: -1000 gives 23000 (rate
        // 2), -1 gives 23999 (rate 8) and 30000 gives 6000 (rate 8). The boost-free span is 13000
        // through 23000 inclusive.
        long[] times = {12999, 13000, 23000, 23001, -1000, -1, 30000};
        float[] want = {8, 2, 2, 8, 2, 8, 8};
        for (int i = 0; i < times.length; i++) {
            w.setTime(times[i]);
            assertEquals(want[i], rate(thrower, IRI, null, w), "time " + times[i]);
        }
        w.setTime(1000);
        // With no thrower, the daytime boost still applies through the target's world, giving 8.
        // The standard ball stays at 2 in the same daylight.
        PokemonEntity target = new PokemonEntity(w, mon("eevee", false), CobblemonEntities.POKEMON);
        assertEquals(8f, rate(null, IRI, target, w));
        assertEquals(2f, rate(thrower, POKE, target, w));
    }

    @Test
    void iridescentCaptureTurnsOneInAHundredShiny() {
        class_3222 p = H.newPlayer("i7iri");
        // At 1% over 20000 captures the mean is 200 with a standard deviation of about 14, so 130
        // to 270 spans roughly five deviations either way.
        int hits = shinies(p, IRI, 20000, "eevee");
        assertTrue(hits >= 130 && hits <= 270, "shiny " + hits + " of 20000");
    }

    @Test
    void omenBallQuadruplesGuaranteesShinyAndCountsStreak() throws IOException {
        class_3222 p = H.newPlayer("i7omen");
        // The omen ball quadruples the base rate: 2 × 4 = 8.
        assertEquals(8f, rate(p, OMEN, null, H.world()));
        for (boolean shiny : new boolean[]{true, false}) {
            for (PokeBall ball : List.of(OMEN, POKE)) {
                PokemonEntity target = new PokemonEntity(H.world(), mon("zubat", shiny), CobblemonEntities.POKEMON);
                // The context starts as a miss. Only a shiny target hit by the omen ball must come
                // back successful; a plain target, or the standard ball, leaves the miss.
                CaptureContext missed = new CaptureContext(1, false, false);
                var e = CobblemonEvents.POKE_BALL_CAPTURE_CALCULATED.post(new PokeBallCaptureCalculatedEvent(new EmptyPokeBallEntity(H.world(), ball), target, missed));
                assertEquals(shiny && ball == OMEN, e.captureResult().successful());
            }
        }
        // Three omen captures of one species give a streak of 3, stored under the species'
        // cobblemon namespace.
        shinies(p, OMEN, 3, "scizor");
        assertEquals("cobblemon:scizor|3", streak(p));
    }

    @Test
    void omenStreakRestartsOnSpeciesClearsOnOtherBallAndCountsShinies() throws IOException {
        class_3222 p = H.newPlayer("i7streak");
        shinies(p, OMEN, 2, "zubat");
        int sounds = p.sounds().size();
        // A Pokémon that is already shiny still extends the streak to 3. It gets no shiny aspect
        // added and plays no chime.
        Pokemon shiny = capture(p, OMEN, mon("zubat", true));
        assertEquals("cobblemon:zubat|3", streak(p));
        assertTrue(shiny.getAspects().isEmpty() && p.sounds().size() == sounds);
        // A different species restarts the count at 1.
        shinies(p, OMEN, 1, "geodude");
        assertEquals("cobblemon:geodude|1", streak(p));
        // A capture without a player must not disturb anything; a capture with any other ball then
        // removes the player's entry entirely.
        capture(null, OMEN, mon("geodude", false));
        capture(p, POKE, mon("geodude", false));
        assertNull(streak(p));
        shinies(p, OMEN, 1, "geodude");
        assertEquals("cobblemon:geodude|1", streak(p));
    }

    // The next start reads the file through OmenBallFix's own load step (what onInitialize runs first).
    @Test
    void omenStreaksAreReadBackFromTheFile() throws Throwable {
        class_3222 p = H.newPlayer("i7saved"), q = H.newPlayer("i7bad"), r = H.newPlayer("i7bad2");
        shinies(p, OMEN, 2, "onix");
        Properties props = saved();
        // The file is hand-edited: p's valid count is raised to 40, q gets a negative count, r an
        // empty count, and a key that is not a UUID is added.
        props.setProperty(p.method_5667().toString(), "cobblemon:onix|40");
        props.setProperty(q.method_5667().toString(), "cobblemon:onix|-5");
        props.setProperty(r.method_5667().toString(), "cobblemon:onix|");
        props.setProperty("not-a-uuid", "cobblemon:onix|7");
        try (OutputStream out = Files.newOutputStream(FILE)) { props.store(out, null); }
        // Rereads the edited file, as startup would. The next capture gives p 41, restarts the
        // unreadable counts of q and r at 1, and rewrites the file without the non-UUID key.
        call(OmenBallFix.class, "loadStreaks");
        shinies(p, OMEN, 1, "onix");
        shinies(q, OMEN, 1, "onix");
        shinies(r, OMEN, 1, "onix");
        assertEquals(List.of("cobblemon:onix|41", "cobblemon:onix|1", "cobblemon:onix|1"), List.of(streak(p), streak(q), streak(r)));
        assertFalse(saved().containsKey("not-a-uuid"));
    }

    @Test
    void omenShinyChanceIsThreeFiveOrFiftyPercentAndTellsThePlayer() throws IOException {
        class_3222 plain = H.newPlayer("i7three");
        // At 3% over 3000 captures the mean is 90 with a deviation of about 9.3; alternating
        // species keeps every streak at 1, so no streak bonus applies.
        int hits = shinies(plain, OMEN, 3000, "bulbasaur", "charmander");
        assertTrue(hits >= 50 && hits <= 130, "3%: " + hits);
        assertEquals("cobblemon:charmander|1", streak(plain));
        // Every shiny roll must play one wild shiny chime and send one message naming the
        // capitalised species.
        assertEquals(hits, plain.sounds().stream().filter(s -> s.toString().equals("cobblemon:particle.wild_shiny_chime")).count());
        assertEquals(hits, plain.messages().size());
        assertTrue(plain.messages().getFirst().getString().matches("Your Omen Ball has turned your (Bulbasaur|Charmander) into a shiny"));
        class_3222 charmed = H.newPlayer("i7five");
        // An item registered under the shiny_charm id and put in inventory slot 20 lifts the
        // chance to 5%: a mean of 150 with a deviation of about 12 over 3000 captures.
        class_1792 charm = new class_1792(new class_1792.class_1793());
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("moresparkles", "shiny_charm"), charm);
        charmed.method_31548().set(20, new class_1799(charm));
        hits = shinies(charmed, OMEN, 3000, "bulbasaur", "charmander");
        assertTrue(hits >= 100 && hits <= 200, "5%: " + hits);
        class_3222 streaker = H.newPlayer("i7fifty");
        // After 40 captures of one species, the next 200 are expected at 50%: a mean of 100 with a
        // deviation of about 7. The streak ends at 40 + 200 = 240.
        shinies(streaker, OMEN, 40, "gible");
        hits = shinies(streaker, OMEN, 200, "gible");
        assertTrue(hits >= 70 && hits <= 130, "50%: " + hits);
        assertEquals("cobblemon:gible|240", streak(streaker));
    }

    @Test
    void radiantOmenVouchersStackNameInTierColourAndListInOrder() {
        String[] tiers = {"uncommon", "rare", "mythic", "legendary"};
        class_124[] colours = {class_124.field_1060, class_124.field_1078, class_124.field_1076, class_124.field_1065};
        // Creative tab entries mapped to their registry paths, so the vouchers' order in the tab
        // can be checked.
        List<String> tab = class_1761.byKey(class_5321.method_29179(class_7924.field_44688, id("omnis_custom_items")))
                .entries().stream().map(s -> class_7923.field_41178.method_10221(s.method_7909()).method_12832()).toList();
        int first = tab.indexOf("radiantomen_voucher_uncommon");
        for (int i = 0; i < 4; i++) {
            class_1792 item = class_7923.field_41178.method_10223(id("radiantomen_voucher_" + tiers[i]));
            assertEquals(64, item.maxCount());
            class_2561 name = item.method_7864(new class_1799(item));
            // The tier's first letter is uppercased, e.g. "rare" becomes "Rare Radiant Omen
            // Voucher", and the name carries exactly one formatting, the tier's colour. The four
            // vouchers sit next to each other in the tab from uncommon to legendary.
            assertEquals(Character.toUpperCase(tiers[i].charAt(0)) + tiers[i].substring(1) + " Radiant Omen Voucher", name.getString());
            assertEquals(Set.of(colours[i]), name.style().formattings());
            assertEquals("radiantomen_voucher_" + tiers[i], tab.get(first + i));
        }
        assertEquals(1, tab.stream().filter(id -> id.equals("radiantomen_voucher_rare")).count());
    }

    static class_1799 hold(class_1657 p, class_1792 item, int n) {
        // Puts n of the item in hand M through Host.give and returns that stack, so tests can
        // watch its count drop.
        return Host.give(p, M, item, n);
    }

    @Test
    void summerRaidSoulGivesShinyScizor() {
        class_3222 p = H.newPlayer("i7soul");
        // A stack of 2 drops to 1 on use. Party slot 0 gets a level 20 shiny Scizor with 31 IVs in
        // hp, attack and speed, along with one sound and one message.
        class_1799 stack = hold(p, RadiantOmenRedeems.SUMMER_RAID_SOUL, 2);
        assertEquals(class_1269.SUCCESS, H.useItem(p, M).method_5467());
        Pokemon got = Cobblemon.INSTANCE.getStorage().getParty(p).get(0);
        assertEquals("scizor", got.getSpecies().getName());
        assertTrue(got.getShiny() && got.getAspects().contains("shiny"));
        assertEquals(20, got.getLevel());
        assertEquals(Map.of("hp", 31, "attack", 31, "speed", 31), got.ivs());
        assertEquals(1, stack.method_7947());
        assertEquals(List.of(class_3417.field_15195), p.sounds());
        assertEquals(List.of("The Summer Raid Soul released a Level 20 Shiny Scizor!"), texts(p.messages()));
    }

    @Test
    void summerRaidSoulKeptInCreativeOnFailureAndOnTheClient() {
        class_3222 p = H.newPlayer("i7soul2");
        // While field_7477 is set, the use leaves the stack at 1.
        p.method_31549().field_7477 = true;
        class_1799 stack = hold(p, RadiantOmenRedeems.SUMMER_RAID_SOUL, 1);
        H.useItem(p, M);
        assertEquals(1, stack.method_7947());
        p.method_31549().field_7477 = false;
        // With five more Pokémon added to the party, the use fails and keeps the item. The
        // staff-contact message is the last one sent, and only one sound has played across both
        // uses.
        for (int i = 0; i < 5; i++) Cobblemon.INSTANCE.getStorage().getParty(p).add(mon("ditto", false));
        assertEquals(class_1269.FAIL, H.useItem(p, M).method_5467());
        assertEquals(1, stack.method_7947());
        assertEquals("The Summer Raid Soul could not be redeemed. Please contact a staff member.", p.messages().getLast().getString());
        assertEquals(1, p.sounds().size());
        // On a client-world player the use reports SUCCESS but takes nothing, adds nothing to a
        // party and sends no message.
        class_1657 c = new class_1657(H.client().field_1687, "i7soul3");
        class_1799 held = hold(c, RadiantOmenRedeems.SUMMER_RAID_SOUL, 1);
        assertEquals(class_1269.SUCCESS, H.useItem(c, M).method_5467());
        assertEquals(1, held.method_7947());
        assertTrue(Cobblemon.INSTANCE.getStorage().getParty(c.method_5667()).isEmpty() && c.messages().isEmpty());
    }

    static final String NODE = "ixbenia.shop.balloon.star_balloon_gold";

    @Test
    void balloonVoucherSetsThePermission() {
        class_3222 p = H.newPlayer("i7balloon");
        class_1799 stack = hold(p, RadiantOmenRedeems.GOLDEN_STAR_BALLOON_VOUCHER, 3);
        assertEquals(class_1269.SUCCESS, H.useItem(p, M).method_5467());
        assertTrue(PermissionsStandIn.hasNode("i7balloon", NODE));
        assertEquals(2, stack.method_7947());
        assertEquals(List.of(class_3417.field_15195), p.sounds());
        assertEquals(List.of("Golden Star Balloon unlocked!"), texts(p.messages()));
    }

    @Test
    void balloonVoucherKeptWhenTheCommandFailsOrIsUnknown() {
        // A name containing a space, and a player on a separate MinecraftServer, must both get
        // FAIL, keep the voucher and the error message, no node and no sound.
        class_3222 spaced = H.newPlayer("i7 spaced");
        class_3222 elsewhere = new class_3222(new MinecraftServer().overworld(), "i7elsewhere");
        for (class_3222 p : List.of(spaced, elsewhere)) {
            class_1799 stack = hold(p, RadiantOmenRedeems.GOLDEN_STAR_BALLOON_VOUCHER, 1);
            assertEquals(class_1269.FAIL, H.useItem(p, M).method_5467());
            assertEquals(1, stack.method_7947());
            assertEquals(List.of("The Golden Star Balloon voucher could not be redeemed. Please contact a staff member."), texts(p.messages()));
            assertFalse(PermissionsStandIn.hasNode(p.method_7334().getName(), NODE));
            assertTrue(p.sounds().isEmpty());
        }
    }

    @Test
    void journalOpensTheBookAndCountsUseInAirOnBlockAndOnEntity() {
        class_1657 c = new class_1657(H.client().field_1687, "i7reader");
        class_1799 stack = hold(c, JOURNAL, 1);
        stack.method_57379(class_9334.field_49606, null);
        Stat used = class_3468.field_15372.method_14956(JOURNAL);
        Runnable[] uses = {() -> H.useItem(c, M), () -> H.useOnBlock(c, M, new class_2338(5000, 64, 0)),
                () -> H.useOnEntity(c, M, new class_1657(H.client().field_1687, "i7other"))};
        for (int i = 0; i < uses.length; i++) {
            H.client().method_1507(null);
            uses[i].run();
            assertSame(new class_1799(JOURNAL).get(class_9334.field_49606), stack.get(class_9334.field_49606));
            List<class_2561> pages = ((class_3872) H.client().currentScreen()).contents().pages();
            assertEquals(13, pages.size());
            assertTrue(pages.get(1).getString().startsWith("For three weeks"));
            assertEquals(i + 1, c.stat(used));
            stack.method_57379(class_9334.field_49606, null);
        }
    }

    @Test
    void journalOnServerKeepsOwnContentAndOpensNothing() {
        class_3222 p = H.newPlayer("i7journal");
        class_1799 stack = hold(p, JOURNAL, 1);
        // Content set by the holder must survive a server-side use unchanged, no screen opens, and
        // the stat still counts the use.
        class_9302 own = new class_9302(class_9262.method_57137("Mine"), "me", 0, List.of(class_9262.method_57137(class_2561.method_43470("x"))), true);
        stack.method_57379(class_9334.field_49606, own);
        H.client().method_1507(null);
        assertEquals(class_1269.SUCCESS, H.useItem(p, M).method_5467());
        assertSame(own, stack.get(class_9334.field_49606));
        assertNull(H.client().currentScreen());
        assertEquals(1, p.stat(class_3468.field_15372.method_14956(JOURNAL)));
    }

    @Test
    void journalItemDataAndShiftTooltip() {
        class_1799 stack = new class_1799(JOURNAL);
        // The journal stacks to 1 and has a non-italic name with one colour. Its custom data holds
        // the note "ecruteak", and its book is titled "The Weathered Journal", by "Unknown", with
        // 13 pages: page 0 italic and page 11 bold.
        assertEquals(1, JOURNAL.maxCount());
        assertEquals(class_1814.field_8903, JOURNAL.rarity());
        class_2561 name = stack.method_7964();
        assertEquals("Weathered Journal", name.getString());
        assertEquals(Boolean.FALSE, name.style().italic());
        assertEquals(Set.of(class_124.field_1065), name.style().formattings());
        assertEquals("ecruteak", stack.get(class_9334.field_49628).copyNbt().method_10558("ixbenia_scholar_note"));
        class_9302 book = stack.get(class_9334.field_49606);
        assertEquals(List.of("The Weathered Journal", "Unknown", 13), List.of(book.title().raw(), book.author(), book.pages().size()));
        assertEquals(Boolean.TRUE, book.pages().getFirst().raw().style().italic());
        assertEquals(Boolean.TRUE, book.pages().get(11).raw().style().bold());
        List<String> tips = new ArrayList<>();
        try {
            // The tooltip is collected first without Shift and then with it; the without-Shift
            // pass must show the hint and the with-Shift pass the lore line in its place.
            for (boolean shift : new boolean[]{false, true}) {
                class_437.setShiftDown(shift);
                List<class_2561> tooltip = new ArrayList<>();
                JOURNAL.method_7851(stack, class_1792.class_9635.EMPTY, tooltip, class_1836.NORMAL);
                tips.addAll(texts(tooltip));
            }
        } finally {
            // The Shift state is static, so it is reset even when a tooltip call throws, keeping
            // it from leaking into other tests.
            class_437.setShiftDown(false);
        }
        assertEquals(List.of("Quest Item", "Hold Shift for lore.", "Quest Item",
                "A scholar's faded notes on an ancient key and a deity forgotten even in ancient times."), tips);
    }
}
