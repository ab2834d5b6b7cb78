// Stand-in for Minecraft's class_3542 (value with a serialized name): plain, written from this mod's calls.
package net.minecraft;

public interface class_3542 {
    String method_15434();
}
