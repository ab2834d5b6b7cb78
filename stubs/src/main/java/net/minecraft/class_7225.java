// Stand-in for Minecraft's class_7225 (holder of the registry-lookup type): plain, written from this mod's calls.
package net.minecraft;

public final class class_7225 {
    private class_7225() {
    }

    // Registry lookup passed to NBT save/load; the registries themselves are the statics of class_7923.
    public static class class_7874 {
        public class_7874() {
        }
    }
}
