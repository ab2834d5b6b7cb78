// Stand-in for Minecraft's class_1747 (block item): plain, written from this mod's calls.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
    }

    public class_2248 block() { return block; }

    // "block.<ns>.<path>" from the block's registry id.
    @Override
    public String translationKey() {
        class_2960 id = class_7923.field_41175.method_10221(block);
        return id == null ? super.translationKey() : "block." + id.method_12836() + "." + id.method_12832();
    }
}
