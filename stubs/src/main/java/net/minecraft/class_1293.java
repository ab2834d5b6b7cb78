// Stand-in for Minecraft's class_1293 (status-effect instance): plain, written from this mod's calls.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> effect;
    private int duration;
    private final int amplifier;
    public boolean field_5889;

    // Duration -1 never runs out. The last flag is the visible (icon) flag, kept in field_5889.
    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.field_5889 = visible;
    }

    public class_6880<class_1291> effect() { return effect; }
    public int method_5578() { return amplifier; }
    public int method_5584() { return duration; }

    public String method_5586() {
        class_2960 id = class_7923.field_41174.method_10221(effect.value());
        return id == null ? "effect.unregistered" : "effect." + id.method_12836() + "." + id.method_12832();
    }

    // One tick; false once the effect has run out.
    public boolean tick() {
        if (duration == -1) {
            return true;
        }
        if (duration > 0) {
            duration--;
        }
        return duration > 0;
    }
}
