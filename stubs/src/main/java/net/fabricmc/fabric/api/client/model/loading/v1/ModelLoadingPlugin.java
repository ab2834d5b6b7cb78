// Stand-in for Fabric API's ModelLoadingPlugin (hooks run each time models load): plain, written from this mod's calls.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1087;

@FunctionalInterface
public interface ModelLoadingPlugin {
    void onInitializeModelLoader(Context context);

    static void register(ModelLoadingPlugin plugin) {
        Registered.PLUGINS.add(plugin);
    }

    // Host: the registered plugins, in order.
    static List<ModelLoadingPlugin> plugins() {
        return List.copyOf(Registered.PLUGINS);
    }

    final class Context {
        // Each modifier gets the previous one's result.
        private final Event<ModelModifier.AfterBake> afterBake = new Event<>(listeners -> (model, context) -> {
            class_1087 current = model;
            for (ModelModifier.AfterBake listener : listeners) {
                current = listener.modifyModelAfterBake(current, context);
            }
            return current;
        });

        public Event<ModelModifier.AfterBake> modifyModelAfterBake() {
            return afterBake;
        }
    }

    final class Registered {
        private static final List<ModelLoadingPlugin> PLUGINS = new ArrayList<>();

        private Registered() {
        }
    }
}
