// Stand-in for the breeding mod's breeder (a breeding block in a world): plain, written from this mod's calls.
package com.jpan.cobblemon.breeding.api.common;

import net.minecraft.class_1937;
import net.minecraft.class_2338;

public class Breeder {
    private final class_1937 level;
    private final class_2338 position;
    private final int range;

    public Breeder(class_1937 level, class_2338 position, int range) {
        this.level = level;
        this.position = position;
        this.range = range;
    }

    public class_1937 getLevel() {
        return level;
    }

    public class_2338 getPosition() {
        return position;
    }

    public int getRange() {
        return range;
    }
}
