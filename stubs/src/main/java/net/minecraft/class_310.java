// Stand-in for Minecraft's class_310 (the game client): plain, written from this mod's calls.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    public class_1937 field_1687 = new class_1937(true);
    public class_1657 field_1724 = new class_1657(field_1687, "Player");
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final class_329 hud = new class_329();
    private class_437 screen;

    public static synchronized class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    public ItemRenderer method_1480() {
        return itemRenderer;
    }

    public void method_1507(class_437 screen) {
        this.screen = screen;
    }

    // Host: the open screen, or null.
    public class_437 currentScreen() {
        return screen;
    }

    // Host: the HUD, and one frame of it drawn (the status-effect overlay).
    public class_329 hud() {
        return hud;
    }

    public void render(float tickDelta) {
        hud.method_1765(new class_332(), new class_9779());
    }

    // Host: one client tick (fires the end-of-tick event).
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public static final class ItemRenderer {
        // Draws the item as its flat square: a unit quad centred on the origin in the item's model space.
        public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices,
                                 class_4597 provider, class_1937 world, int seed) {
            if (stack == null || stack.method_7960()) return;
            class_4588 buffer = provider.getBuffer(class_1921.method_23581());
            class_4587.class_4665 pose = matrices.method_23760();
            float[][] corners = {{-0.5F, -0.5F, 0, 1}, {0.5F, -0.5F, 1, 1}, {0.5F, 0.5F, 1, 0}, {-0.5F, 0.5F, 0, 0}};
            for (float[] c : corners) {
                buffer.method_56824(pose, c[0], c[1], 0).method_39415(-1).method_22913(c[2], c[3])
                        .method_22922(overlay).method_60803(light).method_60831(pose, 0, 0, 1);
            }
        }
    }
}
