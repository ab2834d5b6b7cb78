// Stand-in for Minecraft's class_7706 (keys of the vanilla creative tabs): plain, written from this mod's calls.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_7706 {
    private static final Map<class_5321<class_1761>, class_1761> VANILLA = new LinkedHashMap<>();

    // The vanilla tab the display cases join (which one is not shown by the code).
    public static final class_5321<class_1761> field_40197 = vanilla("blocks");

    private class_7706() {
    }

    private static class_5321<class_1761> vanilla(String path) {
        class_5321<class_1761> key = class_5321.method_29179(class_7924.field_44688, class_2960.method_60655("minecraft", path));
        VANILLA.put(key, new class_1761(class_2561.method_43471("itemGroup." + path), () -> class_1799.field_8037, null, key));
        return key;
    }

    // Host helper: vanilla tabs by key (plain tabs with no generator of their own).
    public static Map<class_5321<class_1761>, class_1761> vanillaGroups() { return Collections.unmodifiableMap(VANILLA); }
}
