// Stand-in for Minecraft's class_1282 (damage source): plain, written from this mod's calls.
package net.minecraft;

public class class_1282 {
    private final String name;

    public class_1282(String name) { this.name = name; }

    public String name() { return name; }

    @Override
    public String toString() { return name; }
}
