// Stand-in for Minecraft's class_2622 (block-entity update packet): plain, written from this mod's calls.
package net.minecraft;

public final class class_2622 implements class_2596 {
    private final class_2338 pos;
    private final class_2591<?> type;
    private final class_2487 nbt;

    private class_2622(class_2338 pos, class_2591<?> type, class_2487 nbt) {
        this.pos = pos;
        this.type = type;
        this.nbt = nbt;
    }

    // Carries the block entity's client data (method_16887).
    public static class_2622 method_38585(class_2586 blockEntity) {
        return new class_2622(blockEntity.method_11016(), blockEntity.type(), blockEntity.method_16887(blockEntity.registries()));
    }

    // Host helpers.
    public class_2338 pos() { return pos; }

    public class_2591<?> type() { return type; }

    public class_2487 nbt() { return nbt; }
}
