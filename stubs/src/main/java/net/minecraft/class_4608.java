// Stand-in for Minecraft's class_4608 (overlay texture coordinates): plain, written from this mod's calls.
package net.minecraft;

public final class class_4608 {
    // The "no overlay" value, packed as u | v << 16 like every other int pair a vertex takes.
    public static final int field_21444 = 0 | 10 << 16;

    private class_4608() {
    }
}
