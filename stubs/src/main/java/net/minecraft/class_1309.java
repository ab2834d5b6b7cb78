// Stand-in for Minecraft's class_1309 (living entity): plain, written from this mod's calls.
package net.minecraft;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private float health = 20f;
    private float absorption;

    public class_1309(class_1937 world) {
        super(world);
    }

    public class_1309(class_1937 world, java.util.UUID uuid) {
        super(world, uuid);
    }

    /**
     * An effect already present is replaced, and the call always returns true; Minecraft can
     * refuse an effect and merges a new instance with an existing one instead.
     */
    public boolean method_6092(class_1293 instance) {
        effects.put(instance.effect(), instance);
        return true;
    }

    public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect); }

    public class_1293 method_6112(class_6880<class_1291> effect) { return effects.get(effect); }

    public boolean method_6016(class_6880<class_1291> effect) { return effects.remove(effect) != null; }

    public Collection<class_1293> method_6026() { return effects.values(); }

    // Counts every effect down by one tick and drops the ones that ran out.
    public void tickEffects() {
        for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().tick()) {
                it.remove();
            }
        }
    }

    /**
     * Max health is fixed at 20 here; Minecraft reads it from the max-health attribute.
     */
    public float method_6063() { return 20f; }
    public float method_6032() { return health; }
    public void setHealth(float health) { this.health = Math.max(0f, Math.min(method_6063(), health)); }
    public void method_6025(float amount) { setHealth(health + amount); }

    public float method_6067() { return absorption; }
    public void method_6073(float amount) { absorption = Math.max(0f, amount); }

    @Override
    public boolean method_5805() { return super.method_5805() && health > 0f; }

    // Asks ALLOW_DAMAGE, takes the hit from absorption first and then health, then fires AFTER_DAMAGE.
    public boolean damage(class_1282 source, float amount) {
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        float taken = amount - absorbed;
        setHealth(health - taken);
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, taken, false);
        return true;
    }
}
