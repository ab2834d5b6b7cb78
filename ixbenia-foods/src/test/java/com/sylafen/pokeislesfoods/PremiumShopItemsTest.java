/*
 * Checks PremiumShopItems end to end on a shared Host server: item, effect and creative-tab
 * registration, and pastries that store a pending battle boost on a Pokémon. It also covers the
 * tick watcher that pushes that boost into a battle, the in-battle bag use, and player timer
 * effects that track stored boosts. Further tests cover the four meal effects, the pedestal
 * overrides and the tooltips. A pastry's boost lives in a compound under PK in the Pokémon's
 * persistent data, holding stage ints, EXP, boostItem, ownerUuid and lastBattleId. Each test makes
 * its own uniquely named player, so tests share the server but not a player or Pokémon.
 */
package com.sylafen.pokeislesfoods;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleStartedEvent;
import com.cobblemon.mod.common.api.item.PokemonSelectingItem;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.jorgaomc.legendarymonuments.config.PedestalConfig;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.ixbenia.host.Host;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class PremiumShopItemsTest {
    static final Host H = Host.start();
    static final class_1268 MAIN = class_1268.field_5808;
    /**
     * HIT is the damage source for every damage call in these tests.
     */
    static final class_1282 HIT = new class_1282("i6");
    static final String PK = "omnisCustomItemsPendingBoosts", EXP = "expiresAtMillis";
    static final String[] DISHES = {"battleberry_shortcake", "blurberry_tart", "fortressberry_cupcake", "moomoo_milk_pastries",
        "gilded_boar_feast", "fig_crowned_braised_rabbit", "homey_heart_haunch", "aetherwild_game"};

    static class_2960 id(String p) { return class_2960.method_60655("ixbenia_foods", p); }
    static class_1792 item(String p) { return class_7923.field_41178.method_10223(id(p)); }
    static class_6880<class_1291> eff(String p) { return class_7923.field_41174.holder(id(p)); }
    static int ticks(class_1309 e, class_6880<class_1291> f) { return e.method_6112(f).method_5584(); }
    static class_3222 player(String n) { return H.newPlayer("i6_" + n); }
    /**
     * Reads the newest chat message recorded for the player, which the tests use to check
     * user-facing feedback.
     */
    static String last(class_1657 pl) { return pl.messages().get(pl.messages().size() - 1).getString(); }
    static int held(class_1657 pl) { return pl.method_5998(MAIN).method_7947(); }
    static class_2487 pending(Pokemon p) { return p.getPersistentData().method_10562(PK); }

    static Pokemon mon(class_3222 pl) {
        Pokemon p = new Pokemon();
        Cobblemon.INSTANCE.getStorage().getParty(pl).add(p);
        return p;
    }

    /**
     * Uses the item to open Pokémon selection, then picks the party slot. The result is null when
     * the choice is refused, as with a fainted Pokémon.
     */
    static class_1271<class_1799> feed(class_3222 pl, String dish, int slot) {
        Host.give(pl, MAIN, item(dish), 16);
        H.useItem(pl, MAIN);
        return PokemonSelectingItem.DefaultImpls.choose(pl, slot);
    }

    /**
     * A full use must eat exactly one item, taking the stack of 16 down to 15.
     */
    static void eat(class_3222 pl, String dish) {
        Host.give(pl, MAIN, item(dish), 16);
        assertEquals(15, H.finishUsing(pl, MAIN).method_7947());
    }

    /**
     * Builds a battle with one actor for the player, makes the first Pokémon active and posts
     * BATTLE_STARTED_POST, which is the start the mod's watcher reacts to.
     */
    static PokemonBattle battle(class_3222 pl, Pokemon... ps) {
        PokemonBattle b = new PokemonBattle();
        BattleActor a = b.addActor(pl.method_5667());
        for (Pokemon p : ps) a.addPokemon(new BattlePokemon(p));
        b.addActive(new ActiveBattlePokemon(a, a.getPokemonList().iterator().next()));
        CobblemonEvents.BATTLE_STARTED_POST.post(new BattleStartedEvent.Post(b));
        return b;
    }

    @Test
    void registersDishesEffectsAndCreativeTab() {
        // The first four entries are pastries with no food component, 0 use time and action NONE.
        // The last four are meals with food, a 32-tick use and action field_8950.
        for (int i = 0; i < DISHES.length; i++) {
            class_1747 it = (class_1747) item(DISHES[i]);
            class_1799 st = new class_1799(it);
            assertSame(class_7923.field_41175.method_10223(id(DISHES[i])), it.block());
            assertEquals(16, it.maxCount());
            assertEquals(i >= 4, it.food() != null, DISHES[i]);
            assertEquals(i >= 4 ? 32 : 0, it.method_7881(st, null));
            assertEquals(i >= 4 ? class_1839.field_8950 : class_1839.NONE, it.method_7853(st));
        }
        for (String e : List.of("feastkeepers_blessing", "rabbits_waltz", "comforting_vitality", "pending_pastry_boost",
                "battleberry_boost", "blurberry_boost", "fortressberry_boost")) assertNotNull(eff(e), e);
        class_1761 tab = class_7923.field_44687.method_10223(id("omnis_custom_items"));
        List<String> want = new ArrayList<>(List.of("iridescent_ball", "deluxe_sparklecream_sundae", "lucky_velvet_choco_parfait"));
        want.addAll(List.of(DISHES)); // the platter id has no item, so it is skipped
        List<String> got = tab.entries().stream().map(s -> class_7923.field_41178.method_10221(s.method_7909()).method_12832()).toList();
        // The tab must begin with exactly this order, and further entries may follow.
        assertEquals(want, got.subList(0, want.size()));
        assertFalse(got.contains("mumumilk_sugarberry_cupcakes_platter"));
        assertSame(item("iridescent_ball"), tab.icon().method_7909());
    }

    @Test
    void pastryOnChosenPartyMemberStoresBoost() {
        class_3222 pl = player("feed");
        Pokemon p = mon(pl);
        long now = System.currentTimeMillis();
        assertEquals(class_1269.SUCCESS, feed(pl, "battleberry_shortcake", 0).method_5467());
        class_2487 d = pending(p);
        assertEquals(List.of(2, 2, 0), List.of(d.method_10550("atk"), d.method_10550("spa"), d.method_10550("def")));
        assertEquals(now + 1_800_000, d.method_10537(EXP), 5000);
        assertEquals("battleberry_shortcake", d.method_10558("boostItem"));
        assertEquals(pl.method_5667().toString(), d.method_10558("ownerUuid"));
        assertEquals(1, p.getFriendship());
        assertEquals(15, held(pl));
        assertEquals("Battleberry Shortcake will boost this Pokemon at battle start for 30 minutes.", last(pl));
        assertEquals(36000, ticks(pl, eff("battleberry_boost")));
    }

    @Test
    void faintedRefusedRepeatSkippedAndEntityOwnerOnly() throws Exception {
        class_3222 pl = player("rules"), other = player("rules2");
        Pokemon p = mon(pl);
        p.setCurrentHealth(0);
        // A fainted target is refused both through selection (null result) and through use on the
        // entity (FAIL), and nothing is consumed or stored.
        assertNull(feed(pl, "blurberry_tart", 0));
        PokemonEntity e = new PokemonEntity(H.world(), p, CobblemonEntities.POKEMON);
        assertEquals(class_1269.FAIL, H.useOnEntity(pl, MAIN, e));
        assertEquals("This pastry will not work on a fainted Pokemon.", last(pl));
        assertEquals(16, held(pl));
        assertFalse(p.getPersistentData().method_10545(PK));
        p.setCurrentHealth(5);
        assertEquals(class_1269.SUCCESS, H.useOnEntity(pl, MAIN, e));
        // A second use right after the first still returns SUCCESS but consumes nothing more and
        // adds no friendship, so a quick repeat is skipped.
        assertEquals(class_1269.SUCCESS, H.useOnEntity(pl, MAIN, e));
        assertEquals(List.of(15, 1), List.of(held(pl), p.getFriendship()));
        // Waiting 300 ms passes the repeat window. With the used item kept, the stack stays at 15
        // while friendship rises to 2.
        Thread.sleep(300);
        pl.setKeepsUsedItems(true);
        H.useOnEntity(pl, MAIN, e);
        assertEquals(List.of(15, 2), List.of(held(pl), p.getFriendship()));
        Host.give(other, MAIN, item("blurberry_tart"), 16);
        // A player other than the owner gets PASS: their stack stays at 16 and the friendship is
        // unchanged.
        assertEquals(class_1269.PASS, H.useOnEntity(other, MAIN, e));
        assertEquals(List.of(16, 2), List.of(held(other), p.getFriendship()));
    }

    @Test
    void boostPushedOnceAtBattleStart() {
        class_3222 pl = player("battle");
        Pokemon p = mon(pl);
        feed(pl, "battleberry_shortcake", 0);
        PokemonBattle b = battle(pl, p);
        // The boost is pushed on the tenth tick after the start event. The action is an eval
        // script carrying the stage JSON and the Pokémon's uuid.
        H.tickServer(9);
        assertTrue(b.showdownActions().isEmpty());
        H.tickServer(1);
        String s = b.showdownActions().get(0);
        assertTrue(s.startsWith(">eval battle.log.pop();var b={\"atk\":2,\"spa\":2};var p=battle.getPokemonById(\"" + p.getUuid() + "\")"), s);
        assertEquals(b.getBattleId().toString(), pending(p).method_10558("lastBattleId"));
        // lastBattleId limits the push to once per battle: twenty more ticks add nothing, while a
        // new battle with the same Pokémon gets its own single push.
        H.tickServer(20);
        assertEquals(1, b.showdownActions().size());
        PokemonBattle again = battle(pl, p);
        H.tickServer(10);
        assertEquals(1, again.showdownActions().size());
    }

    @Test
    void watchWaitsForBenchedHolderAndSkipsFaintedEndedAndUnwatched() {
        class_3222 pl = player("watch");
        Pokemon lead = mon(pl), bench = mon(pl);
        feed(pl, "battleberry_shortcake", 0);
        feed(pl, "fortressberry_cupcake", 1);
        PokemonBattle b = battle(pl, lead, bench);
        // Only the active lead's shortcake is pushed. Once the benched cupcake holder is put into
        // the active slot, its def/spd boost goes out on the fifth tick and not the fourth.
        H.tickServer(15);
        assertEquals(1, b.showdownActions().size());
        ActiveBattlePokemon slot = b.getActivePokemon().iterator().next();
        for (BattlePokemon x : b.getActors().iterator().next().getPokemonList()) if (x.getOriginalPokemon() == bench) slot.setBattlePokemon(x);
        H.tickServer(4);
        assertEquals(1, b.showdownActions().size());
        H.tickServer(1);
        assertTrue(b.showdownActions().get(1).contains("var b={\"def\":2,\"spd\":2}"));
        b.end();

        feed(pl, "fortressberry_cupcake", 0);
        // A battle that starts with the holder fainted and ends before it heals never receives the
        // boost.
        lead.setCurrentHealth(0);
        PokemonBattle fainted = battle(pl, lead);
        H.tickServer(10);
        fainted.end();
        lead.setCurrentHealth(9);
        H.tickServer(10);
        assertTrue(fainted.showdownActions().isEmpty());

        class_3222 pl2 = player("watch2");
        Pokemon q = mon(pl2);
        PokemonBattle plain = battle(pl2, q);
        // Feeding after the start event leaves that battle unwatched, so nothing is pushed into
        // it.
        feed(pl2, "blurberry_tart", 0);
        H.tickServer(20);
        assertTrue(plain.showdownActions().isEmpty());
    }

    @Test
    void moomooPastriesWorkAsBattleBagItem() {
        class_3222 pl = player("bag");
        Pokemon p = mon(pl);
        PokemonBattle b = new PokemonBattle();
        BattlePokemon bp = b.addActor(pl.method_5667()).addPokemon(new BattlePokemon(p));
        PokemonSelectingItem it = (PokemonSelectingItem) item("moomoo_milk_pastries");
        class_1799 st = Host.give(pl, MAIN, (class_1792) it, 16);
        assertTrue(it.canUseOnBattlePokemon(st, bp));
        it.applyToBattlePokemon(pl, st, bp);
        assertEquals(List.of("omni_stat_boost spe 2 evasion 2 atk 2 spa 2 def 2 spd 2"), b.showdownActions());
        assertEquals(b.getBattleId().toString(), pending(p).method_10558("lastBattleId"));
        assertEquals("moomoo_milk_pastries", pending(p).method_10558("boostItem"));
        assertEquals(List.of(15, 1), List.of(st.method_7947(), p.getFriendship()));
        assertEquals(36000, ticks(pl, eff("pending_pastry_boost")));
    }

    @Test
    void otherPastriesAndFaintedTargetsRefusedInBattle() {
        class_3222 pl = player("bag2");
        Pokemon p = mon(pl);
        PokemonBattle b = new PokemonBattle();
        BattlePokemon bp = b.addActor(pl.method_5667()).addPokemon(new BattlePokemon(p));
        PokemonSelectingItem cake = (PokemonSelectingItem) item("battleberry_shortcake");
        class_1799 st = Host.give(pl, MAIN, (class_1792) cake, 16);
        assertFalse(cake.canUseOnBattlePokemon(st, bp));
        cake.applyToBattlePokemon(pl, st, bp);
        assertEquals("Battleberry Shortcake can only be used outside battle.", last(pl));
        PokemonSelectingItem milk = (PokemonSelectingItem) item("moomoo_milk_pastries");
        p.setCurrentHealth(0);
        assertFalse(milk.canUseOnBattlePokemon(st, bp));
        milk.applyToBattlePokemon(pl, st, bp);
        assertTrue(b.showdownActions().isEmpty());
        assertEquals(16, st.method_7947());
        assertFalse(p.getPersistentData().method_10545(PK));
    }

    @Test
    void timerEffectsFollowLongestBoostAndDropExpired() {
        class_3222 pl = player("timer");
        Pokemon a = mon(pl), b = mon(pl), c = mon(pl);
        feed(pl, "battleberry_shortcake", 0);
        feed(pl, "battleberry_shortcake", 1);
        feed(pl, "fortressberry_cupcake", 2);
        long now = System.currentTimeMillis();
        pending(a).method_10544(EXP, now + 120_000);
        pending(b).method_10544(EXP, now + 60_000);
        pending(c).method_10544(EXP, now - 1);
        pl.method_6016(eff("battleberry_boost"));
        H.tickServer(1);
        assertEquals(2400, ticks(pl, eff("battleberry_boost")), 40);
        assertFalse(pl.method_6059(eff("fortressberry_boost")));
        assertFalse(pl.method_6059(eff("blurberry_boost")));
        assertFalse(c.getPersistentData().method_10545(PK));
    }

    @Test
    void boostDataWithoutItemExpiryOrStagesIsRepaired() {
        class_3222 pl = player("repair"), pl2 = player("repair2");
        Pokemon a = mon(pl), b = mon(pl2), c = mon(pl2);
        class_2487 d = new class_2487();
        d.method_10569("def", 2);
        d.method_10569("spd", 2);
        a.getPersistentData().method_10566(PK, d);
        class_2487 e = new class_2487();
        e.method_10569("atk", 2);
        e.method_10544(EXP, System.currentTimeMillis() + 100_000);
        b.getPersistentData().method_10566(PK, e);
        class_2487 f = new class_2487();
        f.method_10569("atk", 0);
        c.getPersistentData().method_10566(PK, f);
        long now = System.currentTimeMillis();
        H.tickServer(1);
        assertEquals(now + 1_800_000, pending(a).method_10537(EXP), 5000);
        assertEquals(36000, ticks(pl, eff("fortressberry_boost")), 40);
        assertEquals(2000, ticks(pl2, eff("pending_pastry_boost")), 40);
        assertFalse(pl2.method_6059(eff("battleberry_boost")));
        assertFalse(c.getPersistentData().method_10545(PK));
    }

    @Test
    void gildedBoarFeastHoldsHunger() {
        class_3222 pl = player("feast");
        class_1702 h = pl.method_7344();
        pl.setHealth(10);
        h.method_7580(5);
        eat(pl, "gilded_boar_feast");
        assertEquals(List.of(20, 20f, 14f), List.of(h.method_7586(), h.method_7589(), pl.method_6032()));
        assertEquals(36000, ticks(pl, eff("feastkeepers_blessing")));
        assertEquals("Feastkeeper's Blessing settles over you.", last(pl));
        h.method_7580(3);
        h.method_7581(0);
        h.method_35218(4);
        H.tickServer(1);
        assertEquals(List.of(20, 20f, 0f), List.of(h.method_7586(), h.method_7589(), h.exhaustion()));
        // A player at zero health gets no refill, and the blessing is removed.
        pl.setHealth(0);
        h.method_7580(3);
        H.tickServer(1);
        assertEquals(3, h.method_7586());
        assertFalse(pl.method_6059(eff("feastkeepers_blessing")));
    }

    @Test
    void rabbitsWaltzDodgesByHealthNineTimes() {
        class_3222 pl = player("waltz");
        eat(pl, "fig_crowned_braised_rabbit");
        class_6880<class_1291> waltz = eff("rabbits_waltz"), speed = class_1294.field_5904;
        assertEquals(List.of(20f, 80, -1), List.of(pl.method_6032(), ticks(pl, speed), ticks(pl, waltz)));
        assertEquals("The Rabbit's Waltz readies your next graceful steps: 0/9 dodged, 9 left", last(pl));
        H.tickServer(40);
        assertEquals(80, ticks(pl, speed));
        assertEquals("The Rabbit's Waltz: 0/9 dodged, 9 left", last(pl));
        pl.method_6092(new class_1293(speed, 100, 1, true, false, true));
        H.tickServer(40);
        assertEquals(List.of(1, 60), List.of(pl.method_6112(speed).method_5578(), ticks(pl, speed)));
        pl.setHealth(15);
        // At health 15 the hit lands. At health 10 the expected dodge mirrors the player's random
        // reseeded to 42, with the first draw compared against 0.25 / 0.65.
        assertTrue(pl.damage(HIT, 1));
        pl.setHealth(10);
        pl.method_59922().setSeed(42);
        boolean dodge = new Random(42).nextDouble() < 0.25 / 0.65;
        assertEquals(!dodge, pl.damage(HIT, 1));
        pl.setHealth(2);
        assertTrue(pl.damage(HIT, 0));
        // At health 2, every 5-damage hit is dodged until nine dodges are spent. The effect then
        // ends, and the next hit lands.
        for (int i = dodge ? 1 : 0; i < 9; i++) assertFalse(pl.damage(HIT, 5));
        assertEquals("The Rabbit's Waltz evaded the hit: 9/9 dodged, 0 left", last(pl));
        assertFalse(pl.method_6059(waltz));
        assertTrue(pl.damage(HIT, 1));
    }

    @Test
    void comfortingVitalityKeepsAbsorptionUntilSpent() {
        class_3222 pl = player("vital");
        pl.setHealth(5);
        eat(pl, "homey_heart_haunch");
        class_6880<class_1291> abs = class_1294.field_5898, vital = eff("comforting_vitality");
        assertEquals(List.of(15f, 20f, 4, -1, -1), List.of(pl.method_6032(), pl.method_6067(),
            pl.method_6112(abs).method_5578(), ticks(pl, abs), ticks(pl, vital)));
        assertEquals("Comforting Vitality fills your heart.", last(pl));
        pl.damage(HIT, 6);
        // After a 6-damage hit, the absorption is set back to 20 and its effect removed. One tick
        // restores 14, the amount actually left, and reapplies the effect.
        pl.method_6073(20);
        pl.method_6016(abs);
        H.tickServer(1);
        assertEquals(14f, pl.method_6067());
        assertTrue(pl.method_6059(abs));
        // Once the remaining 14 is spent, both effects end, and a later absorption of 5 is left
        // untouched.
        pl.damage(HIT, 14);
        H.tickServer(1);
        assertFalse(pl.method_6059(abs) || pl.method_6059(vital));
        pl.method_6073(5);
        H.tickServer(1);
        assertEquals(5f, pl.method_6067());
    }

    @Test
    void aetherwildGameSickensAndRespawnClearsBuffs() {
        class_3222 pl = player("raw");
        pl.setHealth(10);
        pl.method_7344().method_7580(5);
        pl.method_7344().method_7581(0);
        eat(pl, "aetherwild_game");
        // Saturation 1.8 (3 × 0.3 × 2) is checked with hunger raised from 5 to 8, health unchanged
        // at 10, and 600 ticks of field_5903 at amplifier 0.
        assertEquals(3 * 0.3f * 2, pl.method_7344().method_7589(), 1e-6);
        class_1293 sick = pl.method_6112(class_1294.field_5903);
        assertEquals(List.of(600, 0, 10f, 8), List.of(sick.method_5584(), sick.method_5578(), pl.method_6032(), pl.method_7344().method_7586()));
        assertEquals("The raw Aetherwild Game makes you feel sick.", last(pl));
        for (String d : List.of("gilded_boar_feast", "fig_crowned_braised_rabbit", "homey_heart_haunch")) eat(pl, d);
        // After respawn, none of the eaten meals' effects carry over: hunger stays 3, absorption
        // takes the hit (20 → 19) and no effects remain.
        class_3222 next = H.respawn(pl, false);
        next.method_7344().method_7580(3);
        next.setHealth(2);
        next.method_6073(20);
        assertTrue(next.damage(HIT, 1));
        H.tickServer(1);
        assertEquals(List.of(3, 19f), List.of(next.method_7344().method_7586(), next.method_6067()));
        assertTrue(next.method_6026().isEmpty());
    }

    @Test
    void pedestalsUseFeastDishesAtEveryStart() {
        String entei = "ixbenia_foods:gilded_boar_feast";
        assertEquals(List.of("ixbenia_foods:fig_crowned_braised_rabbit", "ixbenia_foods:homey_heart_haunch", entei),
            List.of(PedestalConfig.RAIKOU_PEDESTAL_ITEM, PedestalConfig.SUICUNE_PEDESTAL_ITEM, PedestalConfig.ENTEI_PEDESTAL_ITEM));
        // Both SERVER_STARTING and SERVER_STARTED put the Entei pedestal item back to the feast
        // after it is overwritten, and neither prints the "pedestals now use" line.
        String out = stdout(() -> {
            PedestalConfig.ENTEI_PEDESTAL_ITEM = "x";
            ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(H.server());
            assertEquals(entei, PedestalConfig.ENTEI_PEDESTAL_ITEM);
            PedestalConfig.ENTEI_PEDESTAL_ITEM = "y";
            ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(H.server());
            assertEquals(entei, PedestalConfig.ENTEI_PEDESTAL_ITEM);
        });
        assertFalse(out.contains("pedestals now use"), out);
    }

    @Test
    void missingLegendaryMonumentsIsSaidOnce() throws Exception {
        // This class loader sees only the mod's and the registry's code locations and refuses any
        // class ending in .PedestalConfig, so register runs as if Legendary Monuments were absent.
        URL[] urls = {PremiumShopItems.class.getProtectionDomain().getCodeSource().getLocation(),
            class_2378.class.getProtectionDomain().getCodeSource().getLocation()};
        try (URLClassLoader l = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader()) {
            @Override
            protected Class<?> findClass(String n) throws ClassNotFoundException {
                if (n.endsWith(".PedestalConfig")) throw new ClassNotFoundException(n);
                return super.findClass(n);
            }
        }) {
            String ev = ServerLifecycleEvents.class.getName();
            String out = stdout(() -> {
                try {
                    l.loadClass(PremiumShopItems.class.getName()).getMethod("register").invoke(null);
                    Object starting = l.loadClass(ev).getField("SERVER_STARTING").get(null);
                    Object inv = starting.getClass().getMethod("invoker").invoke(starting);
                    // The starting event is fired through reflection with a null server, so the
                    // classes resolve through the isolated loader.
                    l.loadClass(ev + "$ServerStarting").getMethod("onServerStarting", l.loadClass(MinecraftServer.class.getName()))
                        .invoke(inv, (Object) null);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            });
            // Splitting with limit −1 keeps trailing empty pieces, so the piece count minus one is
            // the exact number of occurrences even when the message ends the output.
            assertEquals(1, out.split("Legendary Monuments not loaded; pedestal pastry overrides skipped.", -1).length - 1, out);
        }
    }

    @Test
    void dishTooltipShowsLoreAndDetailsOnlyWithShift() {
        List<class_2561> off = tip("gilded_boar_feast", false), on = tip("gilded_boar_feast", true);
        assertEquals("[\"A feast worthy of gold should sustain more than the appetite.\", - Nik\u00e9 Ono, Hold Shift for details.]", off.toString());
        assertEquals(off.subList(0, 2).toString(), on.subList(0, 2).toString());
        assertEquals(List.of("Grants Feastkeeper's Blessing for 30 minutes, preventing your hunger from depleting.", "Quest Item:",
            "Can be used at the Burned Tower to summon Entei"), on.subList(2, 5).stream().map(class_2561::getString).toList());
        assertTrue(on.get(3).style().formattings().contains(class_124.field_1065));
        assertTrue(off.get(0).style().formattings().contains(class_124.field_1080));
        // The aetherwild game and the blurberry tart show no tooltip lines even with Shift held.
        assertTrue(tip("aetherwild_game", true).isEmpty() && tip("blurberry_tart", true).isEmpty());
    }

    static List<class_2561> tip(String p, boolean shift) {
        class_437.setShiftDown(shift);
        List<class_2561> t = new ArrayList<>();
        // The finally block resets the Shift flag even when the tooltip call throws, so later
        // tests never see it held.
        try {
            item(p).method_7851(new class_1799(item(p)), class_1792.class_9635.EMPTY, t, class_1836.NORMAL);
        } finally {
            class_437.setShiftDown(false);
        }
        return t;
    }

    static String stdout(Runnable r) {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        // System.out is restored even if r throws, and only output printed while r runs is
        // returned.
        try {
            r.run();
        } finally {
            System.setOut(old);
        }
        return buf.toString();
    }
}
