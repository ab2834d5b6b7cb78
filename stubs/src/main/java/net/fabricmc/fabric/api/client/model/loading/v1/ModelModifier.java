// Stand-in for Fabric API's ModelModifier (model-loading modifier hooks): plain, written from this mod's calls.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.function.Function;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_1091;
import net.minecraft.class_2960;
import net.minecraft.class_4730;

public interface ModelModifier {
    // Phase for modifiers that wrap models; it runs after the default phase.
    class_2960 WRAP_PHASE = class_2960.method_60655("fabric", "wrap");

    @FunctionalInterface
    interface AfterBake {
        class_1087 modifyModelAfterBake(class_1087 model, Context context);

        // resourceId is set for block-state models, topLevelId for the others.
        record Context(class_2960 resourceId, class_1091 topLevelId, Function<class_4730, class_1058> textureGetter) {
        }
    }
}
