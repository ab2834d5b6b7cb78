// Stand-in for Fabric API's ServerLivingEntityEvents (damage hooks): plain, written from this mod's calls.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

public final class ServerLivingEntityEvents {
    // Any listener returning false cancels the hit; the later ones are then not asked.
    public static final Event<AllowDamage> ALLOW_DAMAGE = new Event<>(listeners -> (entity, source, amount) -> {
        for (AllowDamage listener : listeners) {
            if (!listener.allowDamage(entity, source, amount)) {
                return false;
            }
        }
        return true;
    });

    public static final Event<AfterDamage> AFTER_DAMAGE = new Event<>(listeners -> (entity, source, base, taken, blocked) -> {
        for (AfterDamage listener : listeners) {
            listener.afterDamage(entity, source, base, taken, blocked);
        }
    });

    private ServerLivingEntityEvents() {
    }

    @FunctionalInterface
    public interface AllowDamage {
        boolean allowDamage(class_1309 entity, class_1282 source, float amount);
    }

    @FunctionalInterface
    public interface AfterDamage {
        void afterDamage(class_1309 entity, class_1282 source, float baseDamageTaken, float damageTaken, boolean blocked);
    }
}
