// Stand-in for Minecraft's statistic type (type of class_3468.field_15372): plain, written from this mod's calls.
package net.minecraft;

public final class StatType {
    private final String name;

    public StatType(String name) { this.name = name; }

    public Stat method_14956(class_1792 item) { return new Stat(this, item); }

    public String name() { return name; }
}
