// Stand-in for Minecraft's class_9779 (frame delta tracker): plain, written from this mod's calls.
package net.minecraft;

public class class_9779 {
    private final float tickDelta;

    public class_9779(float tickDelta) {
        this.tickDelta = tickDelta;
    }

    // Host: the partial tick this frame is drawn at.
    public float tickDelta() {
        return tickDelta;
    }
}
