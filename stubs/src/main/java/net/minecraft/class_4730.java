// Stand-in for Minecraft's class_4730 (sprite key: atlas + texture): plain, written from this mod's calls.
package net.minecraft;

public record class_4730(class_2960 atlas, class_2960 texture) {
}
