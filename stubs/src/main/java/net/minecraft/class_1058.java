// Stand-in for Minecraft's class_1058 (texture sprite): plain, written from this mod's calls.
package net.minecraft;

public class class_1058 {
    private final class_2960 id;

    public class_1058(class_2960 id) {
        this.id = id;
    }

    // Host: the texture this sprite shows.
    public class_2960 id() {
        return id;
    }

    @Override
    public String toString() {
        return "sprite " + id;
    }
}
