/*
 * Drives display cases end to end in one shared Host world: simulated players place, use and break
 * cases, and the tests check block states, block-entity contents, chat messages, party menus and
 * the Pokémon entities shown on them. Each test builds its cases at fresh x positions from at(),
 * so cases left in the shared world by earlier tests sit in other columns. Players are created per
 * test and moved next to the case with near() before they act. Pokémon enter a party through the
 * givepokemonother command, and party and PC contents are read back from Cobblemon storage.
 */
package com.ixbenia.displaycases;

import static com.ixbenia.displaycases.IxbeNiaDisplayCases.*;
import static com.ixbenia.displaycases.block.DisplayFacing.*;
import static com.ixbenia.displaycases.block.EightWayDisplayBlock.FACING;
import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.ixbenia.displaycases.block.DisplayCaseBlockEntity;
import com.ixbenia.displaycases.block.DisplayCaseGlassBlock;
import com.ixbenia.displaycases.block.DisplayCaseStyle;
import com.ixbenia.displaycases.block.DisplayFacing;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.ixbenia.host.Host;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class DisplayCaseTest {
    /**
     * Every test in the class shares this host and its world W.
     */
    static final Host H = Host.start();
    static final class_3218 W = H.world();
    static final class_1268 MAIN = class_1268.field_5808;
    /**
     * Prefix of this mod's message translation keys; refusals are checked as M + "not_owner" and
     * the like.
     */
    static final String M = "message.ixbenia_display_cases.";
    /**
     * Only grows: at() adds 8 before use, so the first case sits at x = 1008 and each later one 8
     * further on. After a call, x is the column of the newest case, which assertions such as x +
     * .5 rely on.
     */
    static int x = 1000;

    static class_2338 at() { x += 8; return new class_2338(x, 64, 0); }
    static class_3222 player(String name) { return H.newPlayer("dc_" + name); }
    /**
     * Stands the player at the case's centre column, x + .5, at height 65 and z 2, close to the
     * case at z 0, so placing and using act on it.
     */
    static void near(class_3222 p, class_2338 pos) { p.setPos(pos.method_10263() + .5, 65, 2); }
    /**
     * Placement fails the test unless it succeeds; the yaw sets the facing, with 100 giving EAST
     * and -30 giving NORTH_WEST in the first test.
     */
    static class_2338 base(class_3222 p, class_1792 item, float yaw) {
        class_2338 pos = at();
        near(p, pos);
        p.setYaw(yaw);
        Host.give(p, MAIN, item, 1);
        assertTrue(H.place(p, MAIN, pos));
        return pos;
    }
    /**
     * Returns whether glass could be placed at pos.method_10084() rather than asserting, so
     * refusal tests can check for false.
     */
    static boolean glass(class_3222 p, class_2338 pos) {
        Host.give(p, MAIN, DISPLAY_CASE_GLASS_ITEM, 1);
        return H.place(p, MAIN, pos.method_10084());
    }
    static class_1269 use(class_3222 p, class_2338 pos) { return H.useOnBlock(p, MAIN, pos); }
    static DisplayCaseBlockEntity be(class_2338 pos) { return (DisplayCaseBlockEntity) W.method_8321(pos); }
    static class_2680 st(class_2338 pos) { return W.method_8320(pos); }
    static DisplayFacing f(class_2680 s) { return s.method_11654(FACING); }
    /**
     * Both read the player's most recent message, key() as its translation key and msg() as its
     * shown text.
     */
    static String key(class_3222 p) { return p.messages().getLast().translationKey(); }
    static String msg(class_3222 p) { return p.messages().getLast().getString(); }
    /**
     * Needs an open menu: openMenu() is null once a selection closes it, as
     * partyMenuPutsAPokemonOnDisplay asserts.
     */
    static class_1263 menu(class_3222 p) { return p.openMenu().container(); }
    /**
     * Each name may carry properties, as in "pikachu level=12", and each command must report 1.
     * Called with no names it only fetches the party store.
     */
    static PlayerPartyStore party(class_3222 p, String... mons) throws Exception {
        for (String m : mons) assertEquals(1, H.runCommand("givepokemonother " + p.method_7334().getName() + " " + m));
        return Cobblemon.INSTANCE.getStorage().getParty(p);
    }
    /**
     * Looks in a box grown by 3 around pos for entities that isDisplayPokemon accepts, returning
     * the first one or null when there are none.
     */
    static PokemonEntity shown(class_2338 pos) {
        var all = W.method_8390(PokemonEntity.class, new class_238(pos).method_1014(3), DisplayCaseBlockEntity::isDisplayPokemon);
        return all.isEmpty() ? null : all.getFirst();
    }
    /**
     * Opens the case's party menu and calls method_5441(0) on it, which these tests use to choose
     * the first party member, then requires a shown entity.
     */
    static class_2338 showPokemon(class_3222 p, String mon) throws Exception {
        class_2338 pos = base(p, DISPLAY_CASE_BASE_ITEM, 100);
        party(p, mon);
        use(p, pos);
        menu(p).method_5441(0);
        assertNotNull(shown(pos));
        return pos;
    }
    /**
     * Holds one count-1 stack under "item", the form load() reads, so a case can be filled without
     * a player using it.
     */
    static class_2487 itemTag(class_1792 item) {
        class_2487 tag = new class_2487();
        tag.method_10566("item", new class_1799(item, 1).method_57358(W.method_30349()));
        return tag;
    }
    static boolean air(class_2338 pos) { return st(pos).method_27852(class_2246.field_10124); }

    @Test
    void placementTakesFacingFromYawAndGlassFollowsTheBase() {
        var p = player("place");
        assertEquals(EAST, f(st(base(p, DISPLAY_CASE_BASE_ITEM, 100))));
        var pos = base(p, WHITE_MARBLE_CASE_BASE_ITEM, -30);
        assertEquals(NORTH_WEST, f(st(pos)));
        assertTrue(glass(p, pos));
        var g = st(pos.method_10084());
        assertEquals(NORTH_WEST, f(g));
        assertEquals(DisplayCaseStyle.WHITE_MARBLE, g.method_11654(DisplayCaseGlassBlock.STYLE));
        assertTrue(H.breakBlock(p, pos));
        assertTrue(air(pos) && air(pos.method_10084()));
    }

    @Test
    void glassStandsOnlyOnABaseOrPedestalAndFollowsIt() {
        var p = player("support");
        var pos = at();
        near(p, pos);
        assertFalse(glass(p, pos));
        W.setBlockState(pos, DISPLAY_CASE_PEDESTAL.method_9564().method_11657(FACING, SOUTH));
        assertTrue(glass(p, pos));
        var up = pos.method_10084();
        assertEquals(SOUTH, f(st(up)));
        assertEquals(DisplayCaseStyle.GILDED, st(up).method_11654(DisplayCaseGlassBlock.STYLE));
        W.setBlockState(pos, st(pos).method_11657(FACING, WEST));
        assertEquals(WEST, f(st(up)));
        W.setBlockState(pos, class_2246.field_10161.method_9564());
        assertTrue(air(up));
    }

    @Test
    void rotationMirrorAndDiagonalShapes() {
        var ne = DISPLAY_CASE_BASE.method_9564().method_11657(FACING, NORTH_EAST);
        assertEquals(SOUTH_EAST, f(ne.rotate(class_2470.field_11463)));
        assertEquals(SOUTH_WEST, f(ne.rotate(class_2470.field_11464)));
        assertEquals(NORTH_WEST, f(ne.rotate(class_2470.field_11465)));
        assertEquals(SOUTH_EAST, f(ne.mirror(class_2415.field_11300)));
        assertEquals(NORTH_WEST, f(ne.mirror(class_2415.field_11301)));
        var g = DISPLAY_CASE_GLASS.method_9564().method_11657(DisplayCaseGlassBlock.STYLE, DisplayCaseStyle.WHITE_MARBLE);
        assertEquals(DisplayCaseStyle.WHITE_MARBLE, g.rotate(class_2470.field_11463).method_11654(DisplayCaseGlassBlock.STYLE));
        var p = new class_2338(1999, 0, 0);
        // A cardinal facing gives the full unit cube. A diagonal one gives the unit square turned
        // 45°, whose corners reach 0.5 ± 0.707, so about -0.207 to 1.207, hence the checks against
        // -0.2 and 1.2.
        class_238 cube = ne.method_11657(FACING, NORTH).collisionShape(W, p).method_1107(), diag = ne.collisionShape(W, p).method_1107();
        assertEquals(new class_238(0, 0, 0, 1, 1, 1), cube);
        assertTrue(diag.field_1323 < -0.2 && diag.field_1320 > 1.2 && diag.field_1321 < -0.2 && diag.field_1324 > 1.2);
        assertEquals(diag, ne.outlineShape(W, p).method_1107());
        // Cardinal glass is six boxes inset by 1/16 on x and z; diagonal glass needs more boxes
        // and reaches past the unit square.
        var gs = g.collisionShape(W, p);
        assertEquals(6, gs.boxes().size());
        assertEquals(new class_238(1 / 16.0, 0, 1 / 16.0, 15 / 16.0, 1, 15 / 16.0), gs.method_1107());
        var gd = g.method_11657(FACING, SOUTH_WEST).collisionShape(W, p);
        assertTrue(gd.boxes().size() > 6 && gd.method_1107().field_1323 < 0 && gd.method_1107().field_1320 > 1);
    }

    @Test
    void onlyTheOwnerOrAnOperatorMayUseOrBreak() {
        var o = player("owner");
        var pos = base(o, DISPLAY_CASE_BASE_ITEM, 0);
        assertEquals(o.method_5667(), be(pos).method_38244(W.method_30349()).method_25926("owner"));
        var s = player("stranger");
        near(s, pos);
        var held = Host.give(s, MAIN, DISPLAY_CASE_GLASS_ITEM, 3);
        use(s, pos);
        assertEquals(M + "not_owner", key(s));
        assertEquals(3, held.method_7947());
        assertFalse(be(pos).hasDisplay());
        assertFalse(H.breakBlock(s, pos));
        assertTrue(st(pos).method_27852(DISPLAY_CASE_BASE));
        s.setPermissionLevel(2);
        use(s, pos);
        assertEquals(2, held.method_7947());
        assertTrue(H.breakBlock(s, pos));
        assertTrue(air(pos));
    }

    @Test
    void glassIsGuardedByTheCaseBelowUnlessItHoldsADisplay() {
        var o = player("gowner");
        var s = player("gstranger");
        var pos = base(o, DISPLAY_CASE_BASE_ITEM, 0);
        glass(o, pos);
        var up = pos.method_10084();
        near(s, pos);
        assertFalse(H.breakBlock(s, up));
        assertEquals(M + "not_owner", key(s));
        be(up).load(itemTag(DISPLAY_CASE_GLASS_ITEM), W.method_30349());
        assertTrue(H.breakBlock(s, up));
        assertTrue(air(up));
    }

    @Test
    void oneItemGoesOnDisplayAndComesBack() {
        var p = player("item");
        var pos = base(p, DISPLAY_CASE_BASE_ITEM, 0);
        var held = Host.give(p, MAIN, DISPLAY_CASE_GLASS_ITEM, 5);
        use(p, pos);
        assertEquals(4, held.method_7947());
        assertEquals(1, be(pos).getDisplayedItem().method_7947());
        assertEquals("Placed Display Case Glass in the display case.", msg(p));
        use(p, pos);
        assertEquals(5, held.method_7947());
        assertFalse(be(pos).hasDisplay());
        assertEquals("Took Display Case Glass out of the display case.", msg(p));
    }

    @Test
    void creativeKeepsTheStackAndAFullInventoryDropsTheItem() {
        var p = player("creative");
        var pos = base(p, DISPLAY_CASE_BASE_ITEM, 0);
        p.method_31549().field_7477 = true;
        var held = Host.give(p, MAIN, DISPLAY_CASE_GLASS_ITEM, 2);
        use(p, pos);
        assertEquals(2, held.method_7947());
        assertEquals(DISPLAY_CASE_GLASS_ITEM, be(pos).getDisplayedItem().method_7909());
        for (int i = 0; i < 36; i++) p.method_31548().set(i, new class_1799(class_1802.field_8871, 64));
        use(p, pos);
        assertEquals(DISPLAY_CASE_GLASS_ITEM, p.dropped().getLast().method_7909());
        assertEquals(M + "return_item", key(p));
        assertFalse(be(pos).hasDisplay());
    }

    @Test
    void partyMenuPutsAPokemonOnDisplay() throws Exception {
        var p = player("pokemon");
        var pos = base(p, DISPLAY_CASE_BASE_ITEM, 100);
        var party = party(p, "pikachu level=12");
        use(p, pos);
        var menu = menu(p);
        assertEquals(9, menu.method_5439());
        assertEquals(CobblemonItems.POKE_BALL, menu.method_5438(0).method_7909());
        assertEquals("Pikachu  Lv. 12", menu.method_5438(0).method_7964().getString());
        assertEquals(class_1802.field_8871, menu.method_5438(1).method_7909());
        menu.method_5441(0);
        assertNull(party.get(0));
        assertNull(p.openMenu());
        assertEquals("Pikachu is now on display.", msg(p));
        var e = shown(pos);
        var t = e.method_5841();
        assertTrue(e.getPokemon().isUncatchable() && e.isInvulnerable() && e.hasNoAi() && e.isSilent() && e.nameHidden());
        assertFalse(e.countsTowardsSpawnCap() || t.get(PokemonEntity.getCOUNTS_TOWARDS_SPAWN_CAP()));
        assertTrue(t.get(PokemonEntity.getUNBATTLEABLE()));
        // A scale modifier of 0.78 / 1.8, about 0.433.
        assertEquals(0.78f / 1.8f, t.get(PokemonEntity.getSCALE_MODIFIER()), 1e-5);
        // The base was placed at yaw 100, giving EAST, and the shown entity faces yaw 270.
        assertEquals(270f, e.method_36454());
        // Block centre on x and z, and 1.06 above the base at y 64.
        assertArrayEquals(new double[] {x + .5, 65.06, .5}, new double[] {e.method_23317(), e.method_23318(), e.method_23321()}, 1e-9);
    }

    @Test
    void pokemonSelectionRefusals() throws Exception {
        var p = player("refuse");
        var pos = base(p, DISPLAY_CASE_BASE_ITEM, 0);
        use(p, pos);
        assertEquals(M + "party_empty", key(p));
        assertNull(p.openMenu());
        var party = party(p, "pikachu", "eevee");
        var pika = party.get(0);
        new PokemonEntity(W, pika, CobblemonEntities.POKEMON).setBattling(true);
        use(p, pos);
        var menu = menu(p);
        menu.method_5441(0);
        assertEquals(M + "pokemon_busy", key(p));
        pika.setEntity(null);
        // The party has two members, so slot 6 of the menu chooses nothing.
        menu.method_5441(6);
        // From the block centre (x + .5, 64.5, .5), this spot is 8.1 away and the method_5434 call
        // leaves the case empty; at x + 8.5, exactly 8.0 away, choosing slot 0 succeeds.
        p.setPos(x + 8.6, 64.5, .5);
        menu.method_5434(0, 1);
        assertFalse(be(pos).hasDisplay());
        assertSame(pika, party.get(0));
        p.setPos(x + 8.5, 64.5, .5);
        menu.method_5441(0);
        assertTrue(be(pos).hasDisplay());
        // This use returns Pikachu. The old menu is still held, and choosing slot 1 through it
        // leaves the case empty and Eevee in party slot 1.
        use(p, pos);
        menu.method_5441(1);
        assertFalse(be(pos).hasDisplay());
        assertEquals("Eevee", party.get(1).getDisplayName(false).getString());
        near(p, pos);
        glass(p, pos);
        use(p, pos.method_10084());
        // A glass block offers no party menu and answers with items_only.
        assertEquals(M + "items_only", key(p));
    }

    @Test
    void shiftClickOrNumberKeyOnAnIconSelectsAndMovesNoIcon() throws Exception {
        var p = player("icons");
        var pos = base(p, DISPLAY_CASE_BASE_ITEM, 0);
        var party = party(p, "pikachu", "eevee");
        use(p, pos);
        // Clicking icon 0 this way puts the first party member on display.
        p.openMenu().method_7593(0, 0, class_1713.field_7794, p);
        assertNull(party.get(0));
        use(p, pos);
        // The first use returns that Pokémon and the second reopens the menu; icon 1 then puts
        // Eevee on display, and the loop checks that no icon reached any of the 36 inventory
        // slots.
        use(p, pos);
        p.openMenu().method_7593(1, 3, class_1713.field_7791, p);
        assertEquals("Eevee", shown(pos).getPokemon().getDisplayName(false).getString());
        for (int i = 0; i < 36; i++) assertTrue(p.method_31548().method_5438(i).method_7960(), "slot " + i);
    }

    @Test
    void usingTheCaseReturnsThePokemon() throws Exception {
        var p = player("retrieve");
        var pos = showPokemon(p, "eevee");
        use(p, pos);
        assertEquals("Eevee", party(p).get(0).getDisplayName(false).getString());
        assertNull(shown(pos));
        assertFalse(be(pos).hasDisplay());
        assertEquals("Eevee was returned to its owner's party or PC.", msg(p));
    }

    @Test
    void aFullPartySendsItToThePcAndAFullPcLeavesItInTheCase() throws Exception {
        var p = player("fullparty");
        var pos = showPokemon(p, "eevee");
        var six = new String[6];
        java.util.Arrays.fill(six, "ditto");
        party(p, six);
        use(p, pos);
        var pc = Cobblemon.INSTANCE.getStorage().getPC(p.method_5667(), W.method_30349());
        assertEquals("Eevee", pc.pokemon().getLast().getDisplayName(false).getString());
        // The PC now holds at least Eevee, so a capacity of 1 leaves it full. The newly displayed
        // Pokémon then stays in the case, the case answers with insert_pokemon, and the Ditto
        // added by party() keeps the party full.
        use(p, pos);
        menu(p).method_5441(0);
        party(p, "ditto");
        pc.setCapacity(1);
        use(p, pos);
        assertTrue(be(pos).hasDisplay());
        assertNotNull(shown(pos));
        assertEquals(M + "insert_pokemon", key(p));
    }

    @Test
    void displayPokemonRefuseUseAndAttack() throws Exception {
        var p = player("protect");
        var e = shown(showPokemon(p, "mew"));
        assertEquals(class_1269.FAIL, H.useOnEntity(p, MAIN, e));
        assertEquals(class_1269.FAIL, H.attack(p, e));
        var other = new PokemonEntity(W, new Pokemon(), CobblemonEntities.POKEMON);
        assertEquals(class_1269.PASS, UseEntityCallback.EVENT.invoker().interact(p, W, MAIN, other, null));
        assertEquals(class_1269.PASS, AttackEntityCallback.EVENT.invoker().interact(p, W, MAIN, other, null));
    }

    @Test
    void tickerPinsTheEntityAndRespawnsItAfterTheGrace() throws Exception {
        var p = player("tick");
        var pos = showPokemon(p, "snorlax");
        var e = shown(pos);
        e.setPos(0, 0, 0);
        e.setYaw(5);
        e.method_18799(new class_243(1, 1, 1));
        H.tickServer(10);
        assertEquals(x + .5, e.method_23317());
        assertEquals(270f, e.method_36454());
        assertEquals(new class_243(0, 0, 0), e.velocity());
        // The tag saved before method_31472 still names the old entity. After reloading it no
        // display entity appears for 39 ticks, and one appears on the 40th.
        var tag = be(pos).method_38244(W.method_30349());
        e.method_31472();
        be(pos).load(tag, W.method_30349());
        H.tickServer(39);
        assertNull(shown(pos));
        H.tickServer(1);
        assertNotNull(shown(pos));
    }

    @Test
    void glassHidesThePokemonAndGlassContentsMoveDown() throws Exception {
        var p = player("cover");
        var pos = showPokemon(p, "onix");
        glass(p, pos);
        H.tickServer(10);
        assertNull(shown(pos));
        assertTrue(be(pos).hasDisplay());
        H.breakBlock(p, pos.method_10084());
        H.tickServer(10);
        assertNotNull(shown(pos));
        var b = base(p, DISPLAY_CASE_BASE_ITEM, 0);
        glass(p, b);
        // An item held by glass moves down into the case below within one tick, leaving the glass
        // empty.
        be(b.method_10084()).load(itemTag(DISPLAY_CASE_GLASS_ITEM), W.method_30349());
        H.tickServer(1);
        assertEquals(DISPLAY_CASE_GLASS_ITEM, be(b).getDisplayedItem().method_7909());
        assertFalse(be(b.method_10084()).hasDisplay());
    }

    @Test
    void breakingACaseDropsItsItemAndReturnsItsPokemon() throws Exception {
        var p = player("break");
        var pos = base(p, DISPLAY_CASE_BASE_ITEM, 0);
        Host.give(p, MAIN, DISPLAY_CASE_GLASS_ITEM, 1);
        use(p, pos);
        H.breakBlock(p, pos);
        // The item drops at the block centre, (x + .5, 64.5, .5).
        var drop = W.dropped().getLast();
        assertEquals(DISPLAY_CASE_GLASS_ITEM, drop.stack().method_7909());
        assertArrayEquals(new double[] {x + .5, 64.5, .5}, new double[] {drop.x(), drop.y(), drop.z()});
        var b = showPokemon(p, "ditto");
        H.breakBlock(p, b);
        assertEquals("Ditto", party(p).get(0).getDisplayName(false).getString());
        assertNull(shown(b));
        var c = showPokemon(p, "eevee");
        // Eevee is shown and the party is one Ditto plus five more, so it is full. With PC
        // capacity 0 breaking the case is refused and the display kept, and with capacity 1 the
        // break goes through.
        party(p, "ditto", "ditto", "ditto", "ditto", "ditto");
        var pc = Cobblemon.INSTANCE.getStorage().getPC(p.method_5667(), W.method_30349());
        pc.setCapacity(0);
        assertFalse(H.breakBlock(p, c));
        assertTrue(be(c).hasDisplay());
        pc.setCapacity(1);
        assertTrue(H.breakBlock(p, c));
        assertEquals("Ditto", pc.pokemon().getLast().getDisplayName(false).getString());
    }

    @Test
    void nbtRoundTripsAndEveryChangeIsSynced() throws Exception {
        var p = player("save");
        var pos = showPokemon(p, "abra");
        var reg = W.method_30349();
        var tag = be(pos).method_38244(reg);
        tag.method_10566("item", itemTag(DISPLAY_CASE_GLASS_ITEM).method_10562("item"));
        var copy = new DisplayCaseBlockEntity(pos, st(pos));
        copy.load(tag, W.method_30349());
        var saved = copy.method_38244(reg);
        assertEquals(tag, saved);
        assertEquals(java.util.Set.of("case_id", "owner", "display_entity", "item", "pokemon"), saved.keys());
        assertEquals(shown(pos).method_5667(), saved.method_25926("display_entity"));
        assertEquals("abra", saved.method_10562("pokemon").method_10558("Species"));
        copy.setWorld(W);
        assertEquals(tag, copy.method_16887(reg));
        assertEquals(tag, ((class_2622) copy.method_38235()).nbt());
        use(p, pos);
        assertEquals(new class_1937.BlockUpdate(pos, st(pos), st(pos), 2), W.blockUpdates().getLast());
    }
}
