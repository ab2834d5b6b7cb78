// Stand-in for Fabric API's BlockEntityRendererRegistry (block-entity type -> renderer factory): plain, written from this mod's calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_5614;
import net.minecraft.class_827;

public final class BlockEntityRendererRegistry {
    private static final Map<class_2591<?>, class_5614<?>> FACTORIES = new LinkedHashMap<>();

    private BlockEntityRendererRegistry() {
    }

    public static <T extends class_2586> void register(class_2591<T> type, class_5614<T> factory) {
        FACTORIES.put(type, factory);
    }

    // Host: the factory registered for the type, or null.
    @SuppressWarnings("unchecked")
    public static <T extends class_2586> class_5614<T> factoryFor(class_2591<T> type) {
        return (class_5614<T>) FACTORIES.get(type);
    }

    // Host: a new renderer for the type (as the game makes one), or null when none is registered.
    public static <T extends class_2586> class_827<T> createRenderer(class_2591<T> type) {
        class_5614<T> factory = factoryFor(type);
        return factory == null ? null : factory.create(new class_5614.class_5615());
    }
}
