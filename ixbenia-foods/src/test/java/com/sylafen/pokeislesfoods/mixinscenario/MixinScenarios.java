/*
 * Three scenarios run against the game in the host's loader, each beginning with Host.start()
 * before any game object is touched. tooltips() reads ball tooltips with the class_437 shift flag
 * up and down. hud() gives the client player two effects and renders. balls() registers animation
 * names, then checks the group and bobs of ball states and which animations a PokeBallModel picks.
 * The shift flag and the player's effects are shared state, so the scenarios leave shift up and
 * remove the effects they added.
 */
package com.sylafen.pokeislesfoods.mixinscenario;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.client.render.models.blockbench.animation.ActiveAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.*;
import com.cobblemon.mod.common.client.render.models.blockbench.pokeball.PokeBallModel;
import com.cobblemon.mod.common.client.render.pokeball.PokeBallPosableState;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.sylafen.pokeislesfoods.OmnisCustomItems;
import java.util.*;
import net.ixbenia.host.Host;
import net.minecraft.*;

// Runs inside the host's game loader, where the mixins are applied (Mixin refuses classes in the mixin package).
public final class MixinScenarios {
    /**
     * Drops the first tooltip line and keeps the rest as strings with their § codes. An item whose
     * tooltip has only that line gives an empty list, as the bare class_1792 shows.
     */
    private static List<String> tip(class_1792 item) {
        List<String> out = new ArrayList<>();
        for (class_2561 t : new class_1799(item).tooltip(class_1836.NORMAL)) out.add(t.getString());
        return out.subList(1, out.size());
    }

    public static void tooltips() {
        Host.start();
        String hint = "§8Hold §eShift §8for catch details.";
        List<String> iri = List.of("§7A ball of old legend, said to shine brightest", "§7when daylight dances through rain.", "");
        List<String> omen = List.of("§7A foreboding ball that rewards an unbroken hunt.", "");
        class_437.setShiftDown(false);
        assertEquals(cat(iri, hint), tip(OmnisCustomItems.IRIDESCENT_ITEM));
        assertEquals(cat(omen, hint), tip(OmnisCustomItems.OMEN_ITEM));
        assertEquals(List.of(), tip(new class_1792(new class_1792.class_1793())));
        class_437.setShiftDown(true);
        // With shift down the hint disappears and the four detail lines follow the blank line.
        assertEquals(cat(iri, "§bx1 §7catch rate at night", "§bx4 §7catch rate during the day",
                "§bx8 §7catch rate during the day while raining", "§5There is another hidden secret to this ball"),
                tip(OmnisCustomItems.IRIDESCENT_ITEM));
        // The two lines of lore and blank, plus five detail lines, make seven; the last is the 50%
        // line.
        assertEquals(7, tip(OmnisCustomItems.OMEN_ITEM).size());
        assertEquals("§650% §7on every 40th same-species Omen catch", tip(OmnisCustomItems.OMEN_ITEM).get(6));
        class_437.setShiftDown(false);
    }

    private static List<String> cat(List<String> head, String... tail) {
        List<String> all = new ArrayList<>(head);
        all.addAll(List.of(tail));
        return all;
    }

    public static void hud() {
        Host.start();
        class_310 client = class_310.method_1551();
        // The sundae is fetched by id from class_7923.field_41174. Both effects are built with the
        // same arguments (200, 0, false, true, true), so only the effect differs.
        class_6880<class_1291> id = class_7923.field_41174.holder(class_2960.method_60655("ixbenia_foods", "sparklecream_sundae"));
        class_1293 sundae = new class_1293(id, 200, 0, false, true, true);
        class_1293 speed = new class_1293(class_1294.field_5904, 200, 0, false, true, true);
        client.field_1724.method_6092(sundae);
        client.field_1724.method_6092(speed);
        // After one render the speed effect's method_5586 value is among the shown effects but the
        // sundae key is not, yet both have field_5889 set.
        client.render(0f);
        assertFalse(client.hud().shownEffects().contains("effect.ixbenia_foods.sparklecream_sundae"));
        assertTrue(client.hud().shownEffects().contains(speed.method_5586()));
        assertTrue(sundae.field_5889 && speed.field_5889);
        // Clearing the sundae's field_5889 and rendering again shows that render does not set it
        // back.
        sundae.field_5889 = false;
        client.render(0f);
        assertFalse(sundae.field_5889);
        client.field_1724.method_6016(id);
        client.field_1724.method_6016(class_1294.field_5904);
    }

    private static String name(Object anim) {
        // Any other animation type throws ClassCastException here, failing the scenario.
        return anim instanceof BedrockPoseAnimation p ? p.getAnimation().getName() : ((BedrockActiveAnimation) anim).getAnimation().getName();
    }

    public static void balls() {
        Host.start();
        // The poke_ball group gets the plain names plus three omen_ names. The omen_ball group
        // gets throw_ace in place of throw. The model checks below depend on exactly these names.
        for (String n : List.of("throw", "shut_idle", "open_idle", "open", "shut", "omen_throw_ace", "omen_shut", "omen_bob1"))
            BedrockAnimationRepository.INSTANCE.register("poke_ball", new BedrockAnimation("animation.poke_ball." + n));
        for (String n : List.of("throw_ace", "shut_idle", "open_idle", "open", "shut"))
            BedrockAnimationRepository.INSTANCE.register("omen_ball", new BedrockAnimation("animation.omen_ball." + n));
        class_1937 w = class_310.method_1551().field_1687;
        PokeBallPosableState omen = state(w, OmnisCustomItems.OMEN_BALL), iri = state(w, OmnisCustomItems.IRIDESCENT_BALL);
        assertEquals("omen_ball", omen.getAnimationGroup());
        assertEquals("poke_ball", iri.getAnimationGroup());
        assertEquals("poke_ball", state(w, null).getAnimationGroup());
        Set<String> omenBobs = new TreeSet<>(), otherBobs = new TreeSet<>();
        // 400 calls gather the bobs each state reaches. The omen state shows only bob1, bob2, bob3
        // and bob6, and the other state shows six distinct bobs.
        for (int i = 0; i < 400; i++) {
            omen.bob();
            iri.bob();
            omenBobs.add(omen.getCurrentBob());
            otherBobs.add(iri.getCurrentBob());
        }
        assertEquals(Set.of("bob1", "bob2", "bob3", "bob6"), omenBobs);
        assertEquals(6, otherBobs.size());

        PokeBallModel model = new PokeBallModel(Map.of("omen_marker", new Object())), plain = new PokeBallModel(Map.of());
        String p = "animation.poke_ball", o = "animation.omen_ball.";
        // For the model whose map holds omen_marker, the midair, shut and open poses and their
        // transitions (functions invoked with two nulls) come from the omen_ball group.
        assertEquals(o + "throw_ace", name(model.getMidair().getAnimations()[0]));
        assertEquals(o + "shut_idle", name(model.getShut().getAnimations()[0]));
        assertEquals(o + "open_idle", name(model.getOpen().getAnimations()[0]));
        assertEquals(o + "open", name(model.getShut().getTransitions().get("open").invoke(null, null)));
        assertEquals(o + "open", name(model.getMidair().getTransitions().get("open").invoke(null, null)));
        assertEquals(o + "shut", name(model.getOpen().getTransitions().get("shut").invoke(null, null)));
        // Asked for poke_ball names, the marked model swaps in omen_ variants. throw gives
        // omen_throw_ace, shut gives omen_shut and bob4 gives omen_bob1, while open stays open.
        assertEquals(p + ".omen_throw_ace", name(model.bedrock("poke_ball", "throw", p)));
        assertEquals(p + ".omen_shut", name(model.bedrockStateful("poke_ball", "shut", p)));
        assertEquals(p + ".omen_bob1", name(model.bedrockStateful("poke_ball", "bob4", p)));
        assertEquals(p + ".open", name(model.bedrockStateful("poke_ball", "open", p)));
        // The empty-map model keeps the poke_ball names, has no midair transitions and leaves shut
        // unchanged.
        assertEquals(p + ".throw", name(plain.getMidair().getAnimations()[0]));
        assertEquals(p + ".open", name(plain.getShut().getTransitions().get("open").invoke(null, null)));
        assertTrue(plain.getMidair().getTransitions().isEmpty());
        assertEquals(p + ".shut", name(plain.bedrockStateful("poke_ball", "shut", p)));
    }

    /**
     * A null ball is accepted and yields the poke_ball group.
     */
    private static PokeBallPosableState state(class_1937 w, PokeBall ball) {
        return new PokeBallPosableState(new EmptyPokeBallEntity(w, ball));
    }
}
