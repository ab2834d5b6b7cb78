// Stand-in for Minecraft's class_2591 (block-entity type): plain, written from this mod's calls.
package net.minecraft;

import java.util.function.BiFunction;

public final class class_2591<T extends class_2586> {
    private final BiFunction<class_2338, class_2680, T> factory;

    public class_2591(BiFunction<class_2338, class_2680, T> factory) {
        this.factory = factory;
    }

    // Host helper.
    public T create(class_2338 pos, class_2680 state) { return factory.apply(pos, state); }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41181.method_10221(this);
        return "BlockEntityType{" + id + "}";
    }
}
