package com.sylafen.pokeislesfoods.mixin;

import net.ixbenia.host.Launcher;
import org.junit.jupiter.api.Test;

// Each job runs inside the host's game loader, where the mixins are applied.
class MixinsTest {
    private static void run(String job) throws Exception {
        Launcher.runInLoader("com.sylafen.pokeislesfoods.mixinscenario.MixinScenarios", job);
    }

    @Test
    void ballTooltipsEndWithLoreAndShiftGatedDetails() throws Exception {
        run("tooltips");
    }

    @Test
    void parfaitEffectHiddenWhileHudDrawsAndShownAfter() throws Exception {
        run("hud");
    }

    @Test
    void omenBallStateAndModelUseOmenAnimations() throws Exception {
        run("balls");
    }
}
