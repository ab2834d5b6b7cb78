// Stand-in for Fabric API's FabricItemGroup (builds a mod's creative tab): plain, written from this mod's calls.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.function.Supplier;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

public final class FabricItemGroup {
    private FabricItemGroup() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private class_2561 name = class_2561.method_43470("");
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        /**
         * Stays null unless set. The game's own item-group builder starts with an empty entry
         * collector instead.
         */
        private class_1761.class_7914 entries;

        private Builder() {
        }

        public Builder method_47321(class_2561 name) {
            this.name = name;
            return this;
        }

        public Builder method_47320(Supplier<class_1799> icon) {
            this.icon = icon;
            return this;
        }

        public Builder method_47317(class_1761.class_7914 entries) {
            this.entries = entries;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(name, icon, entries);
        }
    }
}
