// Stand-in for Minecraft's class_4174 (food component): plain, written from this mod's calls.
package net.minecraft;

import java.util.List;
import java.util.Optional;

/**
 * Keeps only nutrition, saturation and eating time, dropping the always-edible flag, the
 * converts-to item and the effects, all of which Minecraft's food component keeps.
 */
public final class class_4174 {
    private final int nutrition;
    private final float saturation;
    private final float eatSeconds;

    public class_4174(int nutrition, float saturation, boolean canAlwaysEat, float eatSeconds, Optional<?> usingConvertsTo, List<?> effects) {
        this.nutrition = nutrition;
        this.saturation = saturation;
        this.eatSeconds = eatSeconds;
    }

    public int nutrition() { return nutrition; }
    public float saturation() { return saturation; }
    public float eatSeconds() { return eatSeconds; }
}
