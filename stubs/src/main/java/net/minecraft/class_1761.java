// Stand-in for Minecraft's class_1761 (creative tab): plain, written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import org.jetbrains.annotations.Nullable;

public class class_1761 {
    private final class_2561 name;
    private final Supplier<class_1799> icon;
    @Nullable
    private final class_7914 generator;
    @Nullable
    private final class_5321<class_1761> fixedKey;

    // A tab built by the item-group builder; its key comes from its id in class_7923.field_44687.
    public class_1761(class_2561 name, Supplier<class_1799> icon, @Nullable class_7914 generator) {
        this(name, icon, generator, null);
    }

    // A vanilla tab known by key alone (see class_7706).
    class_1761(class_2561 name, Supplier<class_1799> icon, @Nullable class_7914 generator, @Nullable class_5321<class_1761> key) {
        this.name = name;
        this.icon = icon;
        this.generator = generator;
        this.fixedKey = key;
    }

    // Host helpers.
    public class_2561 name() { return name; }

    public class_1799 icon() { return icon.get(); }

    @Nullable
    public class_5321<class_1761> key() {
        if (fixedKey != null) {
            return fixedKey;
        }
        class_2960 id = class_7923.field_44687.method_10221(this);
        return id == null ? null : class_5321.method_29179(class_7924.field_44688, id);
    }

    // The tab's stacks: its own generator's, then those the modify-entries listeners for its key add.
    public List<class_1799> entries() {
        List<class_1799> stacks = new ArrayList<>();
        if (generator != null) {
            generator.accept(new class_8128(), stacks::add);
        }
        class_5321<class_1761> key = key();
        if (key != null) {
            FabricItemGroupEntries extra = new FabricItemGroupEntries();
            ItemGroupEvents.modifyEntriesEvent(key).invoker().modifyEntries(extra);
            stacks.addAll(extra.stacks());
        }
        return stacks;
    }

    // Host helper: a registered tab by key, else a vanilla tab.
    @Nullable
    public static class_1761 byKey(class_5321<class_1761> key) {
        class_1761 registered = class_7923.field_44687.method_10223(key.id());
        return registered != null ? registered : class_7706.vanillaGroups().get(key);
    }

    @Override
    public String toString() { return "ItemGroup{" + key() + "}"; }

    public interface class_7914 {
        void accept(class_8128 context, class_7704 entries);
    }

    // What the generator is given besides the entries; no member is called on it.
    public static final class class_8128 {
        public class_8128() {
        }
    }

    @FunctionalInterface
    public interface class_7704 {
        void method_45420(class_1799 stack);
    }
}
