// Stand-in for Minecraft's class_2591 (block-entity type): plain, written from this mod's calls.
package net.minecraft;

import java.util.Set;
import java.util.function.BiFunction;

public final class class_2591<T extends class_2586> {
    private final BiFunction<class_2338, class_2680, T> factory;
    private final Set<class_2248> blocks;

    public class_2591(BiFunction<class_2338, class_2680, T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = Set.copyOf(blocks);
    }

    // Host helpers.
    public T create(class_2338 pos, class_2680 state) { return factory.apply(pos, state); }

    public boolean supports(class_2680 state) { return blocks.contains(state.method_26204()); }

    public Set<class_2248> blocks() { return blocks; }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41181.method_10221(this);
        return "BlockEntityType{" + id + "}";
    }
}
