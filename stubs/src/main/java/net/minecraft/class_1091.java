// Stand-in for Minecraft's class_1091 (model id with a variant): plain, written from this mod's calls.
package net.minecraft;

public record class_1091(class_2960 comp_2875, String comp_2876) {
    @Override
    public String toString() {
        return comp_2875 + "#" + comp_2876;
    }
}
