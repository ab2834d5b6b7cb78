// Stand-in for Minecraft's statistic (an item under a stat type): plain, written from this mod's calls.
package net.minecraft;

public record Stat(StatType type, class_1792 item) {
}
